/*
 * Builds a Material Typography whose bodyLarge uses the scheme's textH1 color and defaultFontSize.
 * Every other text style keeps the Material defaults.
 */
@file:JvmName("TypeKt")

package com.quarovik.oblebex.core.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

fun buildTypography(colorScheme: CycColorScheme): Typography {
    return Typography(
        bodyLarge = TextStyle(
            color = colorScheme.textH1,
            fontSize = defaultFontSize,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Default
        )
    )
}
