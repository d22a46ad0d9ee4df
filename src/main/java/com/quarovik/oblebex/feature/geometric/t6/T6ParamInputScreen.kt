/*
 * Provides the T6 parameter screen, where the user enters four fitting values (x1, y1, x2, y2),
 * runs a suspend calculation, and then either moves on or sees the values that fell out of range.
 * ScrollableContent shows the tips and input fields inside LottieContainer, which draws an
 * animation over them while `uiState.isCalculating` is true. The button starts `startCalculate`
 * and stores its result in local state. GeometricCalcResultDialog reads that state and appears
 * only for a non-null result that is not valid; dismissing it sets the state back to null. The
 * parameter values live in the caller's state and change only through `onParamChange`.
 */
package com.quarovik.oblebex.feature.geometric.t6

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.typeName
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.TextButton
import com.quarovik.oblebex.core.ui.components.dialog.CommonDialog
import com.quarovik.oblebex.core.ui.ext.sharedElement
import com.quarovik.oblebex.core.ui.model.DialogButton
import com.quarovik.oblebex.core.ui.model.Icon
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.ui.theme.Highlight
import com.quarovik.oblebex.feature.geometric.FittingParamFieldsGroup

import kotlinx.coroutines.launch

import java.util.Locale

/**
 * The screen keeps only the last calculation result itself; the parameters and the calculating
 * flag come from `uiState`.
 */
@Composable
fun T6ParamInputScreen(
    uiState: T6GeometricCalcUiState,
    onParamChange: (T6GeometricCalcParam) -> Unit,
    startCalculate: suspend (T6GeometricCalcParam) -> Result<T6GeometricCalcResult>,
    navigateToResult: () -> Unit,
) {
    // A valid result is stored here as well, but the dialog ignores valid results, so in practice
    // this state only opens the dialog for invalid ones.
    val result = remember { mutableStateOf<T6GeometricCalcResult?>(null) }
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The same device type goes to the content tips and into the button label, so both show
        // the same model.
        val type = remember { BleDeviceType.T6 }
        ScrollableContent(
            type = type,
            state = uiState,
            modifier = Modifier.weight(1f),
            onParamChange = onParamChange
        )

        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // The button is disabled while `uiState.isCalculating` is true, so a second tap is blocked
        // only once the caller's state shows the running calculation.
        TextButton(
            text = stringResource(R.string.transform_to_fit_param, type),
            modifier = Modifier
                .padding(horizontal = 22.dp)
                .fillMaxWidth()
                .padding(bottom = 20.dp),
            enabled = uiState.params.isValid && !uiState.isCalculating,
            shape = RoundedCornerShape(8.dp),
        ) {
            // This coroutine belongs to the composition scope, so it is cancelled if the screen
            // leaves composition before `startCalculate` returns. It sends the params that
            // `uiState` holds at the moment of the tap.
            scope.launch {
                val res = startCalculate(uiState.params)
                if (res.isSuccess) {
                    // The result is saved before the validity check. A valid result leads to
                    // navigation, and an invalid one stays in `result`, where it opens the warning
                    // dialog.
                    result.value = res.getOrThrow()
                    if (res.getOrThrow().isValid()) {
                        navigateToResult()
                    }
                }
                // On failure the stored result does not change, so only the toast reports the
                // error.
                if (res.isFailure) {
                    context.toast(R.string.commit_fail)
                }
            }
        }
    }
    // The dialog sits outside the Column and gets a dismiss callback that clears the stored
    // result, which closes it.
    GeometricCalcResultDialog(result.value, { result.value = null })
}

@Composable
private
/**
 * The caller passes in a `weight(1f)` modifier, so this area takes the space left over and
 * scrolls, while the button stays at the bottom.
 */
