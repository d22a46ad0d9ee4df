/*
 * Supplies a PowerDistributionChartStyle with fixed default stroke widths, colors and text style.
 * It reads no theme, so style is a plain function that can be called outside composition.
 */
package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object PowerDistributionChartDefaults {
    /**
     * By default the peak stroke is 4dp wider than the normal stroke. Colors are ARGB: arcColor is
     * peakArcColor's RGB at 0x80 alpha (about half), and the background is white at 0x33 alpha
     * (about 20%).
     */
    fun style(
        strokeWidth: Dp = 10.dp,
        peakStrokeWidth: Dp = 14.dp,
        bgColor: Color = Color(0x33FFFFFF),
        arcColor: Color = Color(0x802FE6E9),
        peakArcColor: Color = Color(0xFF2FE6E9),
        textStyle: TextStyle = TextStyle(
            color = Color.White,
            fontSize = 24.sp
        )
    ): PowerDistributionChartStyle {
        return PowerDistributionChartStyle(
            strokeWidth = strokeWidth,
            peakStrokeWidth = peakStrokeWidth,
            bgColor = bgColor,
            arcColor = arcColor,
            peakArcColor = peakArcColor,
            textStyle = textStyle
        )
    }
}
