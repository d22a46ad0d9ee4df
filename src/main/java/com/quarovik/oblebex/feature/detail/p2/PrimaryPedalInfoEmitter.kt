/*
 * Relays the controller's pedal info flow for a present primary device until that flow completes.
 * With no device, it emits one PedalInfo in a Disconnected state instead.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.ble.api.proto.P2PrimaryDevice
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * 主设备：在场时发射 [P2DeviceController.pedalInfoFlow] 产出的 PedalInfo 流；
 * 不在场时发射一帧 `Disconnected` 状态的 PedalInfo。
 */
suspend fun FlowCollector<Any?>.emitPrimaryPedalInfo(
    primary: P2PrimaryDevice?,
    controller: P2DeviceController
) {
    // 1) 主设备在场：交出它的 PedalInfo Flow
    if (primary != null) {
        emitAll(controller.pedalInfoFlow(primary as BleDeviceManager))
        // Without this return, a Disconnected frame would follow the relayed flow.
        return
    }

    // 2) 主设备不在场：发射一帧 Disconnected
    emit(PedalInfo(connectState = ConnectionState.Disconnected()))
}
