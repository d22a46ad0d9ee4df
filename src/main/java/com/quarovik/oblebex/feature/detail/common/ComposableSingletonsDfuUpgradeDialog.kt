/*
 * Keeps one preview lambda per DfuState case shown: idle, progress, completed and failed. Each
 * passes a fixed sample state to DfuStatePreview so the dialog can be rendered in that state.
 */
package com.quarovik.oblebex.feature.detail.common

import androidx.compose.runtime.Composable

import com.quarovik.oblebex.ble.api.model.DfuState

internal object ComposableSingletonsDfuUpgradeDialog {
    val `dfuIdlePreview`: @Composable () -> Unit = {
        DfuStatePreview(DfuState.Idle)
    }
    val `dfuProgressPreview`: @Composable () -> Unit = {
        DfuStatePreview(DfuState.OnProgress("", 30))
    }
    val `dfuCompletedPreview`: @Composable () -> Unit = {
        DfuStatePreview(DfuState.OnCompleted(""))
    }
    /**
     * The failure sample carries a bare RuntimeException with no message.
     */
    val `dfuFailedPreview`: @Composable () -> Unit = {
        DfuStatePreview(
            DfuState.OnFailed(
                "",
                RuntimeException()
            )
        )
    }
}
