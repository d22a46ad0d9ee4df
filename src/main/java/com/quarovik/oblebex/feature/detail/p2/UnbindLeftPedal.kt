/*
 * Exposes P2ViewModel.unbindLeftPedal as a plain no-argument function value.
 */
package com.quarovik.oblebex.feature.detail.p2

private class UnbindLeftPedal(private val viewModel: P2ViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.unbindLeftPedal()
    }
}
