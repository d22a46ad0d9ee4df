/*
 * Builds the T7 fitting-parameter input screen: a scrollable area with tips, a fitting image and
 * four coordinate fields, then a calculate button and a stem length/angle row that opens an edit
 * dialog. Every edit copies the current parameter object and passes it up through onParamChange,
 * so the caller owns the parameter state and sends it back in uiState. Pressing the button runs
 * startCalculate in a coroutine. A valid result navigates onward, an out-of-range result is stored
 * locally so the warning dialog can list the failing values, and a failure shows a toast.
 * Dismissing the dialog clears the stored result.
 */
package com.quarovik.oblebex.feature.geometric.t7

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.typeName
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.TextButton
import com.quarovik.oblebex.core.ui.components.dialog.CommonDialog
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.ext.sharedElement
import com.quarovik.oblebex.core.ui.model.DialogButton
import com.quarovik.oblebex.core.ui.model.Icon
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.ui.theme.Highlight
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.feature.geometric.FittingParamFieldsGroup

import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Combines the calculation outcome with local dialog state; the parameters themselves arrive only
 * through uiState and leave only through onParamChange.
 */
@Composable
internal fun T7ParamInputScreen(
    uiState: T7GeometricCalcUiState,
    onParamChange: (T7GeometricCalcParam) -> Unit,
    startCalculate: suspend (T7GeometricCalcParam) -> Result<T7GeometricCalcResult>,
    navigateToResult: () -> Unit,
) {
    // Stores the last successful result; only a non-null, invalid value makes
    // GeometricCalcResultDialog appear.
    var result by remember { mutableStateOf<T7GeometricCalcResult?>(null) }

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // The device type is fixed for this screen; it supplies typeName to the button label and
        // to the second tip.
        val type = remember { BleDeviceType.T7 }
        // weight(1f) gives the scrollable part all leftover height, so the button and stem row
        // below it stay at the bottom of the column.
        ScrollableContent(type, uiState, modifier = Modifier.weight(1f), onParamChange)

        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // Enabled only while the parameters pass isValid and uiState reports no calculation
        // running.
        TextButton(
            text = stringResource(R.string.transform_to_fit_param, type.typeName),
            enabled = uiState.params.isValid() && !uiState.isCalculating,
            modifier = Modifier
                .padding(horizontal = 22.dp)
                .fillMaxWidth()
                .padding(bottom = 20.dp),
            shape = RoundedCornerShape(8.dp),
            onClick = remember(scope, startCalculate, uiState, navigateToResult, context) { {
                // rememberCoroutineScope ties this job to the composition, so it is cancelled if
                // the screen leaves composition before startCalculate returns.
                scope.launch {
                    // Reads params from the captured uiState; the remember keys include uiState,
                    // so a new lambda with the latest parameters is built after each state change.
                    val ret = startCalculate(uiState.params)
                    if (ret.isSuccess) {
                        // result is set before the validity check, so an invalid result stays
                        // stored and opens the warning dialog instead of navigating.
                        ret.getOrThrow().let {
                            result = it
                            if (it.isValid()) {
                                navigateToResult()
                            }
                        }
                    }
                    // A Result is either success or failure, so this toast and the success branch
                    // above never both run.
                    ret.exceptionOrNull()?.let { _ ->
                        context.toast(R.string.commit_fail)
                    }
                }
            }
        },
        )

        StepParamRow(
            param = uiState.params,
            onParamChange = onParamChange,
            modifier = Modifier.padding(bottom = 34.dp)
        )
    }

    // Declared outside the Column; the dialog itself decides from result whether it shows
    // anything.
    GeometricCalcResultDialog(result = result, onDismissRequest = remember { {
        result = null
    } })
}

/**
 * Lays out the tips and the image plus coordinate fields inside the weighted area, scrolling when
 * they exceed it.
 */
@Composable
private fun ScrollableContent(
    type: BleDeviceType,
    uiState: T7GeometricCalcUiState,
    modifier: Modifier = Modifier,
    onParamChange: (T7GeometricCalcParam) -> Unit,
) {
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(R.string.geometric_calc_fitting_tip1),
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
            color = Highlight,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.geometric_calc_fitting_tip2, type.typeName),
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
            color = ObleBexTheme.colorScheme.textH3,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        // The fitting image and fields are the container content; the animation is drawn over them
        // while a calculation runs.
        LottieContainer(
            isCalculating = uiState.isCalculating,
            modifier = Modifier.padding(top = 43.dp)
        ) {
            Image(
                painter = painterResource(com.quarovik.oblebex.core.R.drawable.t7_fitting),
                contentDescription = null,
                modifier = Modifier.sharedElement("t7_fitting")
            )
            // These values are read from uiState on each recomposition, so the fields always show
            // the caller's current parameters.
            val x1 = uiState.params.x1
            val x2 = uiState.params.x2
            val y1 = uiState.params.y1
            val y2 = uiState.params.y2
            // Each setter copies the whole parameter object and changes one coordinate. The
            // uiState key rebuilds the lambda when state changes, so the copy always starts from
            // the latest values of the other fields.
            val onX1 = remember(onParamChange, uiState) { { newX1: Int ->
                onParamChange(uiState.params.copy(x1 = newX1))
            } }
            val onY1 = remember(onParamChange, uiState) { { newY1: Int ->
                onParamChange(uiState.params.copy(y1 = newY1))
            } }
            val onX2 = remember(onParamChange, uiState) { { newX2: Int ->
                onParamChange(uiState.params.copy(x2 = newX2))
            } }
            val onY2 = remember(onParamChange, uiState) { { newY2: Int ->
                onParamChange(uiState.params.copy(y2 = newY2))
            } }
            // Coordinates are passed by position as x1, x2, y1, y2, while the change callbacks are
            // passed by name.
            FittingParamFieldsGroup(
                x1, x2, y1, y2,
                onX1Change = onX1,
                onY1Change = onY1,
                onX2Change = onX2,
                onY2Change = onY2,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 20.dp)
            )
        }
    }
}

