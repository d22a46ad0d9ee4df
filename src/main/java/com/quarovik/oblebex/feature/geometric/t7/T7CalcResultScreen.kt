/*
 * Draws the result page of a T7 geometric calculation in Jetpack Compose, plus a separate layout
 * of the same data for saving as an image. Both T7CalcResultScreen and T7CalcResultSnapshot render
 * T7CalcResultContent. It stacks the fitting-parameter card, an icon, the result card and a stem
 * footnote. The isSnapshot flag passed down through it drops the shared-element modifier and the
 * info icon from the snapshot layout. On the live screen the save button runs
 * T7CalcResultSnapshotSaver in a coroutine, and the re-convert button only pops the back stack.
 * The only local state is ResultLegend's flag for the slide-rail tips dialog.
 */
package com.quarovik.oblebex.feature.geometric.t7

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
 * Puts the result content in a weighted, scrollable box above the button row, so the buttons stay
 * at the bottom while long content scrolls.
 */
@Composable
internal fun T7CalcResultScreen(
    uiState: T7GeometricCalcUiState,
    onSaveSnapshot: (Bitmap) -> Unit,
    onPopBackStack: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the box the height left after the button row, and that bounded height
        // is what lets verticalScroll work inside the Column.
        Box(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {
            T7CalcResultContent(uiState, false)
        }

        val activity = LocalActivity.current
        // The scope belongs to this composition, so a save still running when the screen leaves
        // composition is cancelled with it.
        val scope = rememberCoroutineScope()

        // The saver is built from the activity, the callback and the current uiState, then invoked
        // with the launched coroutine's own scope as this.
        ActionBtnRow(
            onSaveClick = {
                scope.launch { T7CalcResultSnapshotSaver(activity, onSaveSnapshot, uiState)(this) }
            },
            onReConvertClick = onPopBackStack
        )
    }
}

/**
 * Wraps itself in ObleBexTheme and paints the theme background, so the layout does not take its
 * theme or backdrop from the caller. It adds a title above the shared content and a faint
 * watermark below it.
 */
@Composable
internal fun T7CalcResultSnapshot(uiState: T7GeometricCalcUiState) {
    ObleBexTheme {
        Column(
            Modifier
                .background(color = ObleBexTheme.colorScheme.bgColor)
                .padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(R.string.geometric_calc),
                modifier = Modifier.padding(bottom = 20.dp),
                fontSize = 17.sp
            )

            T7CalcResultContent(uiState, isSnapshot = true)

            // The app name is formatted into the watermark string, which is drawn at 40% opacity.
            Text(
                text = stringResource(R.string.snapshot_watermark, stringResource(R.string.app_name)),
                modifier = Modifier
                    .alpha(0.4f)
                    .padding(top = 78.dp),
                fontSize = 13.sp
            )
        }
    }
}

/**
 * Shared by the live screen and the snapshot. isSnapshot is forwarded to both cards, so the two
 * layouts differ only where the cards check it.
 */
@Composable
private fun T7CalcResultContent(
    uiState: T7GeometricCalcUiState,
    isSnapshot: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FittingDataCard(uiState.params, isSnapshot)

        Image(
            painter = painterResource(CoreR.drawable.icon_slide_down),
            contentDescription = null
        )

        CalcResultCard(uiState.result, isSnapshot = isSnapshot)

        val stemLengthTitle = stringResource(R.string.stem_length)
        val stemAngleTitle = stringResource(R.string.stem_angle)
        // Locale.US keeps the digits ASCII whatever the device locale is. The translated titles
        // are spliced into the pattern itself, so they must contain no % sign. With stemLen 80 and
        // stemAngle -7, this reads "*<title>:80mm | <title>:-7°".
        Text(
            String.format(
                Locale.US, "*$stemLengthTitle:%dmm | $stemAngleTitle:%d°",
                uiState.params.stemLen, uiState.params.stemAngle
            ),
            modifier = Modifier.alpha(0.6f),
            fontSize = 13.sp
        )
    }
}

/**
 * Lists X1, X2, Y1 and Y2 beside the fitting image. On the live screen the image carries the
 * shared-element key "t7_fitting", so it can pair with another element that uses the same key. The
 * snapshot gets a plain modifier instead.
 */
@Composable
private fun FittingDataCard(
    param: T7GeometricCalcParam,
    isSnapshot: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .dialogBackground()
            .padding(start = 18.dp, top = 12.dp, end = 18.dp, bottom = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.fitting_param_report),
            modifier = Modifier.alpha(0.8f),
            fontSize = 14.sp
        )

        HorizontalDivider(Modifier.padding(top = 12.dp, bottom = 8.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(13.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Builds on TextStyle.Default rather than the theme typography, so each ParamRow
                // text gets exactly 14sp in the current content colour.
                ProvideTextStyle(
                    TextStyle.Default.copy(
                        color = LocalContentColor.current, fontSize = 14.sp
                    )
                ) {
                    ParamRow("X1:", param.x1)
                    ParamRow("X2:", param.x2)
                    ParamRow("Y1:", param.y1)
                    ParamRow("Y2:", param.y2)
                }
            }

            Image(
                painter = painterResource(CoreR.drawable.t7_fitting_small),
                contentDescription = null,
                modifier = Modifier.then(
                    if (isSnapshot) Modifier else Modifier.sharedElement("t7_fitting")
                )
                    .size(width = 209.dp, height = 124.dp)
            )
        }
    }
}

/**
 * A null value leaves the number blank but still shows the unit, e.g. "X1: mm". ValueText shows 0
 * instead.
 */
