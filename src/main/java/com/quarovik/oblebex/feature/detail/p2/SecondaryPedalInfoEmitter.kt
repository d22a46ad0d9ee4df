/*
 * Does for a secondary device what the primary pedal emitter does. It relays the controller's
 * pedal info flow while a device is present, and otherwise emits one Disconnected PedalInfo.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.ble.api.proto.P2SecondaryDevice
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * 从设备版 [emitPrimaryPedalInfo]：参数类型是 [P2SecondaryDevice]，
 * 作为 `BleDeviceManager` 传给 [P2DeviceController.pedalInfoFlow]。
 *
 * 未在场时同样发射一帧 Disconnected。
 */
suspend fun FlowCollector<Any?>.emitSecondaryPedalInfo(
    secondary: P2SecondaryDevice?,
    controller: P2DeviceController
) {
    if (secondary != null) {
        emitAll(controller.pedalInfoFlow(secondary as BleDeviceManager))
        // Stops a Disconnected frame from trailing the relayed flow.
        return
    }
    emit(PedalInfo(connectState = ConnectionState.Disconnected()))
}
