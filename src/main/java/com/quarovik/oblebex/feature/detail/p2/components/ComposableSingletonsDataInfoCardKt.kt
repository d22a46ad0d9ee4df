package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.runtime.Composable
import com.quarovik.oblebex.feature.detail.p2.DataInfo

/**
 * DataInfoCard 的示例内容
 */
object `ComposableSingletons$DataInfoCardKt` {
    /**
     * Sample values are passed positionally to DataInfo; the fifth argument is null, and the edit
     * toggle does nothing.
     */
    internal val `lambda$951597813`: @Composable () -> Unit = {
        val pedalGap = 250
        val code = 85
        val officeSec = 48
        val gapSize = 85

        DataInfoCard(
            info = DataInfo(pedalGap, code, officeSec, gapSize, null, 72),
            onToggleEditMode = { _, _ -> } // 空实现
        )
    }
}
