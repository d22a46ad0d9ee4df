/*
 * Shows the dialog for the current P2Dialog value: numeric input dialogs for three SettingInfo
 * fields, confirmation dialogs for device actions, a tips dialog and a zero calibration dialog.
 * Numeric dialogs first check the typed number against a range in NumberInputDialog. The caller's
 * onConfirm then parses the raw text again, saves a changed copy of SettingInfo through
 * onSaveSetting, and dismisses. Zero calibration keeps a remembered ZeroCalibrationState that
 * startCalibration moves from Init or Failed to Calibrating, then to Succeed or Failed based on
 * the Boolean the suspend callback returns. Button rows, status pills and icons are chosen from
 * that state on each recomposition.
 */
package com.quarovik.oblebex.feature.detail.p2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.quarovik.oblebex.core.R as CoreR
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.DecimalNumberTextField
import com.quarovik.oblebex.core.ui.components.DialogContentText
import com.quarovik.oblebex.core.ui.components.EditTextDefaults
import com.quarovik.oblebex.core.ui.components.NumberTextField
import com.quarovik.oblebex.core.ui.components.RotateImage
import com.quarovik.oblebex.core.ui.components.TextButton
import com.quarovik.oblebex.core.ui.components.dialog.CommonDialog
import com.quarovik.oblebex.core.ui.components.rememberTextFieldValueState
import com.quarovik.oblebex.core.ui.components.statefulColors
import com.quarovik.oblebex.core.ui.ext.dialogBackground
import com.quarovik.oblebex.core.ui.model.DialogButton
import com.quarovik.oblebex.core.ui.model.Icon
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.ui.theme.Primary as primary
import com.quarovik.oblebex.feature.components.TipsDialog

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each dialog's confirm path calls onDismiss. Confirmation dialogs call it before their action
 * callback, and numeric dialogs call it after trying to save. A numeric save happens only when the
 * text parses as the field's type: for the integer fields, text such as "1.5" passes the Double
 * range check in NumberInputDialog but fails toIntOrNull, so the dialog closes and nothing is
 * saved.
 */
@Composable
internal fun P2DialogContent(
    dialog: P2Dialog?,
    onDismiss: () -> Unit,
    onUnbindLeftPedal: () -> Unit,
    onZeroCalibration: suspend () -> Boolean,
    onSaveSetting: (SettingInfo) -> Unit,
    onForceSleep: () -> Unit,
    onClearStorage: () -> Unit,
    onResetData: () -> Unit,
) {
    when (dialog) {
        is P2Dialog.CrankLength -> NumberInputDialog(
            title = stringResource(R.string.crank_length),
            value = dialog.settingInfo.crankLength?.let { crankLength ->
                DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(crankLength)
            }.orEmpty(),
            label = stringResource(R.string.data_range_template, "[100 - 200]mm"),
            range = 100.0..200.0,
            allowDecimal = true,
            onDismiss = onDismiss,
            onConfirm = { input ->
                input.toDoubleOrNull()
                    ?.takeIf { it in 100.0..200.0 }
                    ?.let { onSaveSetting(dialog.settingInfo.copy(crankLength = it)) }
                onDismiss()
            },
        )

        is P2Dialog.PoseTransitionTime -> NumberInputDialog(
            title = stringResource(R.string.p2_posture_transition_time),
            value = dialog.settingInfo.poseTransitionTime?.toString().orEmpty(),
            label = stringResource(R.string.data_range_template, "[1 - 254]s"),
            range = 1.0..254.0,
            allowDecimal = false,
            onDismiss = onDismiss,
            onConfirm = { input ->
                input.toIntOrNull()
                    ?.let { onSaveSetting(dialog.settingInfo.copy(poseTransitionTime = it)) }
                onDismiss()
            },
        )

        is P2Dialog.PeakPowerDistribution -> NumberInputDialog(
            title = stringResource(R.string.p2_power_peak_detection_ratio),
            value = dialog.settingInfo.peakPowerDistribution?.toString().orEmpty(),
            label = stringResource(R.string.data_range_template, "[1 - 100]%"),
            range = 1.0..100.0,
            allowDecimal = false,
            onDismiss = onDismiss,
            onConfirm = { input ->
                input.toIntOrNull()
                    ?.let { onSaveSetting(dialog.settingInfo.copy(peakPowerDistribution = it)) }
                onDismiss()
            },
        )

        // Closes the dialog, then runs the unbind action.
        P2Dialog.UnbindLeft -> ConfirmDialog(
            icon = Icon.DrawableIcon(CoreR.drawable.img_info),
            title = stringResource(R.string.unbind_left_pedal_confirm),
            onDismiss = onDismiss,
            onConfirm = {
                onDismiss()
                onUnbindLeftPedal()
            },
        )

        // The suspend callback's Boolean result decides whether calibration ends as Succeed or
        // Failed. An exception counts as Failed.
        P2Dialog.ZeroCalibration -> ZeroCalibrationDialog(
            desc = stringResource(R.string.p2_zero_calibration_desc),
            onDismiss = onDismiss,
            onStartCalibration = onZeroCalibration,
        )

        // This is the only confirmation dialog here with a custom positive label. It also shows
        // body text under the title.
        P2Dialog.ResetData -> ConfirmDialog(
            title = stringResource(R.string.reset_personal_data),
            content = stringResource(R.string.After_manual),
            positive = stringResource(R.string.reset_value),
            onDismiss = onDismiss,
            onConfirm = {
                onDismiss()
                onResetData()
            },
        )

        // Closes, then requests sleep. The dialog has body text but no icon.
        P2Dialog.ForceSleep -> ConfirmDialog(
            title = stringResource(R.string.tip),
            content = stringResource(R.string.confirm_force_sleep),
            onDismiss = onDismiss,
            onConfirm = {
                onDismiss()
                onForceSleep()
            },
        )

        // Closes, then clears storage, with the same info icon as the unbind dialog.
        P2Dialog.ClearStorage -> ConfirmDialog(
            icon = Icon.DrawableIcon(CoreR.drawable.img_info),
            title = stringResource(R.string.clear_storage_confirm_text),
            onDismiss = onDismiss,
            onConfirm = {
                onDismiss()
                onClearStorage()
            },
        )

        is P2Dialog.Tip -> TipsDialog(
            title = stringResource(dialog.title),
            tips = dialog.tips.map { stringResource(it) },
            onDismissRequest = onDismiss,
        )

        // No dialog value means nothing is composed.
        null -> Unit
    }
}

