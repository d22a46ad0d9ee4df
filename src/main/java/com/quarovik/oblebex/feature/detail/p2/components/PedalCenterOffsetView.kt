/*
 * Builds a histogram of pedal center offsets and draws it, with the average shown in mm above it.
 * buildOffsetState sorts the integer offsets into 2*offsetRows+1 buckets and finds their average.
 * PedalCenterOffsetView passes the average to AvgOffsetRow and the buckets to
 * PedalCenterOffsetContent. The canvas draws the image for the given direction as a square as wide
 * as the canvas. Below it come plus and minus labels around a row of dot columns, one column per
 * bucket, whose heights follow the bucket counts, and a vertical line at the average drawn over
 * the image. calcLayoutInfo sizes the dots, gaps and padding to fit the measured width. Direction
 * flips the column order so positive buckets always sit on the plus label's side.
 */
package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.ui.theme.ListLine as listLine
import com.quarovik.oblebex.feature.R
import com.quarovik.oblebex.feature.detail.p2.highlevel.Direction
import com.quarovik.oblebex.feature.utils.FeatureLogger

import java.util.Locale
import kotlin.math.abs

private const val TAG = "PedalCenterOffsetView"

@Composable
fun PedalCenterOffsetView(
    direction: Direction,
    offsets: List<Int>,
    modifier: Modifier = Modifier,
    style: PedalCenterOffsetViewStyle = PedalCenterOffsetViewDefaults.style()
) {
    // The buckets are rebuilt only when offsets or style change. The value is null when there is
    // no data to draw.
    val offsetsState = remember(offsets, style) {
        derivedStateOf { buildOffsetState(style.offsetRows, offsets) }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null state shows "-" in place of a number.
        AvgOffsetRow(
            offsetsState.value?.avgOffset
        )
        PedalCenterOffsetContent(
            direction = direction,
            state = offsetsState.value,
            style = style,
            modifier = Modifier
                .padding(top = 6.dp)
                .fillMaxWidth()
        )
    }
}

@Composable
private fun AvgOffsetRow(
    avgOffset: Float?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .background(
                color = ObleBexTheme.colorScheme.bgColor,
                shape = RoundedCornerShape(5.dp)
            )
            .padding(horizontal = 14.5.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Bottom
    ) {
        val avgStr = if (avgOffset == null) {
            "-"
        } else {
            // The sign is chosen by hand and the magnitude gets one decimal in US format, so 8/7
            // shows "+ 1.1". Zero and small negatives such as -0.04 both show as "- 0.0".
            String.format(Locale.US, "%s %.1f", if (avgOffset > 0.0F) "+" else "-", abs(avgOffset))
        }
        Text(
            text = avgStr,
            fontSize = 14.sp
        )
        Spacer(Modifier.width(2.dp))
        Text(
            text = "mm",
            color = ObleBexTheme.colorScheme.textH4,
            fontSize = 12.sp
        )
    }
}

