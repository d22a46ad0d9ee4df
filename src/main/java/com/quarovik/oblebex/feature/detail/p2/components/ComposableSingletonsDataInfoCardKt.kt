package com.quarovik.oblebex.feature.detail.p2.components

import androidx.compose.runtime.Composable
import com.quarovik.oblebex.feature.detail.p2.DataInfo

/**
 * DataInfoCard 的示例内容
 */
object `ComposableSingletons$DataInfoCardKt` {
    /**
     * Sample values are passed positionally to DataInfo; the fifth argument is null, and the tip
     * click handler does nothing.
     */
    internal val `lambda$951597813`: @Composable () -> Unit = {
        val pedalGap = 250
        val code = 85
        val officeSec = 48
        val gapSize = 85

        DataInfoCard(
            dataInfo = DataInfo(pedalGap, code, officeSec, gapSize, null, 72),
            onTipClick = { _, _ -> } // 空实现
        )
    }
}
