/*
 * Wraps P2ViewModel.clearStorage so it can be passed as a no-argument callback.
 */
package com.quarovik.oblebex.feature.detail.p2

private class ClearStorage(private val viewModel: P2ViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearStorage()
    }
}