/**
 * Hosts the calibration state machine. The state and coroutine scope belong to this composable, so
 * a calibration started here is tied to the dialog staying in composition.
 */
@Composable
private fun ZeroCalibrationDialog(
    desc: String,
    onDismiss: () -> Unit,
    onStartCalibration: suspend () -> Boolean,
) {
    // The state is remembered only for this composition. When the dialog leaves and comes back, it
    // starts again at Init.
    val state = remember { mutableStateOf(ZeroCalibrationState.Init) }
    // This scope is cancelled when the dialog leaves composition, which also cancels a calibration
    // that is still running.
    val scope = rememberCoroutineScope()

    // While Calibrating, back presses and outside taps do not dismiss, so the dialog stays until
    // the callback returns. Turning off the platform default width lets the 0.8 width fraction
    // below apply.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = state.value != ZeroCalibrationState.Calibrating,
            dismissOnClickOutside = state.value != ZeroCalibrationState.Calibrating,
            usePlatformDefaultWidth = false,
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .wrapContentHeight()
                .dialogBackground()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon and result text come first so the action area below can swap per state
            // without moving them.
            ZeroCalibrationIcon(state.value)
            Text(
                text = stringResource(R.string.device_power_meter),
                modifier = Modifier.padding(top = 10.dp),
                color = ObleBexTheme.colorScheme.textH1,
                fontSize = 16.sp,
            )
            Text(
                text = desc,
                modifier = Modifier.fillMaxWidth(),
                color = ObleBexTheme.colorScheme.textH1,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            CalibrationResultText(state.value)
            // Each state has its own action area. Init and Failed both start through
            // startCalibration, Succeed offers only Complete, and Calibrating has nothing
            // clickable.
            when (state.value) {
                ZeroCalibrationState.Init -> ZeroCalibrationInitActions(
                    onDismiss = onDismiss,
                    onStartCalibration = {
                        scope.startCalibration(state, onStartCalibration)
                    },
                )

                ZeroCalibrationState.Calibrating -> CalibratingStatus()
                ZeroCalibrationState.Succeed -> CompleteStatus(onDismiss)
                ZeroCalibrationState.Failed -> FailedActions(
                    onDismiss = onDismiss,
                    onRetry = {
                        scope.startCalibration(state, onStartCalibration)
                    },
                )
            }
        }
    }
}

/**
 * Init and Calibrating share one animation, and Succeed and Failed each show a static image. All
 * of them sit in the same 54dp box.
 */
