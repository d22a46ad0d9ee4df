/*
 * Exposes indoor-bike readings as a Flow of IndoorBikeData. The companion is the typed key and
 * holds the fitness-machine service UUID and the indoor-bike-data characteristic UUID.
 */
package com.quarovik.oblebex.ble.api.proto

import com.quarovik.oblebex.ble.api.BleProtoService
import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface FitnessMachineProto : BleProtoService {
    companion object Key : BleProtoService.ServiceKey<FitnessMachineProto> {
        val SERVICE_UUID: UUID = UUID.fromString("00001826-0000-1000-8000-00805f9b34fb")

        val CHARACTER_UUID_INDOOR_BIKE_DATA: UUID =
            UUID.fromString("00002ad2-0000-1000-8000-00805f9b34fb")
    }

    /**
     * Every metric is nullable, so one reading can carry only some fields. Speeds and cadences are
     * Float, while distance, resistance and power are Int.
     */
    data class IndoorBikeData(
        val instSpeed: Float?,
        val avgSpeed: Float?,
        val instCadence: Float?,
        val avgCadence: Float?,
        val totalDistance: Int?,
        val resistanceLevel: Int?,
        val instPower: Int?,
        val avgPower: Int?,
    )

    fun getIndoorBikeData(): Flow<IndoorBikeData>
}
