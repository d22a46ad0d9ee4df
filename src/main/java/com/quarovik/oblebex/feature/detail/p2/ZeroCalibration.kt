/*
 * Exposes P2ViewModel.zeroCalibration as a suspending function value, so callers must invoke it
 * from a coroutine.
 */
package com.quarovik.oblebex.feature.detail.p2

private class ZeroCalibration(private val viewModel: P2ViewModel) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean {
        return viewModel.zeroCalibration()
    }
}
