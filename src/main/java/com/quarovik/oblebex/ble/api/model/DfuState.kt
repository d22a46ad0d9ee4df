/*
 * Tracks firmware update status: Idle carries nothing, while progress, completion and failure each
 * name the target address.
 */
package com.quarovik.oblebex.ble.api.model

sealed interface DfuState {
    data object Idle : DfuState
    data class OnCompleted(val address: String) : DfuState
    data class OnProgress(val address: String, val progress: Int) : DfuState
    data class OnFailed(val address: String, val throwable: Throwable) : DfuState
}
