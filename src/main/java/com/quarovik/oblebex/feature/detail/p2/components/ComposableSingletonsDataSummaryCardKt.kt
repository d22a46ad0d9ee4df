/*
 * Holds a sample composable that shows DataSummaryCard with fixed summary values and an
 * auto-connect switch that actually toggles.
 */
package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.quarovik.oblebex.feature.detail.p2.DataSummaryInfo

/**
 * DataSummaryCard 的示例内容
 */
object `ComposableSingletons$DataSummaryCardKt` {
    /**
     * isAutoConnect starts true and is kept across recreation by rememberSaveable.
     * onToggleAutoConnect writes the new value back, so the card recomposes with it, while onClick
     * does nothing.
     */
    internal val `lambda$455016548`: @Composable () -> Unit = {
        var isAutoConnect by rememberSaveable { mutableStateOf(true) }
        DataSummaryCard(
            info = DataSummaryInfo(3600, 186, 600, 194),
            isAutoConnect = isAutoConnect,
            onToggleAutoConnect = { isAutoConnect = it },
            onClick = { /* 空实现 */ }
        )
    }
}
