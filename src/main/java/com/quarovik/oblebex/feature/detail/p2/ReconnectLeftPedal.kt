package com.quarovik.oblebex.feature.detail.p2

// Adapts reconnectLeftPedal, which returns a Job, to a plain callback
private class ReconnectLeftPedal(private val viewModel: P2ViewModel) : () -> Unit {
    override fun invoke() {
        // Whatever the call returns is dropped here.
        viewModel.reconnectLeftPedal()
    }
}
