/*
 * Shows the T6 geometric calculation result: a card with the entered fitting values (X1, X2, Y1,
 * Y2), an arrow image, and a card that lays the computed tube and rail values over a diagram.
 * T6CalcResultContent builds both cards and is used twice, on screen with a scrollable area above
 * a button row, and in T6CalcResultSnapshot for an image export. The isSnapshot flag travels down
 * to FittingDataCard and ResultLegend, which leave out interactive and shared-element parts in the
 * exported copy. Saving runs t6CalcSnapshotCapture in a coroutine, and the re-convert button only
 * calls onPopBackStack.
 */
package com.quarovik.oblebex.feature.geometric.t6

import android.graphics.Bitmap
import androidx.activity.compose.LocalActivity
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.quarovik.oblebex.core.R as CoreR
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.TextButton
import com.quarovik.oblebex.core.ui.components.statefulColors
import com.quarovik.oblebex.core.ui.ext.dialogBackground
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.ext.sharedElement
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.feature.geometric.SlideRailTIpsDialog
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Entry screen for a finished calculation; the result comes only from uiState, and the two
 * callbacks hand control back to the caller.
 */
@Composable
fun T6CalcResultScreen(
    uiState: T6GeometricCalcUiState,
    onSaveSnapshot: (Bitmap) -> Unit,
    onPopBackStack: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) lets the scrolling box take the height the button row leaves free, so the
        // buttons stay at the bottom however long the content grows.
        Box(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {
            T6CalcResultContent(
                isSnapshot = false,
                state = uiState
            )
        }

        // LocalActivity.current is read here, during composition, because composition locals
        // cannot be read inside the launched coroutine below.
        val activity = LocalActivity.current
        val scope = rememberCoroutineScope()
        ActionBtnRow(
            onSaveClick = {
                scope.launch {
                    // The capture runs in rememberCoroutineScope, so it is cancelled when this
                    // screen leaves composition, and the bitmap callback is then never reached.
                    t6CalcSnapshotCapture(activity, uiState, onSaveSnapshot)
                }
            },
            onReConvertClick = onPopBackStack
        )
    }
}

/**
 * Builds the layout used for the saved image: its own theme and background, a title, the shared
 * content with isSnapshot = true, and a faded watermark that inserts the app name into the
 * snapshot_watermark string.
 */
@Composable
internal fun T6CalcResultSnapshot(state: T6GeometricCalcUiState) {
    ObleBexTheme {
        Column(
            modifier = Modifier
                .background(ObleBexTheme.colorScheme.bgColor)
                .padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier.padding(bottom = 20.dp),
                text = stringResource(R.string.geometric_calc),
                fontSize = 17.sp
            )
            T6CalcResultContent(isSnapshot = true, state = state)
            Text(
                stringResource(R.string.snapshot_watermark, stringResource(R.string.app_name)),
                modifier = Modifier
                    .alpha(0.4f)
                    .padding(top = 78.dp),
                fontSize = 13.sp
            )
        }
    }
}

/**
 * Shared body of the screen and the snapshot; isSnapshot is passed down unchanged so both cards
 * can drop their interactive parts in the exported copy.
 */
@Composable
private fun T6CalcResultContent(
    isSnapshot: Boolean,
    state: T6GeometricCalcUiState,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FittingDataCard(isSnapshot, state.params)
        Image(
            painter = painterResource(CoreR.drawable.icon_slide_down),
            contentDescription = null,
        )
        CalcResultCard(isSnapshot, state.result)
    }
}

/**
 * Echoes the input parameters beside a small fitting illustration; the weighted column takes the
 * width the fixed 209×124 dp image leaves free.
 */
