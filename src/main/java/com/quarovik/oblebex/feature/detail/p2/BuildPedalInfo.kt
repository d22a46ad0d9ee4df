/*
 * Turns a connection state, optional device information and an optional battery service into one
 * PedalInfo snapshot for a pedal.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.ble.api.proto.BatteryProto
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto

internal suspend fun buildPedalInfo(
    connectionState: ConnectionState,
    deviceInformation: DeviceInformationProto.DeviceInformation?,
    batteryProto: BatteryProto?,
): PedalInfo {
    // The battery is read only while connected and when the battery service exists; otherwise it
    // stays null.
    val battery = if (connectionState.isConnected && batteryProto != null) {
        // A failed read becomes null instead of throwing.
        batteryProto.readBattery().getOrNull()
    } else {
        null
    }

    return PedalInfo(
        connectionState = connectionState,
        battery = battery,
        name = connectionState.bleDevice?.name,
        model = connectionState.bleDevice?.name,
        serialNumber = deviceInformation?.serialNumber,
        hardwareVersion = deviceInformation?.hardwareVersion,
        softwareVersion = deviceInformation?.softwareVersion ?: deviceInformation?.firmwareVersion,
    )
}
