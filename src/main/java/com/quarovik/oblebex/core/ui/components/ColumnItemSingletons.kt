/*
 * Prebuilt composable lambdas assemble a sample settings screen from ColumnItem rows inside
 * CardColumn cards. Content flows outward: row lambdas for privacy, advanced data and versions
 * feed columnContent, which stacks them as cards, and surfaceContent wraps that column in a
 * Surface. Each lambda is stored once as a val, so every use passes the same instance.
 */
package com.quarovik.oblebex.core.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.model.ColumnItemDefaults
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

private object ColumnItemSingletons {

    val emptyRowScopeContent: @Composable (RowScope.() -> Unit) = {}

    val emptyContent: @Composable (() -> Unit) = {}

    /**
     * isChecked is remembered inside this lambda, so it starts false and survives recomposition;
     * each tap writes the new value back, which redraws the row checked or unchecked.
     */
    val privacyAgreementCard: @Composable (ColumnScope.() -> Unit) = {
        var isChecked by remember { mutableStateOf(false) }
        ColumnItem(
            title = stringResource(R.string.Privacy_Agreement),
            checked = isChecked,
            onCheckedChange = { isChecked = it },
        )
    }

    /**
     * Only the title is passed, so every other ColumnItem parameter falls back to its default.
     */
    val privacyAgreementCardNoState: @Composable (ColumnScope.() -> Unit) = {
        ColumnItem(
            title = stringResource(R.string.Privacy_Agreement),
        )
    }

    /**
     * The title is given as a RowScope slot rather than a string, with the default ColumnItem
     * style applied explicitly.
     */
    val advancedDataPrimaryText: @Composable (RowScope.() -> Unit) = {
        ColumnItemPrimaryText(
            text = stringResource(R.string.advanced_data),
            style = ColumnItemDefaults.style(),
        )
    }

    val openArrowText: @Composable (RowScope.() -> Unit) = {
        Text("开 >")
    }

    val advancedDataDesc: @Composable (() -> Unit) = {
        ColumnItemDescText(
            text = stringResource(R.string.p2_advanced_data_tips),
            style = ColumnItemDefaults.style(),
        )
    }

    /**
     * This call uses composable slots for title, value and desc instead of plain strings, so each
     * part can be swapped independently.
     */
    val advancedDataItem: @Composable (ColumnScope.() -> Unit) = {
        ColumnItem(
            title = advancedDataPrimaryText,
            value = openArrowText,
            desc = advancedDataDesc
        )
    }

    /**
     * A divider follows each row, including the last. Only the firmware row overrides its
     * secondary text color, using the theme's primary color.
     */
    val versionItems: @Composable (ColumnScope.() -> Unit) = {
        // 硬件版本
        ColumnItem(
            title = stringResource(R.string.Hardware_version),
            desc = "v1.5.0",
        )
        CardColumnDivider()
        // 固件版本
        ColumnItem(
            title = stringResource(R.string.Firmware_version),
            desc = "v2.5.0",
            style = ColumnItemDefaults.style(
                secondaryTextColor = ObleBexTheme.colorScheme.primary,
            ),
        )
        CardColumnDivider()
    }

    /**
     * Cards appear in call order, inset by 8dp and spaced 8dp apart.
     */
    val columnContent: @Composable (() -> Unit) = {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // 隐私政策
            CardColumn(content = privacyAgreementCard)
            // This card sits beside the stateful one above, so both variants show together.
            CardColumn(content = privacyAgreementCardNoState)
            // 高级数据
            CardColumn(content = advancedDataItem)
            // 版本
            CardColumn(content = versionItems)
        }
    }

    /**
     * The Surface supplies the themed background behind the column.
     */
    val surfaceContent: @Composable (() -> Unit) = {
        Surface(
            content = columnContent,
        )
    }
}