@Composable
private fun FittingDataCard(
    isSnapshot: Boolean,
    param: T6GeometricCalcParam,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .dialogBackground()
            .padding(start = 18.dp, top = 12.dp, end = 18.dp, bottom = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.fitting_param_report), modifier = Modifier.alpha(0.8f), fontSize = 14.sp)
        HorizontalDivider(Modifier.padding(top = 12.dp, bottom = 8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(13.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Text style is supplied once here so all four ParamRow calls share a 14 sp size
                // and the current content colour without passing styles one by one.
                ProvideTextStyle(value = TextStyle.Default.copy(
                    color = LocalContentColor.current,
                    fontSize = 14.sp
                )) {
                    ParamRow("X1:", param.x1)
                    ParamRow("X2:", param.x2)
                    ParamRow("Y1:", param.y1)
                    ParamRow("Y2:", param.y2)
                }
            }
            Image(
                painter = painterResource(CoreR.drawable.t7_fitting_small),
                contentDescription = null,
                modifier = Modifier
                    .then(
                        if (isSnapshot) {
                            Modifier
                        } else {
                            Modifier.sharedElement("t6_fitting")
                        }
                    )
                    .size(209.dp, 124.dp)
            )
        }
    }
}

/**
 * A null value prints an empty string but keeps the unit, so a missing X1 shows as "X1:" followed
 * by "mm".
 */
@Composable
private fun ParamRow(
    title: String, value: Int?, unit: String = "mm"
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            modifier = Modifier.alpha(0.6f),
            text = title,
        )
        Text(text = value?.toString() ?: "")
        Text(
            modifier = Modifier.alpha(0.60f),
            text = unit,
        )
    }
}

/**
 * Result card titled with param_report filled in with "T6"; result may be null, and ResultLegend
 * then shows zeros.
 */
@Composable
private fun CalcResultCard(
    isSnapshot: Boolean,
    result: T6GeometricCalcResult?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .dialogBackground()
            .padding(vertical = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.param_report, "T6"), modifier = Modifier.alpha(0.8f), fontSize = 14.sp)
        HorizontalDivider(modifier = Modifier.padding(start = 18.dp, top = 12.dp, end = 18.dp))
        ResultLegend(isSnapshot, result, Modifier.fillMaxWidth().padding(horizontal = 4.dp),)
    }
}

/**
 * Pins five labels around a 208×221 dp diagram with ConstraintLayout. showTips lives in remember,
 * so it resets whenever the legend leaves composition.
 */
@Composable
fun ResultLegend(isSnapshot: Boolean, result: T6GeometricCalcResult?, modifier: Modifier = Modifier) {
    var showTips by remember { mutableStateOf(false) }
    ConstraintLayout(modifier = modifier) {
        // Six references are created. infoRef is only constrained when the info icon is composed,
        // and in the snapshot it stays unused.
        val (imageRef, seatTubeRailRef, infoRef, seatTubeScaleRef, rudderTubeScaleRef, rudderTubeRailRef) = createRefs()
        Image(
            painter = painterResource(id = CoreR.drawable.t6_param_report),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(imageRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .size(208.dp, 221.dp),
        )
        // Scale values print as left/right pairs. With leftSeatTubeVal 54 and rightSeatTubeVal 54
        // the label becomes the title, then "L/R:", a line break, and "54/54mm". A null result
        // prints "0/0mm".
        ValueText(text = formatParamVal(R.string.seat_tube_scale, result?.leftSeatTubeVal ?: 0, result?.rightSeatTubeVal ?: 0),
            modifier = Modifier.constrainAs(seatTubeScaleRef) {
                centerHorizontallyTo(imageRef)
                bottom.linkTo(imageRef.bottom, 2.dp)
            })
        ValueText(text = formatParamVal(R.string.seat_tube_rail, result?.seatTubeRailVal ?: 0),
            modifier = Modifier.constrainAs(seatTubeRailRef) {
                start.linkTo(imageRef.start, 16.dp)
                // A bias of 0.25 puts the label's vertical centre a quarter of the way down the
                // image, above the middle, and the rudder rail label's 0.27 puts it slightly
                // lower.
                centerVerticallyTo(imageRef, bias = 0.25f)
            })
        // The info icon is left out of the snapshot, so the exported image has no tap target that
        // could open the tips dialog.
        if (!isSnapshot) {
            Image(
                modifier = Modifier
                    .constrainAs(infoRef) {
                        // The icon is anchored to the seat rail label, 6 dp after its end, so it
                        // follows that label wherever its text width moves it.
                        centerVerticallyTo(seatTubeRailRef)
                        start.linkTo(seatTubeRailRef.end, 6.dp)
                    }
                    .noRippleClickable {
                        showTips = true
                    },
                painter = painterResource(id = CoreR.drawable.ic_info), contentDescription = null
            )
        }
        ValueText(text = formatParamVal(R.string.rudder_tube_rail, result?.rudderTubeRailVal ?: 0),
            modifier = Modifier.constrainAs(rudderTubeRailRef) {
                end.linkTo(imageRef.end, 16.dp)
                centerVerticallyTo(imageRef, bias = 0.27f)
            })
        ValueText(
            text = formatParamVal(R.string.rudder_tube_scale, result?.leftRudderTubeVal ?: 0, result?.rightRudderTubeVal ?: 0),
            modifier = Modifier.constrainAs(rudderTubeScaleRef) {
                centerHorizontallyTo(imageRef)
                top.linkTo(imageRef.top, 2.dp)
            })
    }

    // The dialog sits outside the ConstraintLayout and shows while showTips is true. The trailing
    // lambda it receives sets showTips to false, which removes it on the next recomposition.
    if (showTips) {
        SlideRailTIpsDialog { showTips = false }
    }
}

/**
 * Value badge: 13 sp text on a fixed orange rounded background, with padding applied after the
 * background so the colour fills the padded area.
 */
@Composable
fun ValueText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        fontSize = 13.sp,
        modifier = modifier
            .background(Color(0xFFD55B03), RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp)
    )
}

