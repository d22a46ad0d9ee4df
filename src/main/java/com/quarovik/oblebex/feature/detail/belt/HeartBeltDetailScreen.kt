/*
 * Builds the Compose detail screen for a heart-rate belt: a device image with a battery indicator,
 * a card with the current BPM above a line chart of recent readings, and a version list.
 * HeartBeltDetailScreen stacks ImageBox, HeartRateCard and DeviceVersionCard in one scrolling
 * column. HeartRateCard wraps HeartRatesChart in a key on heartRateHistoryVersion, so a new value
 * rebuilds the chart and its remembered state. The chart reads size, indexed values, capacity, max
 * and version from HeartRates and plots each reading on a Canvas, between a fixed floor and a
 * ceiling taken from max. rememberVersionItems builds the version list and rebuilds it only when
 * its inputs change.
 */
package com.quarovik.oblebex.feature.detail.belt

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.core.ui.components.CardColumn
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.feature.R
import com.quarovik.oblebex.feature.detail.VersionItem
import com.quarovik.oblebex.feature.detail.common.BatteryView
import com.quarovik.oblebex.feature.detail.common.DeviceDetailImage
import com.quarovik.oblebex.feature.detail.common.DeviceVersionCard

/**
 * Only a click on a SoftwareVersionItem reaches onDfuUpgradeRequest; clicks on any other item do
 * nothing.
 */
@Composable
fun HeartBeltDetailScreen(
    deviceType: BleDeviceType,
    battery: Int?,
    heartRate: Int,
    heartRates: HeartRates,
    heartRateHistoryVersion: Long,
    versionItems: List<VersionItem>,
    onDfuUpgradeRequest: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        ImageBox(deviceType, battery)

        HeartRateCard(heartRate, heartRates, heartRateHistoryVersion, modifier = Modifier.fillMaxWidth())

        DeviceVersionCard(
            items = versionItems,
            onItemClick = { it ->
                when (it) {
                    is VersionItem.SoftwareVersionItem -> {
                        onDfuUpgradeRequest()
                    }
                    else -> Unit
                }
            })
    }
}

/**
 * A null battery is passed to BatteryView as 0. The indicator sits at the end of a full-width Box,
 * 10dp in from the edge.
 */
@Composable
private fun ImageBox(deviceType: BleDeviceType, battery: Int?) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        DeviceDetailImage(
            deviceType = deviceType,
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally)
        )

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {

            BatteryView(
                battery ?: 0,
                modifier = Modifier
                    .padding(end = 10.dp)
                    .width(26.dp)
                    .height(13.dp)
                    .align(Alignment.CenterEnd)
            )
        }
    }
}

@Composable
private fun HeartRateCard(heartRate: Int, heartRates: HeartRates, heartRateHistoryVersion: Long, modifier: Modifier = Modifier) {
    CardColumn(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Image(
            painter = painterResource(R.drawable.ic_h2_heartrate_28),
            contentDescription = null,
            modifier = Modifier.padding(top = 20.dp, bottom = 6.dp)
        )

        Text(text = heartRate.toString(), color = Color.White, fontSize = 36.sp)
        Text(text = "BPM", color = ObleBexTheme.colorScheme.textH3, fontSize = 17.sp)

        // When heartRateHistoryVersion changes, the chart's remembered paths, paint and cached
        // ceiling are thrown away and created again.
        key(heartRateHistoryVersion) {
            HeartRatesChart(
                heartRates = heartRates,
                modifier = Modifier
                    .padding(start = 8.dp, top = 17.dp, end = 8.dp, bottom = 8.dp)
                    .fillMaxWidth()
                    .height(98.dp)
            )
        }
    }
}

/**
 * Plots readings left to right. The x spacing comes from capacity, not from the current size, so a
 * partly filled buffer covers only the left part of the plot. The y axis runs from
 * heartRateRange.first at the bottom to a ceiling of max plus 5, kept within heartRateRange. The
 * paddings set the plot area inside the Box.
 */
