/*
 * Draws a horizontal slider on a Canvas and turns drag positions into stepped, range-clamped
 * values reported through onValueChange. It keeps no value of its own, so the caller must pass the
 * reported value back in for the thumb to move. A remembered pointer handler maps the touch x
 * across the component's width onto the range. The draw lambda maps value back to a fraction of
 * that width for the active track and the thumb.
 */
package com.quarovik.oblebex.core.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.ui.theme.Highlight
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

/**
 * 通用滑动条组件
 *
 * @param value 当前值
 * @param onValueChange 值变化回调
 * @param valueRange 值范围
 * @param modifier Modifier
 * @param step 步长
 * @param trackHeight 轨道高度
 * @param thumbRadius 滑块半径
 * @param thumbColor 滑块颜色
 * @param activeColor 活跃轨道颜色
 * @param inactiveColor 非活跃轨道颜色
 */
@Composable
fun CycSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>,
    modifier: Modifier = Modifier,
    step: Float = 0.5f,
    trackHeight: Dp = 4.dp,
    thumbRadius: Dp = 8.dp,
    thumbColor: Color = Color(0xFFEEEEEE),
    activeColor: Color = Highlight,
    inactiveColor: Color =  Color(0x4DFFFFFF)
) {
    val minValue = valueRange.start
    val maxValue = valueRange.endInclusive
    
    // The handler below is remembered, so it reads the callback through this state and always
    // calls the newest lambda without the gesture detector being restarted on each recomposition.
    val latestOnValueChange = rememberUpdatedState(onValueChange)

    // Rebuilt only when the range or step changes; pointerInput below uses the same keys, so its
    // gesture coroutine restarts with the new handler in those cases.
    val onDragHandler = remember(minValue, maxValue, step, latestOnValueChange) {
        PointerInputEventHandler {
            // Only drags past touch slop reach the lambda, so a plain tap does not change the
            // value; the absolute pointer x is used, not the drag delta.
            detectDragGestures(
                onDragStart = { /* 可添加拖拽开始逻辑 */ },
                onDragEnd = { /* 可添加拖拽结束逻辑 */ },
                onDragCancel = { /* 可添加拖拽取消逻辑 */ }
            ) { change, _ ->
                change.consume()
                
                // 获取滑动条宽度
                val procWidth = size.width.toFloat()
                // size is the pointer-input node's size in pixels; a zero width is skipped so the
                // ratio below never divides by zero.
                if (procWidth > 0) {
                    // 计算新值
                    val newRatio = (change.position.x.coerceIn(0f, procWidth) / procWidth)
                    // Example: range 0..10, width 200 px, x = 130 gives ratio 0.65 and newValue
                    // 6.5.
                    val newValue = minValue + newRatio * (maxValue - minValue)
                    
                    // 应用步长
                    val steppedValue = (newValue / step).roundToInt() * step
                    // Steps are counted from zero rather than from minValue, so rounding can land
                    // outside the range; clamping fixes that. Example: range 0.2..1, step 0.5,
                    // newValue 0.22 rounds to 0 and clamps to 0.2.
                    val finalValue = steppedValue.coerceIn(minValue, maxValue)
                    
                    // Called on every drag move, even when the stepped value has not changed.
                    latestOnValueChange.value(finalValue)
                }
            }
        }
    }

    BoxWithConstraints(
        modifier = modifier.pointerInput(minValue, maxValue, step, block = onDragHandler)
    ) {
        val width = constraints.maxWidth
        
        // 根据当前值计算拖动条位置
        val thumbPosition = ((value - minValue) / (maxValue - minValue)).coerceIn(0f, 1f)

        // 将轨道高度和滑块半径转换为像素
        val track = with(LocalDensity.current) { trackHeight.toPx() }
        // The thumb is centered on the track end, so at either extreme half of it lies beyond the
        // track's horizontal span.
        val radius = with(LocalDensity.current) { thumbRadius.toPx() }
        
        // 缓存绘制逻辑
        val onDraw = remember<DrawScope.() -> Unit>(inactiveColor, track, activeColor, thumbPosition, thumbColor, radius) {
            {
                // Both the track and the thumb are centered vertically; the inactive track is
                // drawn first, then the active part over it, then the thumb on top.
                val centerY = size.height / 2

                // 绘制非活跃轨道
                drawRoundRect(
                    color = inactiveColor,
                    topLeft = Offset(0f, centerY - track / 2),
                    size = Size(size.width, track),
                    cornerRadius = CornerRadius(track / 2)
                )

                // 绘制活跃轨道
                drawRoundRect(
                    color = activeColor,
                    topLeft = Offset(0f, centerY - track / 2),
                    size = Size(size.width * thumbPosition, track),
                    cornerRadius = CornerRadius(track / 2)
                )

                // 绘制滑块
                drawCircle(
                    color = thumbColor,
                    radius = radius,
                    center = Offset(size.width * thumbPosition, centerY)
                )
            }
        }

        // 绘制轨道和滑块
        Canvas(
            modifier = Modifier.fillMaxSize(),
            onDraw = onDraw
        )
    }
}

@Composable
@Preview
private fun SliderPreview() {
    ObleBexTheme {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) { }
    }
}
