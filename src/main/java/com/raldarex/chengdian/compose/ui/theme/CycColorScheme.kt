/*
 * Groups six theme colors. Any color left out defaults to Color.Unspecified, so a partial scheme
 * can be built.
 */
package com.raldarex.chengdian.compose.ui.theme

import androidx.compose.ui.graphics.Color

class CycColorScheme(
    val primary: Color = Color.Unspecified,
    val textH1: Color = Color.Unspecified,
    val textH2: Color = Color.Unspecified,
    val textH3: Color = Color.Unspecified,
    val bgColor: Color = Color.Unspecified,
    val cardBg: Color = Color.Unspecified,
)