@Composable
private fun ZeroCalibrationIcon(state: ZeroCalibrationState) {
    Box(
        modifier = Modifier.size(54.dp),
        contentAlignment = Alignment.Center,
    ) {
        when (state) {
            ZeroCalibrationState.Init,
            ZeroCalibrationState.Calibrating -> {
                // The animation is loaded from a raw resource. The delegated value is read through
                // `by`, so it can be null until loading finishes.
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(CoreR.raw.lingdianjiaozhun),
                )
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.size(54.dp),
                )
            }

            ZeroCalibrationState.Succeed -> Image(
                painter = painterResource(CoreR.drawable.jiaozhun_succeed),
                contentDescription = null,
            )

            ZeroCalibrationState.Failed -> Image(
                painter = painterResource(CoreR.drawable.jiaozhun_fail),
                contentDescription = null,
            )
        }
    }
}

@Composable
private fun CalibrationResultText(state: ZeroCalibrationState) {
    // Only Succeed and Failed produce a text and colour pair. Any other state returns early and
    // emits nothing, so no gap is reserved for the text.
    val (textRes, color) = when (state) {
        ZeroCalibrationState.Succeed -> R.string.calibration_success to Color(0xFF33AA6F)
        ZeroCalibrationState.Failed -> R.string.calibration_fail to Color(0xFFFF5B5B)
        else -> return
    }
    Text(
        text = stringResource(textRes),
        modifier = Modifier.padding(top = 14.dp),
        color = color,
        fontSize = 12.sp,
    )
}

/**
 * Both buttons get weight 1f, so they split the row width equally after the 40dp gap.
 */
@Composable
private fun ZeroCalibrationInitActions(
    onDismiss: () -> Unit,
    onStartCalibration: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(40.dp),
        verticalAlignment = Alignment.Top,
    ) {
        ZeroCalibrationSecondaryButton(
            text = stringResource(R.string.btn_cancel),
            modifier = Modifier.weight(1f),
            onClick = onDismiss,
        )
        ZeroCalibrationPrimaryButton(
            text = stringResource(R.string.btn_start),
            modifier = Modifier.weight(1f),
            onClick = onStartCalibration,
        )
    }
}

/**
 * A non-clickable pill with a label and a spinning image. No button exists in this state, so the
 * user cannot start a second run from the UI.
 */
@Composable
private fun CalibratingStatus() {
    Row(
        modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth()
            .height(36.dp)
            .background(Color(0xFF488D8B), RoundedCornerShape(18.dp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.calibrationing),
            color = Color(0x80FFFFFF),
            fontSize = 14.sp,
        )
        Spacer(Modifier.width(5.dp))
        RotateImage(
            painter = painterResource(CoreR.drawable.jiaozhun_loading),
            contentDescription = null,
            modifier = Modifier.size(width = 17.dp, height = 16.dp),
            durationMillis = 1000,
        )
    }
}

/**
 * The whole pill is clickable, not just the text. Its onClick closes the dialog.
 */
@Composable
private fun CompleteStatus(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            .height(36.dp)
            .background(primary, RoundedCornerShape(18.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.Complete),
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Retry goes through startCalibration again, moving Failed back to Calibrating. The Calibrating
 * guard applies here too.
 */
@Composable
private fun FailedActions(
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        ZeroCalibrationSecondaryButton(
            text = stringResource(R.string.btn_cancel),
            modifier = Modifier.weight(1f),
            onClick = onDismiss,
        )
        ZeroCalibrationPrimaryButton(
            text = stringResource(R.string.device_riding_check_restart),
            modifier = Modifier.weight(1f),
            onClick = onRetry,
        )
    }
}

/**
 * Same 36dp height as the status pills, so switching states keeps the action area's height.
 */
@Composable
private fun ZeroCalibrationPrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    TextButton(
        text = text,
        modifier = modifier.height(36.dp),
        fontSize = 14.sp,
        colors = ButtonDefaults.statefulColors(
            containerColor = Color(0xFF488987),
            contentColor = Color.White,
        ),
        onClick = onClick,
    )
}

/**
 * Differs from the primary button only in its container and content colours.
 */
@Composable
private fun ZeroCalibrationSecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    TextButton(
        text = text,
        modifier = modifier.height(36.dp),
        fontSize = 14.sp,
        colors = ButtonDefaults.statefulColors(
            containerColor = Color(0xFF2D444C),
            contentColor = Color(0xFF41D3B6),
        ),
        onClick = onClick,
    )
}

/**
 * The callback returns true at once, so pressing Start in the preview goes straight to Succeed.
 */
@Composable
@Preview(showBackground = true, backgroundColor = 0xFF1E1E1E)
private fun ZeroCalibrationDialogPreview() {
    ObleBexTheme {
        ZeroCalibrationDialog(
            desc = "校零过程中请勿骑行，步骤如下：\n将脚踏安装至地面平整的地方\n点击开始后，保持双脚松开脚踩不受力",
            onDismiss = {},
            onStartCalibration = { true },
        )
    }
}

