/*
 * Shows an ECG recording screen with a title, a hint, a heart-rate badge, a live waveform chart
 * and a record button whose action follows the recording state. ElectrocardiogramScreen reads
 * EcgUiState and routes button clicks: Idle starts recording, Recording stops it, and Finished
 * shares the recorded file. RecordState also picks the title text, decides whether the time and
 * size row sits above the button, and chooses the button's layout. ElectrocardiogramView scales
 * the sample buffer into a path drawn over a background image and marks the last sample with a
 * glowing dot.
 */
package com.quarovik.oblebex.feature.detail.belt

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quarovik.oblebex.core.common.ext.shareFile
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.statefulColors
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.utils.FileUtil
import java.io.File
import java.util.Locale
import kotlin.math.roundToInt

@Composable
fun ElectrocardiogramScreen(
    uiState: EcgUiState,
    modifier: Modifier = Modifier,
    onStartRequest: () -> Unit,
    onStopRequest: () -> Unit
) {
    // The screen first fills all available space, and then the caller's modifier is applied after
    // that.
    Column(
        modifier = Modifier.fillMaxSize().then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the scrolling part all leftover height, so the info row and button stay
        // pinned to the bottom however tall the content is.
        ScrollableContent(uiState, Modifier.weight(1f))
        // The time and size row appears here only while recording; in the Finished state the same
        // row is drawn inside the button instead.
        if (uiState.recordState is RecordState.Recording) {
            RecordInfoRow(
                info = uiState.recordState.recordInfo,
                modifier = Modifier
                    .padding(bottom = 15.dp)
                    .background(
                        color = ObleBexTheme.colorScheme.cardBg,
                        shape = RoundedCornerShape(100.dp)
                    )
            )
        }

        val context = LocalContext.current
        // Keyed on the state, context and both callbacks, so the lambda is rebuilt whenever any of
        // them changes and never acts on a stale state.
        val onClick: () -> Unit = remember(uiState, context, onStartRequest, onStopRequest) {
            {
                when (uiState.recordState) {
                    RecordState.Idle -> onStartRequest()
                    is RecordState.Finished -> {
                        val title = context.getString(R.string.share_to)
                        // The Finished state carries the path of the recorded file, and that file
                        // is handed to shareFile under the "share to" title.
                        val file = File(uiState.recordState.recordInfo.filePath)
                        context.shareFile(title, file)
                    }
                    is RecordState.Recording -> onStopRequest()
                }
            }
        }

        RecordButton(
            state = uiState.recordState,
            modifier = Modifier
                .padding(horizontal = 22.dp)
                .padding(bottom = 40.dp)
                .fillMaxWidth(),
            onClick = onClick
        )
    }
}

@Composable
fun ScrollableContent(uiState: EcgUiState, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(bottom = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title follows the same three RecordState cases that drive the button.
        Text(
            text = when(uiState.recordState){
                RecordState.Idle -> stringResource(R.string.electrocardiogram)
                is RecordState.Recording -> stringResource(R.string.recording)
                is RecordState.Finished -> stringResource(R.string.record_finished)
            },
            modifier = Modifier.padding(horizontal = 21.dp),
            color = ObleBexTheme.colorScheme.primary,
            fontSize = 17.sp
        )
        Text(
            text = stringResource(R.string.keep_foreground_tips),
            modifier = Modifier.padding(top = 11.dp, start = 21.dp, end = 21.dp),
            color = ObleBexTheme.colorScheme.textH3,
            fontSize = 17.sp
        )

        Column(
            modifier = Modifier
                .padding(top = 70.dp)
                .size(120.dp)
                .background(
                    color = ObleBexTheme.colorScheme.cardBg,
                    shape = CircleShape
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painterResource(com.quarovik.oblebex.feature.R.drawable.ic_heart), contentDescription = null)
            // The heart rate is shown with plain toString, so no unit or rounding is added beyond
            // "BPM" below it.
            Text(uiState.heartRate.toString(), fontSize = 36.sp)
            Text(
                text = "BPM",
                color = ObleBexTheme.colorScheme.textH2,
                fontSize = 16.sp
            )
        }

        // Recreate the chart whenever the data version changes
        key(uiState.ecgData?.version ?: 0L) {
            ElectrocardiogramView(
                data = uiState.ecgData,
                modifier = Modifier
                    .padding(top = 32.dp, start = 16.dp, end = 16.dp)
                    .fillMaxWidth()
                    .height(153.dp)
            )
        }
    }
}

@Composable
private fun RecordInfoRow(info: RecordInfo, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // remember is keyed on the seconds value, so the string is reformatted only when the
        // elapsed time changes.
        Text(text = remember(info.timeSeconds) { formatTimeSeconds(info.timeSeconds) }, fontSize = 12.sp)
        Text(text = " | ", fontSize = 12.sp, modifier = Modifier.alpha(0.2f))
        Text(text = remember(info.fileBytes) { FileUtil.formatFileSize(info.fileBytes) }, fontSize = 12.sp)
    }
}

