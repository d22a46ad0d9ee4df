/*
 * Holds the six theme colors; each defaults to Color.Unspecified, so a bare CycColorScheme() is
 * the scheme readers get outside ObleBexTheme.
 */
package com.raldarex.chengdian.core.ui.theme

import androidx.compose.ui.graphics.Color

class CycColorScheme(
    val primary: Color = Color.Unspecified,
    val textH1: Color = Color.Unspecified,
    val textH2: Color = Color.Unspecified,
    val textH3: Color = Color.Unspecified,
    val bgColor: Color = Color.Unspecified,
    val cardBg: Color = Color.Unspecified,
)
