/*
 * Defines a battery-level service contract. Its companion is the typed service key and holds the
 * service and characteristic UUIDs.
 */
package com.quarovik.oblebex.ble.api.proto

import com.quarovik.oblebex.ble.api.BleProtoService
import java.util.UUID

interface BatteryProto : BleProtoService {
    companion object Key : BleProtoService.ServiceKey<BatteryProto> {
        val SERVICE_UUID: UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb")

        val CHARACTER_UUID_BATTERY_LEVEL: UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb")
    }

    suspend fun readBattery(): Result<Int>
}