/**
 * Splits a count of seconds into hours, minutes and seconds and drops the hour field when it is
 * zero. For example, 3725 gives 1 h, 2 min, 5 s and "01:02:05", while 125 gives "02:05". Locale.US
 * keeps the digits ASCII.
 */
private fun formatTimeSeconds(timeSeconds: Long): String {
    val hours = timeSeconds / 3600
    val minutes = (timeSeconds % 3600) / 60
    val seconds = timeSeconds % 60
    return if (hours > 0) {
        "%02d:%02d:%02d".format(Locale.US, hours, minutes, seconds)
    } else {
        "%02d:%02d".format(Locale.US, minutes, seconds)
    }
}

@Composable
private fun RecordButton(
    state: RecordState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.statefulColors(Color(0xFF488987)),
    ) {
        // A finished record shows the send label with its time and size. return@Button skips the
        // icon and label below.
        if (state is RecordState.Finished) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(com.quarovik.oblebex.core.ui.R.string.send_record), fontSize = 16.sp)
                RecordInfoRow(info = state.recordInfo)
            }
            return@Button
        }

        // Finished has already returned at this point, so false here means Idle.
        val isRecording = state is RecordState.Recording
        Image(
            painter = painterResource(
                if (isRecording) com.quarovik.oblebex.feature.R.drawable.ic_stop_recording
                else com.quarovik.oblebex.feature.R.drawable.ic_start_recording
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 6.dp)
                .size(20.dp)
        )
        Text(
            text = stringResource(if (isRecording) R.string.stop_record else R.string.start_record),
            fontSize = 16.sp
        )
    }
}

/**
 * 心电图视图: 以背景图为底,在其上叠加心电波形路径与发光末点。
 */
@Composable
fun ElectrocardiogramView(
    data: EcgData?,
    modifier: Modifier = Modifier,
    pointRange: IntRange = 0..2500,
    pointLineColor: Color = ObleBexTheme.colorScheme.primary,
    pointRadius: Dp = 2.dp,
) {
    // Pixel sizes are taken from the current density, so the stroke stays 1 dp wide and the dot
    // keeps its dp radius on any screen.
    val density = LocalDensity.current
    val strokeWidth = with(density) { 1.dp.toPx() }
    val radiusPx = with(density) { pointRadius.toPx() }
    // The path is remembered across redraws and reset before each one, so it is not reallocated
    // every frame.
    val path = remember { Path() }
    val effect = remember { PathEffect.cornerPathEffect(8f) }
    // An android.graphics.Paint is used because setShadowLayer gives the white dot a 10 px glow in
    // the line color. It is rebuilt only when that color changes.
    val paint = remember(pointLineColor) {
        Paint().apply {
            isAntiAlias = true
            color = Color.White.toArgb()
            setShadowLayer(10f, 0f, 0f, pointLineColor.toArgb())
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(com.quarovik.oblebex.feature.R.drawable.bg_electrocardiogram),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
        // With null or empty data, only the background image is shown.
        if (data != null && !data.isEmpty()) {
            Canvas(modifier = Modifier.fillMaxSize().padding(8.dp)) {
                // Spacing comes from capacity, not the current size, so points keep fixed x
                // positions and a partly filled buffer covers only the left part. For example,
                // 1000 px across capacity 501 gives 2 px per sample.
                val width = size.width / (data.capacity - 1)
                // This is pixels per unit of the value range. With the default 0..2500 and a 200
                // px canvas, each unit is 0.08 px.
                val height = size.height / (pointRange.last - pointRange.first)
                var x = 0f
                var y = 0f
                path.reset()

                repeat(data.size()) {
                    // Samples are rounded and clamped into pointRange, so values outside it lie
                    // flat along the top or bottom edge.
                    val currentValue = data[it].roundToInt().coerceIn(pointRange)
                    x = it * width
                    // The y axis is flipped so larger values sit higher. With 0.08 px per unit, a
                    // value of 2000 lands at 0.08 × 500 = 40 px from the top.
                    y = height * (pointRange.last - currentValue)
                    if (it == 0) path.moveTo(x, y) else path.lineTo(x, y)
                }
                drawPath(
                    path = path,
                    color = pointLineColor,
                    style = Stroke(width = strokeWidth, pathEffect = effect),
                )
                // After the loop, x and y still hold the last sample's position, so the glowing
                // dot marks the end of the waveform. It is drawn on the native canvas because it
                // needs the shadow-layer Paint.
                drawContext.canvas.nativeCanvas.drawCircle(x, y, radiusPx, paint)
            }
        }
    }
}

/**
 * PreviewLightDark renders this preview once in light mode and once in dark mode inside
 * ObleBexTheme.
 */
@Composable
@PreviewLightDark
private fun EcgRecordPreview(){
    ObleBexTheme {

    }

}