/**
 * Single-value label, for example the title followed by ":54mm". Locale.US keeps ASCII digits
 * whatever the device locale, so the numbers look the same on every device.
 */
@Composable
private fun formatParamVal(@StringRes titleRes: Int, value: Int): String {
    return String.format(Locale.US, "%s:%dmm", stringResource(titleRes), value)
}

/**
 * Two-value variant: the newline puts the left/right figures on a second line under the title
 * inside the same badge.
 */
@Composable
private fun formatParamVal(@StringRes titleRes: Int, leftVal: Int, rightVal: Int): String {
    return String.format(Locale.US, "%sL/R:\n%d/%dmm", stringResource(titleRes), leftVal, rightVal)
}

/**
 * Two equal-weight buttons 22 dp apart. The first uses secondary colours through statefulColors
 * and triggers onReConvertClick, and the second keeps the default TextButton colours and triggers
 * onSaveClick.
 */
@Composable
private fun ActionBtnRow(onSaveClick: () -> Unit, onReConvertClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(22.dp),
        verticalAlignment = Alignment.Top
    ) {
        TextButton(
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.statefulColors(
                containerColor = MaterialTheme.colorScheme.secondary,
                contentColor = MaterialTheme.colorScheme.onSecondary,
            ),
            text = stringResource(R.string.retransform),
            onClick = onReConvertClick
        )
        TextButton(
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(8.dp),
            text = stringResource(R.string.save_to_album),
            onClick = onSaveClick
        )
    }
}

/**
 * Preview of the interactive screen with fixed sample inputs and every result value set to 54;
 * both callbacks do nothing.
 */
@Preview(showSystemUi = true)
@Composable
private fun T6CalcResultPreview() {
    ObleBexTheme {
        T6CalcResultScreen(
            T6GeometricCalcUiState(
                isCalculating = false,
                params = T6GeometricCalcParam(
                    204, 687,
                    436, 625
                ),
                result = T6GeometricCalcResult(54, 54, 54, 54, 54, 54),
            ),
            onSaveSnapshot = {},
            onPopBackStack = {}
        )
    }
}

/**
 * Preview of the export layout alone. It needs no outer theme because T6CalcResultSnapshot applies
 * ObleBexTheme itself.
 */
@Preview(showSystemUi = true)
@Composable
private fun T6CalcResultSnapshotPreview() {
    T6CalcResultSnapshot(
        T6GeometricCalcUiState(
            isCalculating = false,
            params = T6GeometricCalcParam(
                204, 687,
                436, 625
            ),
            result = T6GeometricCalcResult(54, 54, 54, 54, 54, 54),
        )
    )
}
