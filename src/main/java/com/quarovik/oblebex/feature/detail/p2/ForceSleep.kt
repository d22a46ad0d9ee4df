/*
 * Exposes P2ViewModel.forceSleep as a plain no-argument function value.
 */
package com.quarovik.oblebex.feature.detail.p2

private class ForceSleep(private val viewModel: P2ViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.forceSleep()
    }
}
