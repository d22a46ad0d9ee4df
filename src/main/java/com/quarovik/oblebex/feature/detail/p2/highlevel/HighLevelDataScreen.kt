/*
 * Shows the advanced cycling-dynamics screen for a lifecycle-collected HighLevelDataUiState. The
 * route composable reads state from the injected view model and passes it, with the view model's
 * switch setter, to a stateless screen. The screen lays out a lazy list with a toggle card, a
 * power distribution card (two charts plus four angle cards) and, only when offset data exists, a
 * pedal center offset card. Turning the switch off leaves the data cards on screen but draws them
 * at 40% opacity. The four top-level colors are shared by the charts and the card swatches, so
 * each side's legend matches its arcs.
 */
package com.quarovik.oblebex.feature.detail.p2.highlevel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.CardColumn
import com.quarovik.oblebex.core.ui.components.ColumnItem
import com.quarovik.oblebex.core.ui.components.TopBar
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.feature.detail.p2.components.PedalCenterOffsetView
import com.quarovik.oblebex.feature.detail.p2.components.PowerDistributionChart
import com.quarovik.oblebex.feature.detail.p2.components.PowerDistributionChartDefaults
import kotlin.math.roundToInt

/**
 * The colors come in two pairs: each peak color is opaque, and its average-distribution partner is
 * the same hue at half alpha. PowerDistributionChartRow and PowerCard both use these pairs, so
 * changing one value changes the chart arc and its legend swatch together.
 */
val leftPeakPowerColor = Color(0xFF2FE6E9)
val leftPowerColor = leftPeakPowerColor.copy(alpha = 0.5f)
val rightPeakPowerColor = Color(0xFF0084FF)
val rightPowerColor = rightPeakPowerColor.copy(alpha = 0.5f)

@Composable
fun HighLevelDataScreenRoute(
    onBackPressed: () -> Unit,
    viewModel: HighLevelDataViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates pause while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The screen keeps no state of its own. Toggling calls viewModel::setDataSwitch, and the
    // change reaches the screen again through uiState.switchOn. The preview below drives the same
    // function with no view model.
    HighLevelDataScreen(
        uiState = uiState,
        onDataSwitchChange = viewModel::setDataSwitch,
        onBackPressed = onBackPressed,
    )
}