@Composable
private fun ParamRow(title: String, value: Int?, unit: String = "mm") {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(title, modifier = Modifier.alpha(0.6f))
        Text(value?.toString() ?: "")
        Text(unit, modifier = Modifier.alpha(0.6f))
    }
}

/**
 * The result may be null. ResultLegend then shows 0 for every value rather than hiding the card.
 */
@Composable
private fun CalcResultCard(
    result: T7GeometricCalcResult?,
    modifier: Modifier = Modifier,
    isSnapshot: Boolean = false
) {
    Column(
        modifier = modifier
            .dialogBackground()
            .padding(vertical = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.t7_param_report),
            modifier = Modifier.alpha(0.8f),
            fontSize = 14.sp
        )

        HorizontalDivider(
            Modifier.padding(top = 12.dp, start = 18.dp, end = 18.dp)
        )

        ResultLegend(
            result, Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp), isSnapshot=isSnapshot
        )
    }
}

/**
 * Pins four value labels to the corners of the report image. Seat tube goes top-left, slide rail
 * top-right, rudder tube bottom-left and top tube bottom-right. The image's empty constraint block
 * leaves it at the layout's top-start.
 */
@Composable
fun ResultLegend(result: T7GeometricCalcResult?, modifier: Modifier = Modifier, isSnapshot: Boolean = false) {
    // Survives recomposition but not removal of the legend, so the dialog is closed whenever the
    // legend is composed again.
    var tipsDialogVisible by remember { mutableStateOf(false) }
    ConstraintLayout(modifier = modifier) {
        // All six references are created on every pass. infoIcon simply goes unused when
        // isSnapshot is true.
        val (image, slideRail, infoIcon, seatVal, topVal, rudderVal) = createRefs()
        Image(
            painter = painterResource(CoreR.drawable.t7_param_report),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(image) {}
                .size(width = 216.dp, height = 227.dp)
        )

        ValueText(
            R.string.seat_tube,
            result?.seatTubeVal,
            modifier = Modifier.constrainAs(seatVal) {
                start.linkTo(image.start)
                top.linkTo(image.top)
            })
        ValueText(
            R.string.slide_rail,
            result?.slideRailVal,
            Modifier.constrainAs(slideRail) {
                end.linkTo(image.end)
                top.linkTo(image.top)
            })

        // The icon is linked to the slide-rail label's end, and that label is flush with the
        // image's end. The icon therefore sits outside the image's right edge and needs the 4dp
        // horizontal padding in CalcResultCard.
        if (!isSnapshot) {
            Image(
                painter = painterResource(CoreR.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(infoIcon) {
                        start.linkTo(slideRail.end)
                        centerVerticallyTo(slideRail)
                    }
                    .noRippleClickable {
                        tipsDialogVisible = true
                    }
            )
        }

        ValueText(
            R.string.rudder_tube,
            result?.rudderTubeVal,
            modifier = Modifier.constrainAs(rudderVal) {
                start.linkTo(image.start)
                bottom.linkTo(image.bottom)
            })
        ValueText(R.string.top_tube, result?.topTubeVal, modifier = Modifier.constrainAs(topVal) {
            end.linkTo(image.end)
            bottom.linkTo(image.bottom)
        })
    }

    // Composed outside the ConstraintLayout, so it takes no part in the constraint pass. The
    // lambda passed to it clears the flag, which drops the dialog on the next recomposition.
    if (tipsDialogVisible) {
        SlideRailTIpsDialog {
            tipsDialogVisible = false
        }
    }
}

/**
 * A null value prints as 0. For example, a value of 151 gives "<name>:151mm". Locale.US keeps the
 * %d output in ASCII digits, and the fixed orange chip does not follow the theme.
 */
@Composable
fun ValueText(@StringRes nameRes: Int, value: Int?, modifier: Modifier = Modifier) {
    Text(
        text = String.format(Locale.US, "%s:%dmm", stringResource(nameRes), (value ?: 0)),
        modifier = modifier
            .background(
                Color(0xFFD55B03),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(horizontal = 6.dp, vertical = 2.dp),
        fontSize = 13.sp
    )
}

/**
 * Two buttons share the width equally with 22dp between them. Re-convert uses secondary colours
 * through statefulColors, and save keeps TextButton's default colours.
 */
@Composable
private fun ActionBtnRow(
    onSaveClick: () -> Unit,
    onReConvertClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(22.dp),
        verticalAlignment = Alignment.Top
    ) {
        TextButton(
            onClick = onReConvertClick,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.statefulColors(
                containerColor = MaterialTheme.colorScheme.secondary,
                contentColor = MaterialTheme.colorScheme.onSecondary
            ),
            text = stringResource(R.string.retransform)
        )

        TextButton(
            onClick = onSaveClick,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(8.dp),
            text = stringResource(R.string.save_to_album)
        )
    }

}

/**
 * Only an empty ObleBexTheme is composed, so this preview shows no result content.
 */
@Preview
@Composable
private fun T7CalcResultPreview() {
    ObleBexTheme {}
}

/**
 * Renders the snapshot layout with fixed sample parameters and results. No ViewModel is needed.
 */
@Preview
@Composable
private fun T7CalcResultSnapshotPreview() {
    T7CalcResultSnapshot(
        T7GeometricCalcUiState(
            isCalculating = false,
            T7GeometricCalcParam(204, 687, 436, 625, 80, -7),
            T7GeometricCalcResult(151, 77, 32, 81)
        ),
    )
}
