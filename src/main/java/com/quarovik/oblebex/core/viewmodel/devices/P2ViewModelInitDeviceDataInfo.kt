/*
 * Sets up pedal data for a BLE device: registers notifications, starts them through
 * protocolService, loads memory info only on success, logs any failure, then runs checkUpdate.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.ui.model.PedalInfo
import com.quarovik.oblebex.core.utils.LogHelper

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun P2ViewModel.initDeviceDataInfo(
    collector: FlowCollector<PedalInfo>,
    pedal: PedalInfo,
    bleDevice: BleDevice
) {
    registerNotify(bleDevice)
    val result = protocolService.startNotify()
    if (result.isSuccess) {
        initMemoryInfo()
    }
    result.exceptionOrNull()?.let {
        LogHelper.loge("P2ViewModel", "startNotify failed ${it.message}")
    }
    // Runs whether or not startNotify succeeded.
    checkUpdate(collector, pedal)
}
