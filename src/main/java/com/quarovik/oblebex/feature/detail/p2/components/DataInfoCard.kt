/*
 * Renders a card of pedaling metrics from a DataInfo, with one labeled row per metric and dividers
 * between the rows. The card and the private extension functions format each value into text, and
 * a missing value shows as the placeholder. Rows given a tip show an info icon. Tapping their
 * label area passes the tip's title resource id and its description resource ids to the caller's
 * onTipClick. The card itself never displays the tip content.
 */
package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quarovik.oblebex.core.R as CoreR
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.CardColumn
import com.quarovik.oblebex.core.ui.components.CardColumnDivider
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.feature.detail.p2.DataInfo

/**
 * Shown for a missing metric, and for a missing side inside a left/right pair.
 */
private const val DEFAULT_VALUE = "--"

@Composable
fun DataInfoCard(
    dataInfo: DataInfo,
    onTipClick: (title: Int, tips: List<Int>) -> Unit
) {
    CardColumn {
        // The power and cadence rows pass no tip, so their labels ignore taps and show no icon. A
        // power of 250 becomes "250Watt", and null shows the placeholder.
        DataRow(
            title = stringResource(id = R.string.power),
            value = dataInfo.power?.let { "${it}Watt" },
        )
        CardColumnDivider()
        DataRow(
            title = stringResource(id = R.string.Cadence),
            value = dataInfo.cadence?.let { "${it}rpm" },
        )
        CardColumnDivider()
        // The tip pairs a title resource id with a list of description resource ids, which are
        // handed unchanged to onTipClick.
        DataRow(
            title = stringResource(id = R.string.lr_balance),
            value = dataInfo.balanceText(),
            tip = R.string.Left_Right_Balance to listOf(R.string.lr_balance_desc1),
            onTipClick = onTipClick,
        )
        CardColumnDivider()
        DataRow(
            title = stringResource(id = R.string.cdc_balance),
            value = dataInfo.cdcText(),
            tip = R.string.cdc_balance to listOf(
                R.string.pedaling_smoothness_desc1,
                R.string.pedaling_smoothness_desc2,
                R.string.pedaling_smoothness_desc3,
            ),
            onTipClick = onTipClick,
        )
        CardColumnDivider()
        DataRow(
            title = stringResource(id = R.string.torque_benefits),
            value = dataInfo.torqueText(),
            tip = R.string.torque_benefits to listOf(
                R.string.torque_benefits_desc,
            ),
            onTipClick = onTipClick
        )
    }
}

/**
 * Lays out one metric row, with the label area on the left and the value pushed to the right edge.
 */
@Composable
private fun DataRow(
    title: String,
    value: String?,
    tip: Pair<Int, List<Int>>? = null,
    onTipClick: (title: Int, tips: List<Int>) -> Unit = { _, _ -> }
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The remember call, keyed on tip and onTipClick, keeps the same click lambda across
        // recompositions until either key changes. Without a tip the lambda does nothing.
        Row(
            modifier = Modifier.noRippleClickable(
                remember(tip, onTipClick) {
                    {
                        if (tip != null) onTipClick(tip.first, tip.second)
                    }
                }
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = ObleBexTheme.colorScheme.textH1,
                fontSize = 15.sp,
                modifier = Modifier.clickable(
                    enabled = tip != null,
                    onClick = remember(tip, onTipClick) {
                        {
                            if (tip != null) onTipClick(tip.first, tip.second)
                        }
                    }
                ),
            )
            if (tip != null) {
                Image(
                    painter = painterResource(id = CoreR.drawable.ic_info),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 4.dp),
                )
            }
        }
        // Takes all remaining width, so every value lines up at the end of its row.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = value ?: DEFAULT_VALUE,
            fontSize = 14.sp,
            color = ObleBexTheme.colorScheme.textH3,
        )
    }
}

@Preview
@Composable
private fun DataInfoCardPreview() {
    ObleBexTheme {
        DataInfoCard(dataInfo = DataInfo()) { _, _ -> }
    }
}

/**
 * Returns null only when both sides are missing, so the row shows a single placeholder. Left 48
 * with right null gives "48/--%".
 */
private fun DataInfo.balanceText(): String? {
    if (leftBalance == null && rightBalance == null) return null
    val left = leftBalance ?: DEFAULT_VALUE
    val right = rightBalance ?: DEFAULT_VALUE
    return "${left}/${right}%"
}

/**
 * Follows the same rule as balanceText, applied to the CDC pair.
 */
private fun DataInfo.cdcText(): String? {
    if (lefCdcBalance == null && rightCdcBalance == null) return null
    val left = lefCdcBalance ?: DEFAULT_VALUE
    val right = rightCdcBalance ?: DEFAULT_VALUE
    return "${left}/${right}%"
}

/**
 * Follows the same rule for torque benefits. Left 70 and right 72 give "70/72%".
 */
private fun DataInfo.torqueText(): String? {
    if (leftTorqueBenefits == null && rightTorqueBenefits == null) return null
    val left = leftTorqueBenefits ?: DEFAULT_VALUE
    val right = rightTorqueBenefits ?: DEFAULT_VALUE
    return "${left}/${right}%"
}
