/*
 * Wraps P2ViewModel.resetData so it can be passed as a no-argument callback.
 */
package com.quarovik.oblebex.feature.detail.p2

private class ResetData(private val viewModel: P2ViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.resetData()
    }
}
