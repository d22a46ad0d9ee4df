/*
 * Renders a collapsible memory card showing remaining bytes against a fixed "4M" label, a count,
 * and a clear action. The caller owns the expanded flag. Tapping the title reports the inverted
 * value through onExpandedChange, and the body rows appear only while expanded is true.
 * formatFileSize turns the byte count into a one-decimal MB or KB string, or plain bytes below
 * 1024.
 */
package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.CardColumn
import com.quarovik.oblebex.core.ui.components.CardColumnDivider
import com.quarovik.oblebex.core.ui.components.ColumnItem
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.feature.components.ExpandableTitle
import com.quarovik.oblebex.feature.detail.p2.MemoryInfo

@Composable
fun MemoryCard(
    memoryInfo: MemoryInfo,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onClearClick: () -> Unit,
) {
    CardColumn {
        // The unnamed true fills ExpandableTitle's third parameter by position, so its meaning
        // depends on that signature's order.
        ExpandableTitle(
            title = stringResource(R.string.p6_memory),
            expanded = expanded,
            true,
            onClick = { onExpandedChange(!expanded) },
        )
        // The divider and rows animate in and out whenever the caller flips expanded, rather than
        // being swapped instantly.
        AnimatedVisibility(visible = expanded) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                CardColumnDivider()
                // The "/4M" suffix is a fixed string and is not derived from memoryInfo.
                ColumnItem(
                    title = stringResource(R.string.p6_remaining_memory),
                    desc = formatFileSize(memoryInfo.remainingBytes) + "/4M",
                )
                CardColumnDivider()
                ColumnItem(
                    title = stringResource(R.string.p6_fit_count),
                    desc = memoryInfo.fitCount.toString(),
                )
                CardColumnDivider()
                // This row has an icon and a click handler instead of a description; the clear
                // action itself is left to the caller.
                ColumnItem(
                    title = stringResource(R.string.p6_clear_memory),
                    painter = painterResource(id = com.quarovik.oblebex.core.R.drawable.ic_clean),
                    onClick = onClearClick,
                )
            }
        }
    }
}

/**
 * String.format uses the default locale, so the decimal separator can vary. For example, 494 *
 * 1024 = 505856 bytes is under 1048576 but at least 1024, giving 505856 / 1024 = "494.0KB". Zero
 * or negative values fall through to the plain "B" form.
 */
private fun formatFileSize(bytes: Long): String = when {
    bytes >= 1024 * 1024 -> "%.1fMB".format(bytes / (1024.0 * 1024.0))
    bytes >= 1024 -> "%.1fKB".format(bytes / 1024.0)
    else -> "$bytes B"
}

@Preview(showBackground = true)
@Composable
private fun MemoryCardExpandedPreview() {
    ObleBexTheme {
        // With these values the remaining row reads "494.0KB/4M".
        MemoryCard(
            memoryInfo = MemoryInfo(
                remainingBytes = 494 * 1024,
                fitCount = 3,
            ),
            expanded = true,
            onExpandedChange = {},
            onClearClick = {},
        )
    }
}