/**
 * Sets Calibrating before launching, so the UI switches at once and a second call during the run
 * returns early at the guard. The coroutine then writes the final state from the callback's
 * result.
 */
internal fun CoroutineScope.startCalibration(
    state: MutableState<ZeroCalibrationState>,
    onStartCalibration: suspend () -> Boolean,
) {
    if (state.value == ZeroCalibrationState.Calibrating) return
    state.value = ZeroCalibrationState.Calibrating
    launch {
        // runCatching turns any thrown exception into false, so an error ends as Failed and never
        // reaches the caller.
        val success = runCatching { onStartCalibration() }.getOrDefault(false)
        state.value = if (success) ZeroCalibrationState.Succeed else ZeroCalibrationState.Failed
    }
}

/**
 * Confirm calls onConfirm only when the text parses as a Double inside range. It passes the raw
 * text, not the number, so each caller parses again in its own type.
 */
@Composable
fun NumberInputDialog(
    title: String,
    value: String,
    label: String,
    range: ClosedFloatingPointRange<Double>,
    allowDecimal: Boolean = false,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Starts true and is only ever set to false here, after an out-of-range confirm. The label
    // then stays red while the dialog is shown.
    val valid = remember { mutableStateOf(true) }
    // The field state is seeded from the initial value.
    val input = rememberTextFieldValueState(value)

    CommonDialog(
        title = title,
        negativeBtn = DialogButton(
            text = stringResource(R.string.btn_cancel),
            onClick = onDismiss,
        ),
        positiveBtn = DialogButton(
            text = stringResource(R.string.btn_confirm),
            onClick = {
                val number = input.value.text.toDoubleOrNull()
                if (number != null) {
                    if (number in range) {
                        onConfirm(input.value.text)
                    } else {
                        // The invalid flag is set from a coroutine launched on the composition's
                        // scope, not directly in the click handler.
                        scope.launch {
                            valid.value = false
                        }
                    }
                }
            },
        ),
        onDismissRequest = onDismiss,
    ) {
        // The label doubles as the error display: its colour changes when the last confirm was out
        // of range, and its text stays the same.
        Text(
            text = label,
            modifier = Modifier.padding(top = 16.dp),
            color = Color(if (valid.value) 0xFFB5ADB7 else 0xFFFE4545),
            fontSize = 12.sp,
        )
        // Modifier order matters: the first top padding sits outside the black background, and the
        // later vertical padding sits inside it, around the text.
        val textFieldModifier = Modifier
            .padding(top = 10.dp)
            .background(Color.Black, RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .padding(vertical = 10.dp)
        // Picks the decimal field only when the caller allows decimals. The integer dialogs above
        // pass false.
        if (allowDecimal) {
            DecimalNumberTextField(
                value = input.value,
                onValueChange = { input.value = it },
                modifier = textFieldModifier,
                textStyle = EditTextDefaults.style(textAlign = TextAlign.Center),
            )
        } else {
            NumberTextField(
                value = input.value,
                onValueChange = { input.value = it },
                modifier = textFieldModifier,
                textStyle = EditTextDefaults.style(textAlign = TextAlign.Center),
            )
        }
    }
}

/**
 * The preview seeds the field with "170" and allows decimals, matching the crank length branch.
 */
@Composable
@Preview(showBackground = true, backgroundColor = 0xFF1E1E1E)
private fun NumberInputDialogPreview() {
    ObleBexTheme {
        NumberInputDialog(
            title = "Crank Length",
            value = "170",
            label = "数值范围 [100 - 200]mm",
            range = 100.0..200.0,
            allowDecimal = true,
            onDismiss = {},
            onConfirm = {},
        )
    }
}

/**
 * The positive label defaults to the confirm string. Cancel and a dismiss request both call
 * onDismiss, but the positive button calls only onConfirm, so the dialog stays open unless the
 * caller dismisses it there, as every caller in this file does.
 */
@Composable
private fun ConfirmDialog(
    title: String,
    icon: Icon? = null,
    content: String? = null,
    positive: String = stringResource(R.string.btn_confirm),
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    CommonDialog(
        icon = icon,
        title = title,
        negativeBtn = DialogButton(
            text = stringResource(R.string.btn_cancel),
            onClick = onDismiss,
        ),
        positiveBtn = DialogButton(
            text = positive,
            onClick = onConfirm,
        ),
        onDismissRequest = onDismiss,
    ) {
        // A null content leaves the dialog with just its icon and title above the buttons.
        if (content != null) {
            DialogContentText(content, modifier = Modifier.padding(top = 8.dp))
        }
    }
}
