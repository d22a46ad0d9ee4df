/*
 * Holds the text sizes and colors for a column item's primary and secondary text.
 * ColumnItemDefaults.style builds one from theme defaults.
 */
package com.quarovik.oblebex.core.ui.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

data class ColumnItemStyle(
    val primaryTextSize : TextUnit,
    val primaryTextColor : Color,
    val secondaryTextSize : TextUnit,
    val secondaryTextColor : Color,
)
