/*
 * Emits a pedal's PedalInfo into a flow in up to two steps: first with the BLE connection state,
 * then, only when connected, a copy holding battery, serial and version readings, after which
 * extraAction runs on that copy. The viewModel is the receiver for the read calls.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ui.model.PedalDirection
import com.quarovik.oblebex.core.ui.model.PedalInfo
import com.quarovik.oblebex.core.utils.LogHelper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

internal suspend fun FlowCollector<PedalInfo>.emitPedalInfos(
    bleDevice: BleDevice,
    direction: PedalDirection,
    viewModel: P2ViewModel,
    extraAction: suspend FlowCollector<PedalInfo>.(PedalInfo) -> Unit
): Unit = with(viewModel) {
    LogHelper.logd("P2ViewModel", "initPedalInfo ${bleDevice.name} $direction")
    val connected = BleManager.getInstance().isConnected(bleDevice)
    var pedal = PedalInfo(
        connectState = if (connected) ConnectState.CONNECTED else ConnectState.DISCONNECTED,
        direction = direction,
        deviceName = bleDevice.name
    )
    // Emitted before the reads so collectors get the connection state first.
    emit(pedal)
    // Battery and version details are only read from a connected pedal
    if (!connected) return@with
    // Reads run in argument order: battery, serial, hardware then software version.
    pedal = pedal.copy(
        battery = readBattery(bleDevice),
        serialNumber = readSerialNumber(bleDevice),
        hardwareVersion = readHardwareVersion(bleDevice),
        softwareVersion = readSoftwareVersion(bleDevice)
    )
    emit(pedal)
    extraAction(pedal)
}