fun ScrollableContent(
    type: BleDeviceType,
    state: T6GeometricCalcUiState,
    modifier: Modifier = Modifier,
    onParamChange: (T6GeometricCalcParam) -> Unit,
) {
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // 顶部提示文字
        Text(
            stringResource(R.string.geometric_calc_fitting_tip1),
            modifier = Modifier.padding(top = 8.dp, start = 16.dp, end = 16.dp),
            color = Highlight,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )

        // The second tip places the device type's name into its string.
        Text(
            stringResource(R.string.geometric_calc_fitting_tip2, type.typeName),
            modifier = Modifier.padding(top = 8.dp, start = 16.dp, end = 16.dp),
            color = ObleBexTheme.colorScheme.textH3,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        // 中间图片和输入框区域
        LottieContainer(
            isCalculating = state.isCalculating,
            modifier = Modifier.padding(top = 43.dp)
        ) {
            // The image is tagged with the shared-element key "t6_fitting".
            Image(
                painter = painterResource(id = com.quarovik.oblebex.core.R.drawable.t7_fitting),
                contentDescription = null,
                modifier = Modifier.sharedElement("t6_fitting")
            )

            // Each callback copies the current params with one field changed and passes the whole
            // object up. The fields show `state.params`, so a typed change appears only after the
            // caller updates `uiState`.
            FittingParamFieldsGroup(
                x1 = state.params.x1,
                x2 = state.params.x2,
                y1 = state.params.y1,
                y2 = state.params.y2,
                onX1Change = { onParamChange(state.params.copy(x1 = it)) },
                onY1Change = { onParamChange(state.params.copy(y1 = it)) },
                onX2Change = { onParamChange(state.params.copy(x2 = it)) },
                onY2Change = { onParamChange(state.params.copy(y2 = it)) },
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 20.dp)
            )
        }

    }
}

@Composable
private fun GeometricCalcResultDialog(
    result: T6GeometricCalcResult?,
    onDismissRequest: () -> Unit
) {
    // Null (no calculation yet, or dismissed) and valid results both render nothing, so only
    // invalid results open the dialog.
    if (result == null || result.isValid()) {
        return
    }
    CommonDialog(
        icon = Icon.DrawableIcon(
            iconRes = com.quarovik.oblebex.core.R.drawable.ic_warning,
        ),
        title = stringResource(R.string.transformed_param_out_of_range),
        positiveBtn = DialogButton(
            text = stringResource(R.string.btn_confirm),
            onClick = onDismissRequest
        ),
        onDismissRequest = onDismissRequest,
        content = {
            val invalidParams = mutableListOf<Pair<String, Int>>()
            if (!result.isLeftSeatTubeValid()) {
                // The list is rebuilt on each composition in a fixed order: seat tube left, right
                // and rail, then rudder tube left, right and rail. For example, if only the right
                // seat tube and the rudder rail are out of range, exactly two rows appear, in that
                // order.
                invalidParams.add(stringResource(R.string.seat_tube_left) to result.leftSeatTubeVal)
            }
            if (!result.isRightSeatTubeValid()) {
                invalidParams.add(stringResource(R.string.seat_tube_right) to result.rightSeatTubeVal)
            }
            if (!result.isSeatTubeRailValid()) {
                invalidParams.add(stringResource(R.string.seat_tube_rail) to result.seatTubeRailVal)
            }
            if (!result.isLeftRudderTubeValid()) {
                invalidParams.add(stringResource(R.string.rudder_tube_left) to result.leftRudderTubeVal)
            }
            if (!result.isRightRudderTubeValid()) {
                invalidParams.add(stringResource(R.string.rudder_tube_right) to result.rightRudderTubeVal)
            }
            if (!result.isRudderTubeRailValid()) {
                invalidParams.add(stringResource(R.string.rudder_tube_rail) to result.rudderTubeRailVal)
            }
            invalidParams.forEach { InvalidParamRow(it.first, it.second) }
        }
    )
}

@Composable
private fun InvalidParamRow(name: String, value: Int) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "$name:",
            color = Color(0xFFDBDBDB),
            fontSize = 13.sp,
        )
        // With Locale.US the number is written the same way whatever the device locale is, so a
        // value of 12 shows as "12mm".
        Text(
            text = String.format(Locale.US, "%dmm", value),
            color = MaterialTheme.colorScheme.onError,
            fontSize = 13.sp,
        )
    }
}

@Composable
private fun LottieContainer(
    isCalculating: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit

) {
    // Box stacks its children. The animation comes after the content, so it draws on top, and
    // `matchParentSize` makes it cover the same area as the image and fields.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content()
        }
        if (isCalculating) {
            // The animation asset is only loaded while a calculation is running.
            // `composition.value` stays null until loading finishes, and no frames are drawn
            // before then.
            val composition = rememberLottieComposition(
                spec = LottieCompositionSpec.Asset("fitting_transforming.json"),
                imageAssetsFolder = "images/"
            )
            // The animation repeats until `isCalculating` turns false, which removes it from
            // composition.
            LottieAnimation(
                composition = composition.value,
                modifier = Modifier.matchParentSize(),
                iterations = LottieConstants.IterateForever
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun ParamInputPreview() {
    // The preview only sets up the theme and shows no content.
    ObleBexTheme {
    }
}
