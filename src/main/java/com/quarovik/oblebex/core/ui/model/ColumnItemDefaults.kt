/*
 * Supplies default padding, height, font sizes and theme colors for column items, and builds a
 * ColumnItemStyle from them. The two colors are composable getters that read the current theme's
 * color scheme on each access, so style() must run inside composition. Any argument passed to
 * style() replaces only its own default.
 */
package com.quarovik.oblebex.core.ui.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

object ColumnItemDefaults {
    val verticalPadding = 12.dp
    val horizontalPadding = 15.dp
    val height = 48.dp
    val titleFontSize = 15.sp
    val descFontSize = 14.sp

    val titleColor: Color
        @Composable get() = ObleBexTheme.colorScheme.textH1

    val descColor: Color
        @Composable get() = ObleBexTheme.colorScheme.textH3

    @Composable
    fun style(
        primaryTextSize: TextUnit = titleFontSize,
        primaryTextColor: Color = titleColor,
        secondaryTextSize: TextUnit = descFontSize,
        secondaryTextColor: Color = descColor,
    ) = ColumnItemStyle(
        primaryTextSize = primaryTextSize,
        primaryTextColor = primaryTextColor,
        secondaryTextSize = secondaryTextSize,
        secondaryTextColor = secondaryTextColor
    )
}
