/*
 * Receives indoor bike readings from a fitness machine service as notifications and republishes
 * the latest parsed value as a flow. resolve keeps the bike data characteristic, and initialize
 * then registers a notification callback and enables notifications on it. Each packet passes
 * through handleIndoorBikeData into a state flow. Collectors see only non-null values, so nothing
 * is emitted until the first packet parses.
 */
package com.quarovik.oblebex.ble.nordic.impl.service

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService

import com.quarovik.oblebex.ble.api.proto.FitnessMachineProto
import com.quarovik.oblebex.ble.api.proto.FitnessMachineProto.IndoorBikeData
import com.quarovik.oblebex.ble.nordic.ext.parseWithBuffer
import com.quarovik.oblebex.ble.nordic.internal.BleManagerMethods
import com.quarovik.oblebex.ble.nordic.utils.BleLogger

import java.util.UUID

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

import no.nordicsemi.android.ble.data.Data

internal class InternalFitnessMachineProtoImpl : AbsBleProtoService(), FitnessMachineProto {

    companion object {
        private const val TAG = "FitnessMachineProtoImpl"
    }

    private var indoorBikeDataChar: BluetoothGattCharacteristic? = null
    /**
     * Starts null, which filterNotNull hides. A packet that fails to parse leaves the last good
     * reading in place.
     */
    private val _indoorBikeData = MutableStateFlow<IndoorBikeData?>(null)
    private val indoorBikeData: Flow<IndoorBikeData> = _indoorBikeData.filterNotNull()

    override val id: UUID get() = FitnessMachineProto.SERVICE_UUID

    override fun resolve(service: BluetoothGattService): Boolean {
        val characteristic =
            service.getCharacteristic(FitnessMachineProto.CHARACTER_UUID_INDOOR_BIKE_DATA)
        if (characteristic != null) {
            indoorBikeDataChar = characteristic
            return true
        }
        return false
    }

    /**
     * The callback is registered before notifications are enabled, so the first packet already has
     * a handler. This relies on resolve having stored the characteristic first.
     */
    override fun initialize(methods: BleManagerMethods) {
        methods.setNotificationCallback(indoorBikeDataChar).with { _, data ->
            handleIndoorBikeData(data)
        }
        methods.enableNotifications(indoorBikeDataChar).fail { _, status ->
            BleLogger.e(TAG, "enableNotifications failed $status")
        }.done {
            BleLogger.i(TAG, "enableNotifications success")
        }.enqueue()
    }

    override fun getIndoorBikeData(): Flow<IndoorBikeData> {
        return indoorBikeData
    }

    private fun handleIndoorBikeData(data: Data) {
        runCatching {
            // Two bytes is the minimum because the 16-bit flags field is read first.
            if (data.size() < 2) {
                throw IllegalArgumentException("invalid data size ${data.size()}")
            }
            // No read passes an offset, so the field blocks below must stay in flag-bit order to
            // line up with the packet.
            data.parseWithBuffer {
                // Take flags 0x0044: bit 0 is clear and bits 2 and 6 are set, so the packet
                // carries speed, then cadence, then power. A raw speed of 2550 becomes 25.5 and a
                // raw cadence of 180 becomes 90.
                val flags = getIntValue(Data.FORMAT_UINT16)
                    ?: throw IllegalArgumentException("flags is null")
                // Instantaneous speed is present only when bit 0 is clear
                val instantaneousSpeed = if ((flags and 1) == 0) {
                    getIntValue(Data.FORMAT_UINT16)?.times(0.01f)
                } else null

                // contains tests a bit position, not a value, so contains 1 checks mask 2.
                val averageSpeed = if (flags contains 1) {
                    getIntValue(Data.FORMAT_UINT16)?.times(0.01f)
                } else null

                val instantaneousCadence = if (flags contains 2) {
                    getIntValue(Data.FORMAT_UINT16)?.times(0.5f)
                } else null

                val averageCadence = if (flags contains 3) {
                    getIntValue(Data.FORMAT_UINT16)?.times(0.5f)
                } else null

                val totalDistance = if (flags contains 4) {
                    // A 24-bit field, kept unscaled.
                    getIntValue(Data.FORMAT_UINT24)
                } else null

                val resistanceLevel = if (flags contains 5) {
                    getIntValue(Data.FORMAT_UINT16)
                } else null

                val instantaneousPower = if (flags contains 6) {
                     getIntValue(Data.FORMAT_UINT16)
                } else null

                val averagePower = if (flags contains 7) {
                     getIntValue(Data.FORMAT_UINT16)
                } else null

                IndoorBikeData(
                    instSpeed = instantaneousSpeed,
                    avgSpeed = averageSpeed,
                    instCadence = instantaneousCadence,
                    avgCadence = averageCadence,
                    totalDistance = totalDistance,
                    resistanceLevel = resistanceLevel,
                    instPower = instantaneousPower,
                    avgPower = averagePower
                )
            }
        }.onSuccess {
            BleLogger.i(TAG, "handleIndoorBikeData success $it")
            // Publishing only on success keeps the flow at the last valid reading.
            _indoorBikeData.value = it
        }.onFailure {
            BleLogger.e(TAG, "handleIndoorBikeData failed ${it.message}")
        }
    }

    /**
     * Shifts 1 left by the bit position, so 5 contains 2 is true and 5 contains 1 is false.
     */
    private infix fun Int.contains(bit: Int) = (this and (1 shl bit)) != 0

    /**
     * Only the characteristic is cleared, and the last reading stays in the flow for existing
     * collectors.
     */
    override fun onInvalidated() {
        indoorBikeDataChar = null
    }
}
