/*
 * Drives an H2 electrocardiogram stream over a UART GATT service with one write and one notify
 * characteristic. isRequiredServiceSupported stores both characteristics, initialize pushes every
 * notification into one state flow, and start sends the start command. start then returns that
 * flow filtered to frames that pass the size, header, CRC and command checks, and get answers the
 * ECG key with the manager itself.
 */
package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context

import com.quarovik.oblebex.ble.api.BleProtoService
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.proto.BatteryProto
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import com.quarovik.oblebex.ble.api.proto.ElectrocardiogramProto
import com.quarovik.oblebex.ble.api.proto.HeartRateProto
import com.quarovik.oblebex.ble.nordic.Constraints
import com.quarovik.oblebex.ble.nordic.ext.toByteArray
import com.quarovik.oblebex.ble.nordic.impl.service.impl
import com.quarovik.oblebex.ble.nordic.impl.service.internalImpl

import java.nio.ByteOrder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter

internal class H2DeviceManager(context: Context, bluetoothDevice: BluetoothDevice) : BaseDeviceManager(context, bluetoothDevice),
    ElectrocardiogramProto {
    override val tag: String = "H2DeviceManager"

    override val deviceType: BleDeviceType = BleDeviceType.H2

    private var writeCharacteristics: BluetoothGattCharacteristic? = null

    private var notifyCharacteristics: BluetoothGattCharacteristic? = null

    /**
     * As a StateFlow this keeps only the newest packet, so a collector that falls behind skips
     * frames.
     */
    private val notifyData = MutableStateFlow<ByteArray>(byteArrayOf())

    override fun initProtoServices() {
        protoServices[DeviceInformationProto.Key] = DeviceInformationProto.Key.internalImpl()
        protoServices[BatteryProto.Key] = BatteryProto.Key.internalImpl(this)
        protoServices[HeartRateProto.Key] = HeartRateProto.Key.impl()
    }

    override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
        // Each missing piece returns false early; writeCharacteristics may already be set when the
        // notify lookup then fails.
        val service = gatt.getService(Constraints.UUID_UART_SERVICE) ?: return false
        writeCharacteristics = service.getCharacteristic(Constraints.UUID_UART_CHARACTER_WRITE) ?: return false
        notifyCharacteristics = service.getCharacteristic(Constraints.UUID_UART_CHARACTER_NOTIFY) ?: return false
        return super.isRequiredServiceSupported(gatt)
    }

    override fun initialize() {
        super.initialize()

        // Needs notifyCharacteristics from isRequiredServiceSupported; the callback is set before
        // notifications are enabled so it is in place for the first packet.
        setNotificationCallback(notifyCharacteristics).apply {
            with { _, data ->
                val bytes = data.value ?: return@with
                // Packets with a null value are dropped; every other packet replaces the state
                // unchecked, and validation happens only in start's filter.
                notifyData.value = bytes

            }

        }
        enableNotifications(notifyCharacteristics).enqueue()
    }

    override fun onServicesInvalidated() {
        super.onServicesInvalidated()
        notifyCharacteristics = null
    }

    override fun start(): Flow<ByteArray> {
        // Clearing first stops a frame from an earlier session being replayed to the new
        // collector; the empty array fails the size check and is filtered out.
        notifyData.value = byteArrayOf()
        writeCharacteristic(writeCharacteristics, DATA_START_ECG, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
            .enqueue()
        return notifyData.filter {
            return@filter isValidEcgData(it)
        }
    }

    override fun stop() {
        writeCharacteristic(writeCharacteristics, DATA_STOP_ECG, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
            .enqueue()
    }

    override fun <T : BleProtoService> get(key: BleProtoService.ServiceKey<T>): T? {
        if (key == ElectrocardiogramProto.Key) {
            return this as T
        }
        return super.get(key)
    }

    companion object {
        /**
         * Frames are 38 bytes: indexes 0–1 the header, 2 the command, 3–35 unchecked and 36–37 a
         * CRC over indexes 0–35; outgoing commands are the header plus one byte.
         */
        private val SEND_DATA_HEADER = byteArrayOf(0xA5.toByte(), 0x5A.toByte())
        private val DATA_START_ECG = SEND_DATA_HEADER + byteArrayOf(0x01)
        private val DATA_STOP_ECG = SEND_DATA_HEADER + byteArrayOf(0x00)
        private const val DATA_SIZE = 38
        private const val CMD_ECG_DATA: Byte = 0xF1.toByte()
    }

    /**
     * Standard CRC-16/MODBUS: starts at 0xFFFF and shifts each byte in low bit first against the
     * reflected polynomial 0xA001; for empty input the result stays 0xFFFF, which toShort makes
     * -1.
     */
    private fun crc16Modbus(data: ByteArray): Short {
        var crc: Int = 0xFFFF
        for (b in data) {
            crc = crc xor (b.toInt() and 0xFF)
            for (i in 0 until 8) {
                if (crc and 0x0001 != 0) {
                    crc = (crc ushr 1) xor 0xA001
                } else {
                    crc = crc ushr 1
                }
            }
        }
        return (crc and 0xFFFF).toShort()
    }

    /**
     * Checks run size, header, CRC, then command, so a short array is rejected before any
     * indexing; each failed require, or any other exception, becomes false through runCatching.
     */
    @OptIn(ExperimentalStdlibApi::class)
    internal fun isValidEcgData(data: ByteArray): Boolean {
        return runCatching {
            require(data.size == DATA_SIZE) { "invalid data size:${data.toHexString()}" }
            val header = data.copyOfRange(0, SEND_DATA_HEADER.size)
            require(header.contentEquals(SEND_DATA_HEADER)) { "invalid header ${header.toHexString()}" }
            val receivedCrc = byteArrayOf(data[data.lastIndex - 1], data.last())
            val calculatedCrc = crc16Modbus(data.copyOfRange(0, data.size - 2)).toByteArray(
                ByteOrder.BIG_ENDIAN
            )
            require(receivedCrc.contentEquals(calculatedCrc)) { "invalid crc ${receivedCrc.toHexString()} expect:${calculatedCrc.toHexString()}" }
            require(data[2] == CMD_ECG_DATA) { "invalid cmd ${data[2]}" }
        }.isSuccess
    }
}
