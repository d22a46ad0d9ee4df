/*
 * Reads the battery level from a connected device through the manager. resolve must find the level
 * characteristic in the discovered service before readBattery can succeed. onInvalidated clears
 * that characteristic again, so reads fail until the next successful resolve.
 */
package com.quarovik.oblebex.ble.nordic.impl.service

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService

import com.quarovik.oblebex.ble.api.proto.BatteryProto
import com.quarovik.oblebex.ble.nordic.internal.BleManagerMethods
import com.quarovik.oblebex.ble.nordic.utils.BleLogger

import java.util.UUID
import java.util.concurrent.CancellationException

import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.ktx.suspend

internal class InternalBatteryProtoImpl(
    private val manager: BleManagerMethods
) : AbsBleProtoService(), BatteryProto {

    companion object {
        private const val TAG = "InternalBatteryProtoImpl"
    }

    /**
     * Volatile so that a value written by resolve or onInvalidated is seen by readBattery on
     * another thread.
     */
    @Volatile
    private var batteryCharacteristics: BluetoothGattCharacteristic? = null

    override val id: UUID get() = BatteryProto.SERVICE_UUID

    /**
     * Reads one unsigned byte at offset 0, so levels span 0 to 255. A missing characteristic or
     * empty data ends as a failed Result, not a thrown exception.
     */
    override suspend fun readBattery(): Result<Int> = runCatching {
        val characteristic = batteryCharacteristics
            ?: error("Battery characteristic not resolved")

        val data: Data = manager.readCharacteristic(characteristic).suspend()
        data.getIntValue(Data.FORMAT_UINT8, 0)
            ?: throw RuntimeException("Invalid battery data: $data")
    }.onFailure { e ->
        BleLogger.e(TAG, "readBattery failed: ${e.message}")
        // Cancellation must propagate to the caller's coroutine
        if (e is CancellationException) {
            // runCatching also catches cancellation, so it is logged first and then rethrown here.
            throw e
        }
    }.onSuccess { level ->
        BleLogger.i(TAG, "readBattery success: $level")
    }

    /**
     * When the service lacks the level characteristic, this returns false and leaves any earlier
     * value untouched.
     */
    override fun resolve(service: BluetoothGattService): Boolean {
        val characteristic =
            service.getCharacteristic(BatteryProto.CHARACTER_UUID_BATTERY_LEVEL)
        if (characteristic != null) {
            batteryCharacteristics = characteristic
            return true
        }
        return false
    }

    /**
     * Nothing to set up, because the level is only read on demand and never subscribed to.
     */
    override fun initialize(methods: BleManagerMethods) = Unit

    override fun onInvalidated() {
        batteryCharacteristics = null
    }
}
