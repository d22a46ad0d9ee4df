/*
 * Builds a Typography where only bodyLarge is customized, taking the scheme's textH1 color and
 * defaultFontSize; every other style keeps Material defaults.
 */
package com.raldarex.chengdian.compose.ui.theme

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
            fontFamily = FontFamily.Default,
        )
    )
}
