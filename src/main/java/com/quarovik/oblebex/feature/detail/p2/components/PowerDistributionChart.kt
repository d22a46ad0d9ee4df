/*
 * Draws a circular power-balance gauge on one Canvas. It paints a full background ring, dot ticks
 * every 45 degrees, TDC and BDC labels, and the balance value with a percent sign at the centre.
 * When a distribution is present, it adds a data arc and a wider peak arc. All geometry derives
 * from one radius, so the ring, ticks, labels and arcs stay concentric.
 */
package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quarovik.oblebex.feature.detail.p2.highlevel.PowerDistribution
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Draw Power balance and peak smooth arc in visual ring
 */
@Composable
internal fun PowerDistributionChart(
    distribution: PowerDistribution?,
    modifier: Modifier = Modifier,
    style: PowerDistributionChartStyle = PowerDistributionChartDefaults.style()
) {
    // Both label styles reuse the ring's background colour and are rebuilt only when that colour
    // changes.
    val smallTextStyle = remember(style.bgColor) {
        TextStyle(
            color = style.bgColor,
            fontSize = 10.sp
        )
    }
    val bigTextStyle = remember(style.bgColor) {
        TextStyle(
            color = style.bgColor,
            fontSize = 14.sp
        )
    }

    val textMeasurer = rememberTextMeasurer()

    Canvas(modifier = modifier) {
        val centerX = size.width / 2f
        val centerY = size.height / 2f

        val strokeWidthPx = style.strokeWidth.toPx()
        val peakWidthPx = style.peakStrokeWidth.toPx()

        // 绘制起始角度为 0度（钟表12点方向），顺时针绘制
        // 因为中点就是 画布的中点，假设中点就是半径，那么总大小的半径其实是要减去 peakWidth
        val radius = min(size.width, size.height) / 2f - peakWidthPx

        // 因为是线宽，边界是按照线的中间的画的，所以需要增加半径
        val arcRadius = radius + strokeWidthPx / 2f
        // These bounds are shared by the background ring and the data arc. With radius R, stroke S
        // and peak width P, both cover R to R+S, while the peak band covers R to R+P, whose outer
        // edge is exactly half the canvas's shorter side.
        val topLeft = Offset(centerX - arcRadius, centerY - arcRadius)
        val arcSize = Size(arcRadius * 2f, arcRadius * 2f)
        drawArc(
            color = style.bgColor,
            startAngle = 0f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = Stroke(width = strokeWidthPx)
        )

        val margin = 5.dp.toPx()
        // The range includes 360, so nine dots are drawn, and the first and last land on the same
        // point. Angles here use Compose's convention: 0 points right and values grow clockwise.
        for (i in 0..360 step 45) {
            // Dots at multiples of 90 degrees get a 3dp radius and the others 2dp. The centre is
            // pulled inward by that radius plus the 5dp margin, keeping each dot inside the ring's
            // inner edge.
            val tickLen = if (i % 90 == 0) 3.dp.toPx() else 2.dp.toPx()
            val tickRadius = radius - margin - tickLen
            val angleRad = Math.toRadians(i.toDouble())
            val tickX = centerX + tickRadius * cos(angleRad)
            val tickY = centerY + tickRadius * sin(angleRad)
            drawCircle(
                color = style.bgColor,
                radius = tickLen,
                center = Offset(tickX.toFloat(), tickY.toFloat())
            )
        }

        val tdcLayoutResult = textMeasurer.measure(
            text = "TDC",
            style = smallTextStyle
        )
        // The IntSize width divided by 2 is integer division, so the centring offset is a whole
        // pixel.
        val tdcX = centerX - tdcLayoutResult.size.width / 2
        val tdcY =
            centerY - radius + 12.dp.toPx()
        drawText(
            textLayoutResult = tdcLayoutResult,
            topLeft = Offset(tdcX, tdcY),
        )

        val bdcLayoutResult = textMeasurer.measure(
            text = "BDC",
            style = smallTextStyle
        )
        val bdcX = centerX - bdcLayoutResult.size.width / 2
        // Mirrors TDC: the BDC label's bottom sits as far above the canvas bottom as TDC's top
        // sits below the canvas top.
        val bdcY =
            size.height - tdcY - bdcLayoutResult.size.height
        drawText(
            textLayoutResult = bdcLayoutResult,
            topLeft = Offset(bdcX, bdcY),
        )

        // A null distribution or null balance shows a dash instead of a number.
        val textLayoutResult = textMeasurer.measure(
            text = distribution?.balance?.toString() ?: "-",
            style = style.textStyle
        )
        val textX = centerX - textLayoutResult.size.width / 2
        val textY = centerY - textLayoutResult.size.height / 2
        drawText(
            textLayoutResult = textLayoutResult,
            topLeft = Offset(textX, textY),
        )

        val unitLayoutResult = textMeasurer.measure(
            text = "%",
            style = bigTextStyle
        )
        val unitX = centerX + 15.dp.toPx()
        // The percent sign sits a fixed 15dp right of centre and is top-aligned with the balance
        // text rather than with its own height.
        val unitY = centerY - textLayoutResult.size.height / 2
        drawText(
            textLayoutResult = unitLayoutResult,
            topLeft = Offset(unitX, unitY),
        )

        // Without data, the ring, ticks, labels and dash placeholder stay visible; only the arcs
        // are skipped.
        if (distribution == null) {
            return@Canvas
        }

        // 绘制数据圆弧
        val startAngle = distribution.startAngle - 90f
        // Subtracting 90 turns a distribution angle measured from 12 o'clock into Compose's 3
        // o'clock origin. In the preview, 20 to 165 becomes a start of -70 with a sweep of 145.
        val sweepAngle =
            (distribution.endAngle - distribution.startAngle)
        drawArc(
            color = style.arcColor,
            startAngle = startAngle,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = Stroke(width = strokeWidthPx)
        )

        val peakStartAngle = distribution.peakStartAngle - 90f
        val peakSweepAngle =
            (distribution.peakEndAngle - distribution.peakStartAngle)
        // The peak band's inner edge matches the data arc's inner edge at radius. It is drawn
        // after the data arc, so it paints over it where they overlap. The preview peak of 45 to
        // 98 draws from -45 with a sweep of 53.
        val peakArcRadius = radius + peakWidthPx / 2f
        drawArc(
            color = style.peakArcColor,
            startAngle = peakStartAngle,
            sweepAngle = peakSweepAngle,
            useCenter = false,
            topLeft = Offset(centerX - peakArcRadius, centerY - peakArcRadius),
            size = Size(peakArcRadius * 2f, peakArcRadius * 2f),
            style = Stroke(width = peakWidthPx)
        )
    }
}

@Composable
@Preview
private fun PowerDistributionChartPreview() {
    // Shows the empty state above a sample distribution, each on a 200dp black square, separated
    // by 8dp.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PowerDistributionChart(
            distribution = null,
            modifier = Modifier
                .background(Color.Black)
                .size(200.dp),
        )
        Spacer(Modifier.height(8.dp))
        PowerDistributionChart(
            distribution = PowerDistribution(
                balance = 10,
                startAngle = 20f,
                endAngle = 165f,
                peakStartAngle = 45f,
                peakEndAngle = 98f
            ),
            modifier = Modifier
                .background(Color.Black)
                .size(200.dp),
        )
    }
}
