/*
 * Copies each emitted pedal info into the view model's right pedal state, replacing the previous
 * value.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.quarovik.oblebex.core.ui.model.PedalInfo

import kotlinx.coroutines.flow.FlowCollector

class InitDeviceDataInfoCollector(private val viewModel: P2ViewModel) : FlowCollector<PedalInfo> {
    override suspend fun emit(value: PedalInfo) {
        viewModel._rightPedalInfoFlow.value = value
    }
}