// Shown only when the calculated result contains out-of-range values.
@Composable
private fun GeometricCalcResultDialog(
    result: T7GeometricCalcResult?,
    onDismissRequest: () -> Unit,
) {
    // A null result means no calculation has finished yet, or the dialog was just dismissed.
    result ?: return
    if (result.isValid()) {
        return
    }
    // Both the confirm button and an outside dismissal call onDismissRequest, which sets result
    // back to null and hides the dialog.
    CommonDialog(
        icon = Icon.DrawableIcon(com.quarovik.oblebex.core.R.drawable.ic_warning),
        title = stringResource(R.string.transformed_param_out_of_range),
        positiveBtn = DialogButton(
            text = stringResource(R.string.btn_confirm),
            onClick = onDismissRequest
        ),
        onDismissRequest = onDismissRequest,
        content = {
            val list = buildList {
                // Only failing parts are added, in a fixed order. If only top tube and rudder tube
                // fail, the list holds exactly those two rows, top tube first.
                if (!result.seatTubeValid) {
                    add(stringResource(R.string.seat_tube) to result.seatTubeVal)
                }
                if (!result.topTubeValid) {
                    add(stringResource(R.string.top_tube) to result.topTubeVal)
                }
                if (!result.slideRailValid) {
                    add(stringResource(R.string.slide_rail) to result.slideRailVal)
                }
                if (!result.rudderTubeValid) {
                    add(stringResource(R.string.rudder_tube) to result.rudderTubeVal)
                }
            }
            list.forEach { (name, value) ->
                InvalidParamRow(name, value)
            }
        },
    )
}

/**
 * Draws one failing part as its label followed by its value in millimetres.
 */
@Composable
private fun InvalidParamRow(name: String, value: Int) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = "${name}:",
            color = Color(0xFFDBDBDB),
            fontSize = 13.sp,
        )

        // Locale.US keeps ASCII digits whatever the device locale is; a value of 512 renders as
        // "512mm".
        Text(
            text = String.format(Locale.US, "%dmm", value),
            color = MaterialTheme.colorScheme.onError,
            fontSize = 13.sp,
        )
    }
}

/**
 * Stacks the given content and an optional looping animation in the same Box.
 */
@Composable
private fun LottieContainer(
    isCalculating: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The content column sets the Box size; the animation uses matchParentSize, so it covers
        // exactly the content's bounds.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
            content = content
        )
        // The composition is loaded and drawn only while isCalculating is true. When the flag
        // clears, it leaves composition and the animation stops.
        if (isCalculating) {
            val composition by rememberLottieComposition(
                spec = LottieCompositionSpec.Asset("fitting_transforming.json"),
                imageAssetsFolder = "images/",
            )
            LottieAnimation(
                composition = composition,
                modifier = Modifier.matchParentSize(),
                iterations = LottieConstants.IterateForever
            )
        }
    }
}

/**
 * Shows the current stem length and angle; tapping anywhere on the row opens the edit dialog.
 */
@Composable
private fun StepParamRow(
    param: T7GeometricCalcParam,
    onParamChange: (T7GeometricCalcParam) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Dialog visibility is local to this row and is not part of the caller's state.
    var showDialog by remember { mutableStateOf(false) }

    // The click modifier comes before the caller's modifier, so the caller's bottom padding also
    // responds to taps.
    Row(
        modifier = Modifier
            .noRippleClickable(
                onClick = remember { { showDialog = true } },
            )
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "*${stringResource(R.string.stem_length)}:",
            color = Color(0xFF979797),
            fontSize = 13.sp,
        )

        Text(
            text = String.format(Locale.US, "%dmm", param.stemLen),
            color = Highlight,
            fontSize = 13.sp,
        )

        Text(
            text = " | ${stringResource(R.string.stem_angle)}:",
            color = Color(0xFF979797),
            fontSize = 13.sp,
        )

        // Formats the angle as a whole number with a degree sign; 17 renders as "17°".
        Text(
            text = String.format(Locale.US, "%d°", param.stemAngle),
            color = Highlight,
            fontSize = 13.sp,
        )

        Image(
            painter = painterResource(id = com.quarovik.oblebex.core.R.drawable.icon_edit),
            contentDescription = null,
        )
    }

    // The dialog opens with the current stem values; confirming sends both new values up together
    // in one copied parameter object.
    if (showDialog) {
        StemParamInputDialog(
            stemLength = param.stemLen,
            stemAngle = param.stemAngle,
            onDismissRequest = remember { { showDialog = false } },
            onConfirm = remember(onParamChange, param) { { newLen: Int, newAngle: Int ->
                onParamChange(
                    param.copy(
                        stemLen = newLen,
                        stemAngle = newAngle
                    )
                )
            } }
        )
    }
}

@Preview(device = Devices.PIXEL_3A, backgroundColor = 0x000000L, showBackground = true)
@Composable
private fun ParamInputPreview() {
    ObleBexTheme { }
}
