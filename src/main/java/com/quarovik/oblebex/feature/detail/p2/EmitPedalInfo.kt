/*
 * Streams PedalInfo for one device by combining its connection state with its device information,
 * rebuilding the snapshot whenever either changes.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.proto.BatteryProto
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private suspend fun emitPedalInfo(
    collector: FlowCollector<PedalInfo>,
    map: BleDeviceManager.BleProtoServiceMap,
    manager: BleDeviceManager,
) {
    // Without the device information service, a one-item null flow still lets combine emit.
    val deviceInformationFlow = map[DeviceInformationProto.Key]?.deviceInformation ?: flowOf(null)
    val batteryProto = map[BatteryProto.Key]
    // Suspends until the combined flow completes; nothing is emitted before connectionState has
    // produced a value.
    collector.emitAll(
        combine(manager.connectionState, deviceInformationFlow) { connectionState, deviceInformation ->
            buildPedalInfo(connectionState, deviceInformation, batteryProto)
        },
    )
}
