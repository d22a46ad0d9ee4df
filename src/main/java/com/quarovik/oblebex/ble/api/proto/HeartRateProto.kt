/*
 * Offers heart rate both as a Flow of values and as a StateFlow holding the latest one. The
 * companion is the typed key and carries both UUIDs.
 */
package com.quarovik.oblebex.ble.api.proto

import com.quarovik.oblebex.ble.api.BleProtoService
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface HeartRateProto : BleProtoService {
    companion object Key : BleProtoService.ServiceKey<HeartRateProto> {
        val SERVICE_UUID: UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")

        val CHARACTER_UUID_HEART_RATE: UUID = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb")
    }

    val heartRatesStream: Flow<Int>

    val heartRate: StateFlow<Int>
}
