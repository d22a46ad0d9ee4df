/*
 * Listens for notifications on the UART service's notify characteristic and keeps the latest
 * decoded frame in notifyData. resolve must succeed first to capture the characteristic.
 * initialize then registers the callback and enables notifications, and onInvalidated drops the
 * reference. Short error frames patch only errorCode into the current state, records of 41 bytes
 * or more replace the whole state, and any other frame is ignored.
 */
package com.quarovik.oblebex.ble.nordic.impl.service

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.quarovik.oblebex.ble.api.model.T1NotifyData
import com.quarovik.oblebex.ble.api.proto.T1Proto
import com.quarovik.oblebex.ble.nordic.Constraints
import com.quarovik.oblebex.ble.nordic.ext.parseWithBuffer
import com.quarovik.oblebex.ble.nordic.internal.BleManagerMethods
import com.quarovik.oblebex.ble.nordic.utils.BleLogger
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import no.nordicsemi.android.ble.data.Data

internal class T1ProtocolImpl : AbsBleProtoService(), T1Proto {

    companion object {
        private const val TAG = "T1ProtocolImpl"
    }

    override val id: UUID = Constraints.UUID_UART_SERVICE
    override val notifyData = MutableStateFlow(T1NotifyData())

    /**
     * Set by resolve and cleared by onInvalidated; initialize reads it, so it must run after a
     * successful resolve.
     */
    private var notifyCharacteristics: BluetoothGattCharacteristic? = null

    /**
     * Returns false when the service lacks the notify characteristic, in which case the assignment
     * never happens and the field keeps its previous value.
     */
    override fun resolve(service: BluetoothGattService): Boolean {
        notifyCharacteristics =
            service.getCharacteristic(Constraints.UUID_UART_CHARACTER_NOTIFY) ?: return false
        return true
    }

    override fun initialize(methods: BleManagerMethods) {
        // Registers the callback first, then queues the enable request; every incoming frame is
        // routed to handleNotifyData.
        methods.setNotificationCallback(notifyCharacteristics)
            .with { _, data ->
                handleNotifyData(data)
            }
        methods.enableNotifications(notifyCharacteristics).enqueue()
    }

    private fun handleNotifyData(data: Data) {
        BleLogger.i(TAG, "handleNotifyData: ${data.value?.toHexString()}")
        val value = data.value ?: return
        // The error header is checked first, so a frame starting 0x55 0xAA is never parsed as a
        // record whatever its length. Example: 55 AA 03 00 gives errorCode 3.
        if (value.size >= 4 && value[0].toInt() == 0x55 && value[1] == 0xAA.toByte()) {
            // 0x55 0xAA header: the error code is at offset 2
            val errorCode = data.getIntValue(Data.FORMAT_UINT8, 2)
            // getAndUpdate changes only errorCode on the current state atomically, keeping every
            // other field.
            notifyData.getAndUpdate { origin -> origin.copy(errorCode = errorCode) }
            BleLogger.i(TAG, "handleNotifyData errorCode: $errorCode")
        } else if (value.size >= 41) {
            // Frames under 41 bytes without the error header match neither branch and are dropped.
            // Any exception while reading fields is caught and logged, leaving notifyData
            // unchanged.
            runCatching {
                data.parseWithBuffer(6) {
                    // These are sequential reads; the trailing numbers are the running count of
                    // bytes consumed, 28 in all.
                    val totalDistance = getIntValue(Data.FORMAT_UINT32_LE) //4
                    val totalTimeSeconds = getIntValue(Data.FORMAT_UINT32_LE) //8
                    val personalDistance = getIntValue(Data.FORMAT_UINT32_LE) //12
                    val personalTimeSeconds = getIntValue(Data.FORMAT_UINT32_LE) //16
                    val totalAvgPower = getIntValue(Data.FORMAT_UINT16_LE) //18
                    val personalAvgPower = getIntValue(Data.FORMAT_UINT16_LE) //20
                    val bodyWeight = getIntValue(Data.FORMAT_UINT16_LE)  //22
                    val bikeWeight = getIntValue(Data.FORMAT_UINT16_LE) //24
                    val cycleChainParam = getIntValue(Data.FORMAT_UINT8) //25
                    val downHillParam = getIntValue(Data.FORMAT_UINT8) //26
                    // True only when the byte is exactly 1; any other value reads as false.
                    val powerSmoothing = getIntValue(Data.FORMAT_UINT8) == 1//27
                    val upHillParam = getIntValue(Data.FORMAT_UINT8) //28
                    // Temperature and cadence are read at absolute offsets 38 and 39, outside the
                    // sequential reader. The 41-byte minimum keeps both in range.
                    val temperature = data.getIntValue(Data.FORMAT_UINT8, 38)
                    val cadence = data.getIntValue(Data.FORMAT_UINT8, 39)
                    // errorCode is not passed, so a record resets it to the constructor default.
                    T1NotifyData(
                        cadence = cadence,
                        temperature = temperature,
                        totalDistance = totalDistance,
                        personalDistance = personalDistance,
                        personalTimeSeconds = personalTimeSeconds,
                        totalAvgPower = totalAvgPower,
                        bodyWeight = bodyWeight,
                        bikeWeight = bikeWeight,
                        personalAvgPower = personalAvgPower,
                        cycleChainParam = cycleChainParam,
                        totalTimeSeconds = totalTimeSeconds,
                        downHillParam = downHillParam,
                        powerSmoothing = powerSmoothing,
                        upHillParam = upHillParam,
                    )
                }
            }.onSuccess { data ->
                BleLogger.i(TAG, "parseNotifyData success: $data")
                // Replaces the whole state rather than merging, unlike the error path.
                notifyData.value = data
            }.onFailure {
                BleLogger.e(TAG, "parseNotifyData failed: ${it.message}")
            }
        }
    }

    override fun onInvalidated() {
        // After this, initialize has no characteristic to use until resolve succeeds again.
        notifyCharacteristics = null
    }
}