@Composable
private fun HeartRatesChart(
    heartRates: HeartRates,
    modifier: Modifier = Modifier,
    heartRateRange: IntRange = 50..220,
    strokeColor: Color = Color(0xFFFF2D55),
    strokeWidth: Dp = 1.dp,
    topPadding: Dp = 18.dp,
    bottomPadding: Dp = 12.dp,
    startPadding: Dp = 30.dp,
    endPadding: Dp = 16.dp,
) {
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.toPx() }
    val topPaddingPx = with(density) { topPadding.toPx() }
    val bottomPaddingPx = with(density) { bottomPadding.toPx() }
    val startPaddingPx = with(density) { startPadding.toPx() }
    val endPaddingPx = with(density) { endPadding.toPx() }
    val labelTextSizePx = with(density) { LABEL_TEXT_SIZE.toPx() }
    // Labels are right-aligned at this x, so their right edge ends 6dp before the line's first
    // point.
    val labelStartPaddingPx = with(density) { (startPadding - 6.dp).toPx() }
    val labelTextColor = ObleBexTheme.colorScheme.textH4
    // Both paths are kept across draws and reset before each rebuild.
    val path = remember { Path() }
    val fillPath = remember { Path() }
    // Rounds the joins with an 8px radius. It is applied only to the stroked line, not to the
    // fill.
    val pathEffect = remember { PathEffect.cornerPathEffect(8f) }
    val labelPaint = remember(labelTextColor, labelTextSizePx) {
        Paint().apply {
            color = labelTextColor.toArgb()
            textSize = labelTextSizePx
            textAlign = Paint.Align.RIGHT
            isAntiAlias = true
        }
    }
    // Ascent is negative and descent positive, so half their sum is the offset from the baseline
    // to the text's middle. With ascent -10 and descent 3 it is -3.5, and subtracting it moves the
    // baseline 3.5px down, which centres the text on the target y.
    val labelBaseLineOffset = remember(labelPaint) {
        (labelPaint.fontMetrics.ascent + labelPaint.fontMetrics.descent) / 2f
    }
    // The ceiling is max + 5, clamped to the range. A max of 200 gives 205, 218 gives 220, and 30
    // gives 50. It is recomputed only when version or max changes.
    val maxHeartRate = remember(heartRates.version, heartRates.max) {
        (heartRates.max + 5).coerceIn(heartRateRange)
    }
    // The floor is always the first value of the range, 50 by default, whatever the data holds.
    val minHeartRate = heartRateRange.first

    Box(
        modifier = modifier
            .background(color = Color(0x802D3940), shape = RoundedCornerShape(6.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(R.drawable.img_h2_bg),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 20.dp)
                .fillMaxWidth(),
        )

        // The Canvas is skipped when there is no data, but the background image is still drawn.
        if (!heartRates.isEmpty()) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                // If the ceiling is clamped down to 50, the floor used for plotting drops to 49,
                // so the span is at least 1 and stepY never divides by zero. The bottom label
                // still shows the unadjusted floor.
                val minHeartRateAdjusted = minHeartRate.coerceAtMost(maxHeartRate - 1)
                val heartRateRange = (maxHeartRate - minHeartRateAdjusted).coerceAtLeast(1)
                val bottomY = size.height - bottomPaddingPx
                // Capacity 24 gives 23 gaps across the plot width. coerceAtLeast(1) keeps a
                // capacity of 1 from dividing by zero.
                val xStep =
                    (size.width - startPaddingPx - endPaddingPx) / (heartRates.capacity - 1).coerceAtLeast(1)
                // Pixels per BPM. For example, a 150px plot height over a 50..205 span gives about
                // 0.97px per BPM.
                val stepY = (bottomY - topPaddingPx) / heartRateRange

                // The labels are drawn with android.graphics.Paint on the native canvas. Each
                // label's y is its guide line minus the centring offset, so the text's middle
                // lines up with topPaddingPx or bottomY.
                drawIntoCanvas { canvas ->
                    val nativeCanvas = canvas.nativeCanvas
                    // 绘制顶部的数字
                    nativeCanvas.drawText(
                        maxHeartRate.toString(),
                        labelStartPaddingPx,
                        topPaddingPx - labelBaseLineOffset,
                        labelPaint
                    )
                    // 绘制底部数字
                    nativeCanvas.drawText(
                        minHeartRate.toString(),
                        labelStartPaddingPx,
                        bottomY - labelBaseLineOffset,
                        labelPaint
                    )
                }

                path.reset()
                fillPath.reset()

                // After the loop, x holds the last point's x, which closes the fill. minY tracks
                // the highest point (the smallest y), which is where the gradient starts.
                var x = 0f
                var minY = bottomY
                var startX = 0f

                for (i in 0 until heartRates.size()) {
                    // Clamping pins readings outside the span to the top or bottom edge instead of
                    // drawing them outside the plot.
                    val heartRate = heartRates[i].coerceIn(minHeartRateAdjusted, maxHeartRate)

                    x = startPaddingPx + i * xStep
                    // The ceiling maps to topPaddingPx and the floor to bottomY. With a ceiling of
                    // 205, a reading of 100 and a stepY of 1, y is topPaddingPx + 105.
                    val y = topPaddingPx + (maxHeartRate - heartRate) * stepY
                    minY = minOf(minY, y)

                    if (i == 0) {
                        path.moveTo(x, y)
                        fillPath.moveTo(x, y)
                        startX = x
                    } else {
                        path.lineTo(x, y)
                        fillPath.lineTo(x, y)
                    }
                }

                // 完成填充区域：从最后一个点连接到底部，再回到起始点
                fillPath.lineTo(x, bottomY)
                // With a single reading, x equals startX, so the fill shrinks to a vertical
                // segment with no area and the line path holds only its starting point.
                fillPath.lineTo(startX, bottomY)
                fillPath.close()

                // 绘制渐变填充
                drawPath(
                    path = fillPath,
                    brush = Brush.verticalGradient(
                        colors = listOf(strokeColor, strokeColor.copy(alpha = 0.1f)),
                        startY = minY, // 从最高点开始渐变
                        endY = bottomY
                    )
                )

                // 绘制心率线
                drawPath(
                    path = path,
                    color = strokeColor,
                    style = Stroke(width = strokeWidthPx, pathEffect = pathEffect)
                )
            }
        }
    }
}

