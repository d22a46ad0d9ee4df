/*
 * Exposes device information strings as observable state. The companion is the typed service key
 * and lists the service UUID plus one characteristic UUID for each field.
 */
package com.quarovik.oblebex.ble.api.proto

import com.quarovik.oblebex.ble.api.BleProtoService
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow

interface DeviceInformationProto : BleProtoService {
    companion object Key : BleProtoService.ServiceKey<DeviceInformationProto> {
        val SERVICE_UUID: UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
        val CHARACTER_UUID_SERIAL_NUMBER: UUID = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb")
        val CHARACTER_UUID_FIRMWARE_VERSION: UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")
        val CHARACTER_UUID_HARDWARE_VERSION: UUID = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb")
        val CHARACTER_UUID_SOFTWARE_VERSION: UUID = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")
    }

    /**
     * Each field is nullable, so one value can stay unknown while the others are filled in.
     */
    data class DeviceInformation(
        val serialNumber: String?,
        val hardwareVersion: String?,
        val firmwareVersion: String?,
        val softwareVersion: String?,
    )

    /**
     * A StateFlow always holds a current value, so a collector receives the latest snapshot as
     * soon as it starts collecting.
     */
    val deviceInformation: StateFlow<DeviceInformation>
}
