/*
 * Bundles the stroke widths, colors and text style used to draw the power distribution chart into
 * one value.
 */
package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

data class PowerDistributionChartStyle(
    val strokeWidth: Dp,
    val peakStrokeWidth: Dp,
    val bgColor: Color,
    val arcColor: Color,
    val peakArcColor: Color,
    val textStyle: TextStyle,
)
