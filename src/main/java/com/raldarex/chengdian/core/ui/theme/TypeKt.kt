/*
 * Turns the custom scheme into Material3 typography.
 */
package com.raldarex.chengdian.core.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * Only bodyLarge is overridden, using textH1 at defaultFontSize; every other style keeps Material
 * defaults.
 */
fun buildTypography(colorScheme: CycColorScheme): Typography {
    val bodyLarge = TextStyle(
        color = colorScheme.textH1,
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = defaultFontSize,
    )
    return Typography(bodyLarge = bodyLarge)
}
