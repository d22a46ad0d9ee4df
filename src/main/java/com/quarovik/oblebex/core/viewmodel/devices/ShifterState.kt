/*
 * Either Idle, or AwaitConnectResult carrying an isLeft flag and a timeMills value while a connect
 * result is pending.
 */
package com.quarovik.oblebex.core.viewmodel.devices

sealed interface ShifterState {
    data object Idle : ShifterState

    data class AwaitConnectResult(
        val isLeft: Boolean,
        val timeMills: Long
    ) : ShifterState
}