@Composable
private fun PedalCenterOffsetContent(
    direction: Direction,
    state: OffsetsState?,
    style: PedalCenterOffsetViewStyle,
    modifier: Modifier = Modifier
) {
    BoxWithConstraints(
        modifier = modifier,
    ) {
        // The image is later stretched to a square with the canvas width as its side.
        val plusMinusImgId = if (direction == Direction.Left) {
            R.drawable.img_p3_pianyi_left
        } else {
            R.drawable.img_p3_pianyi_right
        }
        val plusMinusImg = ImageBitmap.imageResource(plusMinusImgId)
        val innerPadding = 4.dp
        val textMeasurer = rememberTextMeasurer()
        val density = LocalDensity.current
        val textStyle = TextStyle(
            color = ObleBexTheme.colorScheme.textH2,
            fontSize = 16.sp
        )
        // The label widths feed calcLayoutInfo, and the plus label's height sets the minimum
        // height of the dots area.
        val plusTextLayout = textMeasurer.measure(
            text = "+",
            style = textStyle
        )
        val minusTextLayout = textMeasurer.measure(
            text = "−",
            style = textStyle
        )
        val plusTextWidth = with(density) { plusTextLayout.size.width.toDp() }
        val plusTextHeight = with(density) { plusTextLayout.size.height.toDp() }
        val minusTextWidth = with(density) { minusTextLayout.size.width.toDp() }

        // One column per bucket from -offsetRows to +offsetRows, so offsetRows 4 gives 9 columns.
        val length = style.offsetRows.times(2).plus(1)
        val layoutInfo = remember(length, maxWidth, plusTextWidth, minusTextWidth) {
            calcLayoutInfo(
                length,
                maxWidth,
                plusTextWidth,
                minusTextWidth
            )
        }
        val (dotSize, spacing, innerHorizontalPadding) = layoutInfo
        // With no data, room for one dot row is still reserved.
        val rawMaxCount = state?.maxCount ?: 1
        val dotsScale: Float
        // Counts above style.maxLines are scaled down. For example, rawMaxCount 12 and maxLines 6
        // give dotsScale 0.5, so the tallest column still draws 6 dots and a count of 5 draws 2.5
        // dots.
        val maxCount = if (rawMaxCount > style.maxLines) {
            dotsScale = style.maxLines.toFloat() / rawMaxCount
            style.maxLines
        } else {
            dotsScale = 1.0f
            rawMaxCount
        }
        val dotsColumnHeight = dotSize * maxCount + spacing * (maxCount - 1)
        // The labels are centred on the first dot row, so their bottom edge reaches this far below
        // the dots' top. The area must be at least this tall so the labels are not clipped.
        val minDotsHeight = (plusTextHeight - dotSize) / 2 + dotSize
        val dotsHeight = maxOf(dotsColumnHeight, minDotsHeight)
        // The square image takes the full width, then a gap, then the dots area.
        val needHeight = maxWidth + innerPadding + dotsHeight
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(needHeight)
        ) {
            // draw plus minus img
            val plusMinusImgHeight = size.width
            drawImage(
                plusMinusImg,
                dstSize = IntSize(
                    size.width.toInt(),
                    plusMinusImgHeight.toInt()
                )
            )

            val dotsHeightStartY = plusMinusImgHeight + innerPadding.toPx()
            val dotSizePx = dotSize.toPx()

            // draw left text
            val leftText = if (direction == Direction.Left) plusTextLayout else minusTextLayout
            val leftTextX = (innerHorizontalPadding).toPx()
            // Lifts the label by half the difference between its height and the dot size, which
            // centres it on the first dot row.
            val leftTextY = dotsHeightStartY - (leftText.size.height - dotSizePx) / 2
            drawText(leftText, topLeft = Offset(leftTextX, leftTextY))

            // draw right text
            val rightText = if (direction == Direction.Left) minusTextLayout else plusTextLayout
            // Mirrors the left label, with the same padding from the right edge.
            val rightTextX = size.width - innerHorizontalPadding.toPx() - rightText.size.width
            val rightTextY = dotsHeightStartY - (rightText.size.height - dotSizePx) / 2
            drawText(rightText, topLeft = Offset(rightTextX, rightTextY))

            // draw dots
            if (dotSize <= 0.dp) return@Canvas
            val dotRectSize = Size(dotSizePx, dotSizePx)

            // The columns start after the outer padding, the label and the inner padding. Together
            // with the matching space on the right, this gives the four paddings that
            // calcLayoutInfo reserves.
            var dotsStartX = innerHorizontalPadding.toPx() * 2 + leftText.size.width
            // Column pitch, also used as the vertical pitch between stacked dots.
            val space = (dotSize + spacing).toPx()

            for (i in 0 until length) {
                val x = dotsStartX + i * space
                // For Right, column 0 shows bucket -offsetRows. For Left the order is mirrored, so
                // column 0 shows bucket +offsetRows under the plus label.
                val offsetIndex = if (direction == Direction.Right) {
                    i - style.offsetRows
                } else {
                    -(i - style.offsetRows)
                }
                // The map holds only non-empty buckets, so a missing bucket counts as 0. A null
                // state leaves every column empty.
                val offset = state?.offsets?.get(offsetIndex) ?: 0
                // An empty bucket still draws one placeholder dot in listLine.
                if (offset == 0) {
                    drawRect(
                        color = listLine,
                        topLeft = Offset(
                            x,
                            dotsHeightStartY
                        ),
                        size = dotRectSize
                    )
                } else {
                    // The integer part gives full dots stacked downward from the first row.
                    val offsetValue = offset * dotsScale
                    val colorDotsCount = offsetValue.toInt()
                    for (k in 0 until colorDotsCount) {
                        val y = dotsHeightStartY + k * space
                        drawRect(
                            color = style.color,
                            topLeft = Offset(x, y),
                            size = dotRectSize
                        )
                    }
                    // partially filled last dot
                    val colorRest = offsetValue - colorDotsCount
                    // For a fractional remainder, the whole slot is first drawn as a placeholder
                    // and then its top part is filled. For example, 2.5 gives two full dots and a
                    // third with its upper half coloured.
                    if (colorRest > 0) {
                        val y = dotsHeightStartY + colorDotsCount * space
                        drawRect(
                            color = listLine,
                            topLeft = Offset(x, y),
                            size = dotRectSize
                        )
                        drawRect(
                            color = style.color,
                            topLeft = Offset(x, y),
                            size = dotRectSize.copy(height = dotRectSize.height * colorRest)
                        )
                    }
                }
            }

            // The average line needs data, so it is skipped when the state is null.
            state ?: return@Canvas
            // draw avg offset
            val centerWidth = size.width / 2
            val avgOffset = state.avgOffset
            // One bucket spans `step` offset units and one column pitch, so the average sits
            // avg/step pitches from the centre. For example, avg 8/7, step 2 and space 26px give
            // 14.9px. Left subtracts this, so positive averages move toward the plus label on the
            // left.
            val offsetX = space * avgOffset / state.step
            val avgX = if (direction == Direction.Left) {
                centerWidth - offsetX
            } else {
                centerWidth + offsetX
            }

            // The line spans only the image, from the top down to maxWidth.
            drawLine(
                color = style.color,
                start = Offset(avgX, 0.0f),
                end = Offset(avgX, maxWidth.toPx()),
                strokeWidth = 1.dp.toPx()
            )
        }
    }
}

