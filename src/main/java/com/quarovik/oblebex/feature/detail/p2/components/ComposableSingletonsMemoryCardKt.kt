/*
 * Holds a sample composable that renders MemoryCard with fixed memory figures and a working
 * auto-upload switch.
 */
package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.quarovik.oblebex.feature.detail.p2.MemoryInfo

/**
 * MemoryCard 的示例内容
 */
object `ComposableSingletons$MemoryCardKt` {
    /**
     * autoUpload starts true and survives recreation through rememberSaveable. The first
     * MemoryInfo argument starts with 3L, so 3L * 1024 * 1024 = 3,145,728 is computed as a Long.
     */
    internal val `lambda$1907273194`: @Composable () -> Unit = {
        var autoUpload by rememberSaveable { mutableStateOf(true) }

        MemoryCard(
            info = MemoryInfo(3L * 1024 * 1024, 5),
            autoUpload = autoUpload,
            onToggleAutoUpload = { autoUpload = it },
            onNavigateToDetail = { /* 空实现 */ }
        )
    }
}
