/*
 * Wraps a calibration start as a no-argument callback that passes the shared state and start
 * function to scope.startCalibration.
 */
package com.quarovik.oblebex.feature.detail.p2

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

private class ZeroCalibrationStartAction(
    private val scope: CoroutineScope,
    private val state: MutableState<ZeroCalibrationState>,
    private val onStartCalibration: suspend () -> Boolean
) : () -> Unit {
    override fun invoke() {
        scope.startCalibration(state, onStartCalibration)
    }
}