private val LABEL_TEXT_SIZE = 11.sp // 标签文字大小

/**
 * Items come in the order hardware, software, Bluetooth id. Changes to other uiState fields reuse
 * the cached list.
 */
@Composable
fun rememberVersionItems(hasNewDfu: Boolean, uiState: HeartBeltUiState): List<VersionItem> {
    return remember(hasNewDfu, uiState.hardwareVersion, uiState.softwareVersion, uiState.deviceName) {
        listOf(
            VersionItem.HardwareVersionItem(uiState.hardwareVersion),
            VersionItem.SoftwareVersionItem(uiState.softwareVersion, hasNewDfu),
            VersionItem.BluetoothIdItem(uiState.deviceName)
        )
    }
}

/**
 * Shows the chart twice: once on its own and once inside HeartRateCard with history version 0.
 * Both use the same HeartRates(24), which holds one added reading, so each draws a single point.
 */
@Composable
@Preview
private fun BikeComputerDetailScreenPreview() {
    ObleBexTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {

            ImageBox(BleDeviceType.H2, 60)

            val heartRates = remember { HeartRates(24).apply { add(200) } }
            HeartRatesChart(
                heartRates = heartRates,
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 8.dp),
            )

            HeartRateCard(100, heartRates, 0, modifier = Modifier.fillMaxWidth())
        }
    }
}
