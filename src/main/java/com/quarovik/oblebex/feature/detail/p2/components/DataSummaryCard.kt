/*
 * Shows a collapsible data summary card: the title row toggles expansion, and when expanded the
 * card lists four label and value rows for system and personal cumulative time and average power,
 * then a reset row. The caller owns the expanded state and receives the requested new value
 * through onExpandedChange. The caller also handles the reset through onResetClick.
 */
package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.R as CoreR
import com.quarovik.oblebex.core.ui.components.CardColumn
import com.quarovik.oblebex.core.ui.components.CardColumnDivider
import com.quarovik.oblebex.core.ui.components.ColumnItem
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.feature.components.ExpandableTitle
import com.quarovik.oblebex.feature.detail.p2.DataSummaryInfo

@Composable
fun DataSummaryCard(
    dataSummaryInfo: DataSummaryInfo,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onResetClick: () -> Unit
) {
    CardColumn {
        ExpandableTitle(
            title = stringResource(R.string.Data),
            expanded = expanded,
            enabled = true,
            onClick = { onExpandedChange(!expanded) }
        )
        // Shows or hides the rows with an animation; when expanded is false only the title stays
        // visible.
        AnimatedVisibility(
            visible = expanded,
        ) {
            Column {
                // Each divider comes before its row, so this first one separates the rows from the
                // title.
                CardColumnDivider()
                ColumnItem(
                    stringResource(R.string.Sys_cum_time),
                    dataSummaryInfo.sysRuntimeText
                )
                CardColumnDivider()
                ColumnItem(
                    stringResource(R.string.Total_avg_power),
                    dataSummaryInfo.sysAvgPowerText
                )
                CardColumnDivider()
                ColumnItem(
                    stringResource(R.string.Prnl_cum_time),
                    dataSummaryInfo.personalRuntimeText
                )
                CardColumnDivider()
                ColumnItem(
                    stringResource(R.string.Prnl_avg_power),
                    dataSummaryInfo.personalAvgPowerText
                )
                CardColumnDivider()
                // Unlike the rows above, this item gets a painter from the core drawables and
                // onResetClick as its click handler, with no value text.
                ColumnItem(
                    stringResource(R.string.reset_personal_data),
                    painter = painterResource(CoreR.drawable.common_refresh_green),
                    onClick = onResetClick
                )
            }
        }
    }
}

@Preview(name = "Expanded Card")
@Composable
private fun DataSummaryCardExpandedPreview() {
    ObleBexTheme {
    }
}