/**
 * Returns dot size, spacing and padding, in the order destructured by the caller. They are sized
 * so that four paddings, nine-or-so dots and their gaps fill maxWidth minus both label widths.
 * Extra room goes first to larger dots; tighter widths shrink the padding, then set it to zero.
 */
private fun calcLayoutInfo(
    length: Int,
    maxWidth: Dp,
    plusTextWidth: Dp,
    minusTextWidth: Dp
): LayoutInfo {

    var spacing = 3.dp
    var dotSize = 3.5.dp
    var innerPadding = 12.dp
    val width = maxWidth - plusTextWidth - minusTextWidth
    val remain = width - dotSize * length - spacing * (length - 1)
    val restWidth = remain - innerPadding * 4
    // Example: length 9, maxWidth 300dp and labels of 10dp each give width 280, remain 224.5 and
    // restWidth 176.5. Each dot grows by about 19.6dp, to about 23.1dp. The spacing stays at 3dp.
    if (restWidth > 0.dp) {
        val fixWidth = restWidth / length
        dotSize += fixWidth
        FeatureLogger.i(TAG, "fix dotSize:$dotSize")
    } else if (remain > 0.dp) {
        innerPadding = remain / 4
        FeatureLogger.i(TAG, "fix innerHorizontalPadding:$innerPadding")
    } else {
        innerPadding = 0.dp
        spacing = width / (length * 2 - 1)
        FeatureLogger.i(TAG, "fix innerHorizontalPadding:0 dotSize:$spacing")
        dotSize = spacing
    }
    return LayoutInfo(
        dotSize,
        spacing,
        innerPadding
    )
}

/**
 * Counts offsets per bucket and averages them. Returns null for an empty list, or when every
 * offset's magnitude exceeds threshold.
 */
private fun buildOffsetState(
    offsetRows: Int,
    offsets: List<Int>,
    threshold: Int = 30
): OffsetsState? {
    if (offsets.isEmpty()) return null

    var maxOffsetAbsValue = 0
    var avgSum = 0.0F
    var avgCount = 0
    offsets.forEach { offset ->
        val valAbs = abs(offset)
        // Only offsets within ±threshold set the average and the bucket width. Larger ones are
        // still bucketed below, but they land outside the drawn columns.
        if (valAbs <= threshold) {
            avgCount += 1
            maxOffsetAbsValue = maxOf(maxOffsetAbsValue, valAbs)
            avgSum += offset
        }
    }
    if (avgCount == 0) return null
    // step is max/offsetRows rounded up, so the largest kept offset falls in bucket offsetRows. It
    // is forced to at least 1 so that all-zero input does not divide by zero.
    var step = maxOffsetAbsValue / offsetRows
    if (maxOffsetAbsValue % offsetRows != 0) {
        step += 1
    }
    if (step == 0) step = 1
    val stepOffsets = mutableMapOf<Int, Int>()
    var maxCount = 0
    offsets.forEach { offset ->
        var offsetIndex = if (offset == 0) 0 else (abs(offset) - 1) / step + 1
        if (offset <= 0) offsetIndex = -offsetIndex
        val count = stepOffsets.getOrDefault(offsetIndex, 0) + 1
        stepOffsets[offsetIndex] = count
        // maxCount looks only at drawn buckets, so outliers beyond the threshold do not affect the
        // vertical scale.
        if (abs(offsetIndex) <= offsetRows) maxCount = maxOf(maxCount, count)
    }
    return OffsetsState(
        avgOffset = avgSum / avgCount,
        step = step,
        maxCount = maxCount,
        offsets = stepOffsets
    )
}

@Preview(name = "PedalCenterOffsetView")
@Composable
private fun PedalCenterOffsetViewPreview() {
    ObleBexTheme {
        // The sample mixes signs, a zero, a repeated value and a value well above the rest, so
        // most branches of the bucketing and drawing code run.
        PedalCenterOffsetView(
            direction = Direction.Left,
            offsets = listOf(-5, -2, 0, 1, 3, 3, 8)
        )
    }
}
