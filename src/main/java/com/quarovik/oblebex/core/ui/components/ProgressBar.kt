/*
 * Draws a rounded horizontal progress bar on a Canvas: first a full-size track, then the same
 * rounded rectangle in the progress color, clipped to the filled fraction. The preview shows the
 * bar half full at 312 by 8 dp.
 */
package com.quarovik.oblebex.core.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

@Composable
fun ProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    backgroundColor: Color = ProgressIndicatorDefaults.linearTrackColor,
    progressColor: Color = ObleBexTheme.colorScheme.primary,
    cornerRadius: Dp = 8.dp,
) {
    Canvas(modifier = modifier) {
        val cornerRadiusPx = cornerRadius.toPx()
        val radius = CornerRadius(cornerRadiusPx, cornerRadiusPx)

        // 画进度条背景
        drawRoundRect(color = backgroundColor, cornerRadius = radius)
        // 画进度条
        clipRect(right = size.width * progress.coerceIn(0F, 1F)) {
            drawRoundRect(color = progressColor, cornerRadius = radius)
        }
    }
}

@Preview
@Composable
private fun ProgressBarPreview() {
    ObleBexTheme {
        ProgressBar(progress = 0.5F, modifier = Modifier.size(312.dp, 8.dp))
    }
}