@Composable
internal fun HighLevelDataScreen(
    uiState: HighLevelDataUiState,
    onDataSwitchChange: (Boolean) -> Unit,
    onBackPressed: () -> Unit,
) {
    // The offset card is added only when at least one side has offsets. If only one side has data,
    // that side's view still gets an empty list for the other side.
    val showPedalCenterOffsets =
        uiState.leftPedalCenterOffsets.isNotEmpty() || uiState.rightPedalCenterOffsets.isNotEmpty()
    CycScaffold(
        topBar = {
            TopBar(stringResource(id = R.string.advanced_data), onBackPressed = onBackPressed)
        }
    ) {
        LazyColumn(
            modifier =
            Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            contentPadding = PaddingValues(bottom = 38.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The switch card is the one item never dimmed, so it always reads as active and the
            // user can switch the data back on.
            item {
                DataSwitch(
                    checked = uiState.switchOn,
                    modifier = Modifier.fillMaxWidth(),
                    onCheckedChange = onDataSwitchChange,
                )
            }
            // The dimming goes in the modifier passed down, so the whole card fades, charts
            // included. Both data cards use the same 1f/0.4f rule.
            item {
                PowerDistributionContent(
                    leftPowerDist = uiState.leftPowerDist,
                    rightPowerDist = uiState.rightPowerDist,
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .alpha(if (uiState.switchOn) 1f else 0.4f),
                )
            }
            if (showPedalCenterOffsets) {
                item {
                    PedalCenterOffsetCard(
                        leftOffsets = uiState.leftPedalCenterOffsets,
                        rightOffsets = uiState.rightPedalCenterOffsets,
                        modifier =
                        Modifier
                            .fillMaxWidth()
                            .alpha(if (uiState.switchOn) 1f else 0.4f),
                    )
                }
            }
        }
    }
}

/**
 * Wraps a single toggle row in the shared card container. checked and the callback are passed
 * through unchanged.
 */
@Composable
private fun DataSwitch(
    checked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit,
) {
    CardColumn(
        modifier = modifier,
    ) {
        ColumnItem(
            title = stringResource(R.string.cycling_dynamics),
            checked = checked,
            onCheckedChange = onCheckedChange,
        )
    }
}

@Composable
private fun PowerDistributionContent(
    leftPowerDist: PowerDistribution?,
    rightPowerDist: PowerDistribution?,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier, which already carries fillMaxWidth and alpha, is extended with
    // vertical padding. The dimming therefore covers the padded card.
    CardColumn(
        modifier = modifier.padding(top = 14.dp, bottom = 16.dp),
    ) {
        Text(
            text = stringResource(id = R.string.power_distribution_and_balance),
            fontSize = 16.sp,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        Text(
            text = stringResource(id = R.string.recent_one_minute_data),
            fontSize = 14.sp,
            color = Color(0xFF8E8E8E),
            modifier =
                Modifier
                    .padding(top = 8.dp)
                    .padding(horizontal = 16.dp),
        )
        // The charts take the whole distributions, which may be null. The cards below show only
        // their start and end angles.
        PowerDistributionChartRow(
            leftPowerDistribution = leftPowerDist,
            rightPowerDistribution = rightPowerDist,
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .padding(horizontal = 12.dp),
        )
        // The first row holds the average start/end angles and the second row the peak start/end
        // angles, left card before right in each. Each title list is ordered as heading, label for
        // value1, label for value2, because PowerCard reads the entries by index 0, 1 and 2.
        Row(
            modifier = Modifier.padding(start = 17.dp, top = 32.dp, end = 17.dp),
        ) {
            PowerCard(
                title =
                listOf(
                    stringResource(id = R.string.left_power_distribution),
                    stringResource(id = R.string.average_distribution_start),
                    stringResource(id = R.string.average_distribution_end),
                ),
                value1 = formatPowerAngle(leftPowerDist?.startAngle),
                value2 = formatPowerAngle(leftPowerDist?.endAngle),
                color = leftPowerColor,
                modifier = Modifier.weight(1f),
            )
            Spacer(Modifier.width(16.dp))
            PowerCard(
                title =
                listOf(
                    stringResource(id = R.string.right_power_distribution),
                    stringResource(id = R.string.average_distribution_start),
                    stringResource(id = R.string.average_distribution_end),
                ),
                value1 = formatPowerAngle(rightPowerDist?.startAngle),
                value2 = formatPowerAngle(rightPowerDist?.endAngle),
                color = rightPowerColor,
                modifier = Modifier.weight(1f),
            )
        }
        Row(
            modifier = Modifier.padding(start = 17.dp, top = 13.dp, end = 17.dp),
        ) {
            PowerCard(
                title =
                listOf(
                    stringResource(id = R.string.left_peak_power_distribution),
                    stringResource(id = R.string.peak_distribution_start),
                    stringResource(id = R.string.peak_distribution_end),
                ),
                value1 = formatPowerAngle(leftPowerDist?.peakStartAngle),
                value2 = formatPowerAngle(leftPowerDist?.peakEndAngle),
                color = leftPeakPowerColor,
                modifier = Modifier.weight(1f),
            )
            Spacer(Modifier.width(16.dp))
            PowerCard(
                title =
                listOf(
                    stringResource(id = R.string.right_peak_power_distribution),
                    stringResource(id = R.string.peak_distribution_start),
                    stringResource(id = R.string.peak_distribution_end),
                ),
                value1 = formatPowerAngle(rightPowerDist?.peakStartAngle),
                value2 = formatPowerAngle(rightPowerDist?.peakEndAngle),
                color = rightPeakPowerColor,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Null becomes "-". Any other value is rounded to the nearest integer first, then reduced modulo
 * 360. For example, 359.6 rounds to 360 and shows as "0°", and 725.2 becomes 725 and then "5°".
 * Kotlin's % keeps the sign of the left operand, so -10.3 rounds to -10 and shows as "-10°".
 */
private fun formatPowerAngle(angle: Float?): String =
    angle?.let { "${it.roundToInt() % 360}°" } ?: "-"

@Composable
@Suppress("MagicNumber", "LongParameterList")
private fun PowerDistributionChartRow(
    leftPowerDistribution: PowerDistribution?,
    rightPowerDistribution: PowerDistribution?,
    modifier: Modifier = Modifier,
) {
    // Bottom alignment keeps the 24dp L and R badges level with the bottom edge of the taller
    // square charts.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Bottom,
    ) {
        PowerDistributionDirectionText(text = "L")

        // weight(1f) followed by aspectRatio(1f) gives each chart half of the width left after the
        // two badges and the 12dp spacer, with a height equal to that width. A null distribution
        // is passed straight to the chart.
        PowerDistributionChart(
            distribution = leftPowerDistribution,
            modifier =
            Modifier
                .weight(1f)
                .aspectRatio(1f),
            style =
            PowerDistributionChartDefaults.style(
                arcColor = leftPowerColor,
                peakArcColor = leftPeakPowerColor,
            ),
        )

        Spacer(Modifier.width(12.dp))

        PowerDistributionChart(
            distribution = rightPowerDistribution,
            modifier =
            Modifier
                .weight(1f)
                .aspectRatio(1f),
            style =
            PowerDistributionChartDefaults.style(
                arcColor = rightPowerColor,
                peakArcColor = rightPeakPowerColor,
            ),
        )

        PowerDistributionDirectionText(text = "R")
    }
}

@Composable
private fun PowerDistributionDirectionText(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Background comes before size, so the circle fills exactly 24dp. The caller's modifier is
    // added last with then, after the fixed size.
    Box(
        modifier =
        Modifier
            .background(Color(0x803E515C), CircleShape)
            .size(24.dp)
            .then(modifier),
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            fontSize = 14.sp,
            color = ObleBexTheme.colorScheme.textH3,
        )
    }
}

/**
 * The title list must hold at least three strings: the heading at index 0, the first label at 1
 * and the second label at 2. A shorter list throws IndexOutOfBoundsException while composing. Each
 * value is shown under its label as a single ellipsized line.
 */
@Composable
@Suppress("MagicNumber")
private fun PowerCard(
    title: List<String>,
    value1: String,
    value2: String,
    color: Color,
    modifier: Modifier = Modifier,
) {
    @Suppress("MagicNumber")
    Column(
        modifier =
        modifier
            .background(ObleBexTheme.colorScheme.bgColor, RoundedCornerShape(16.dp))
            .padding(12.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier =
                Modifier
                    .size(8.dp)
                    .background(color, RoundedCornerShape(2.dp)),
            )
            // weight(1f) lets the heading take the row width left after the 8dp swatch. That
            // bounds its width, so maxLines and the ellipsis apply instead of pushing the swatch
            // out of the row.
            Text(
                text = title[0],
                color = ObleBexTheme.colorScheme.textH3,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .weight(1f),
            )
        }
        // The label and value lines use fillMaxWidth inside the weighted card. In a narrow card,
        // long text is cut with an ellipsis rather than widening the card.
        Text(
            text = title[1],
            color = ObleBexTheme.colorScheme.textH4,
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .padding(top = 11.dp)
                .fillMaxWidth(),
        )
        Text(
            text = value1,
            color = ObleBexTheme.colorScheme.textH1,
            fontSize = 16.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.fillMaxWidth(),
        )
        Text(
            text = title[2],
            color = ObleBexTheme.colorScheme.textH4,
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .padding(top = 11.dp)
                .fillMaxWidth(),
        )
        Text(
            text = value2,
            color = ObleBexTheme.colorScheme.textH1,
            fontSize = 16.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Puts the left and right offset views side by side at equal widths, 40dp apart. Each view gets
 * its own side's list and a Direction value, so the two lists are never merged here.
 */
@Composable
private fun PedalCenterOffsetCard(
    leftOffsets: List<Int>,
    rightOffsets: List<Int>,
    modifier: Modifier = Modifier,
) {
    // Padding is applied inside the caller's modifier, after its alpha. The title and the row are
    // spaced 12dp apart.
    CardColumn(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = stringResource(id = R.string.pedal_center_offset_chart),
            fontSize = 16.sp,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            PedalCenterOffsetView(
                direction = Direction.Left,
                offsets = leftOffsets,
                modifier = Modifier.weight(1f),
            )
            // The 40dp gap is taken from the row before the two weighted views split what is left
            // equally.
            Spacer(Modifier.width(40.dp))
            PedalCenterOffsetView(
                direction = Direction.Right,
                offsets = rightOffsets,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * The preview wraps the screen in ObleBexTheme, because PowerCard and the direction badges read
 * colors from ObleBexTheme.colorScheme.
 */
@Preview
@Composable
private fun HighLevelDataScreenPreview() {
    @Suppress("MagicNumber")
    ObleBexTheme {
        // With both distributions null, every angle card shows "-" and both charts receive null.
        // The switch and offset fields keep whatever defaults HighLevelDataUiState gives them.
        HighLevelDataScreen(
            uiState =
            HighLevelDataUiState(
                leftPowerDist = null,
                rightPowerDist = null,
            ),
            onDataSwitchChange = {},
            onBackPressed = {},
        )
    }
}
