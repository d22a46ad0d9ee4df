// Stand-in heart-rate belt, H1 ("H1 …"), H100 ("H100 …") or H2 ("OBLEBEX H2 …"), not the real hardware.
package com.quarovik.oblebex.stubs.devices

import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import kotlin.math.PI
import kotlin.math.sin

/**
 * Device information and battery to read, the standard heart-rate measurement notified once a
 * second from [heartRates]. An H2 also has the UART service: "A5 5A 01" starts a stream of 38-byte
 * ECG frames of [ecgSamples] every 20 ms, "A5 5A 00" stops it.
 */
class StandInHeartBelt(
    name: String,
    address: String = "C0:11:22:33:44:01",
    val battery: Int = 87,
    val serialNumber: String = "SN0012",
    val hardwareVersion: String = "1.0",
    val firmwareVersion: String = "1.0.3",
    val softwareVersion: String = "1.0.3",
    var heartRates: List<Int> = listOf(72, 75, 79, 83, 86, 84, 80, 76),
    /** The ECG samples an H2 sends, one a frame in turn, in the units the ECG chart spans (0..2500). */
    var ecgSamples: List<Float> = List(50) { 1250 + 1000 * sin(it * PI / 25).toFloat() },
) : StandInBleDevice(name, address) {
    val heartRate = characteristic(uuid16(0x2A37), PROPERTY_NOTIFY)
    private val uartNotify = characteristic(UART_NOTIFY, PROPERTY_NOTIFY)
    private var beats = 0
    private var ecgRunning = false

    init {
        deviceInformation(serialNumber, firmwareVersion, hardwareVersion, softwareVersion)
        service(uuid16(0x180F), characteristic(uuid16(0x2A19), PROPERTY_READ, byteArrayOf(battery.toByte())))
        service(uuid16(0x180D), heartRate)
        if (name.contains("H2")) {
            service(UART_SERVICE, characteristic(UART_WRITE, PROPERTY_WRITE), uartNotify)
            onWrite = { _, written ->
                when {
                    written.contentEquals(START_ECG) -> ecgRunning = true
                    written.contentEquals(STOP_ECG) -> ecgRunning = false
                }
                emptyList()
            }
        }
    }

    /** The current heart rate, as the last measurement sent. */
    val currentHeartRate: Int get() = heartRates[(beats - 1).coerceAtLeast(0) % heartRates.size]

    override fun onTick(millis: Long) {
        if (millis % 1000 == 0L) {
            // flags 0: the rate is one byte
            notify(heartRate, byteArrayOf(0x00, heartRates[beats % heartRates.size].toByte()))
            beats++
        }
        if (ecgRunning) notify(uartNotify, ecgFrame(millis))
    }

    private fun ecgFrame(millis: Long): ByteArray {
        val frame = ByteBuffer.allocate(38).order(ByteOrder.LITTLE_ENDIAN)
        frame.put(0xA5.toByte()).put(0x5A).put(0xF1.toByte()).put(0)
        frame.putFloat(4, ecgSamples[(millis / TICK_MILLIS % ecgSamples.size).toInt()])
        frame.putFloat(20, currentHeartRate.toFloat())
        val bytes = frame.array()
        val crc = crc16Modbus(bytes.copyOf(36))
        bytes[36] = (crc shr 8).toByte()
        bytes[37] = crc.toByte()
        return bytes
    }

    private fun crc16Modbus(data: ByteArray): Int {
        var crc = 0xFFFF
        for (b in data) {
            crc = crc xor (b.toInt() and 0xFF)
            repeat(8) { crc = if (crc and 1 != 0) (crc ushr 1) xor 0xA001 else crc ushr 1 }
        }
        return crc and 0xFFFF
    }

    companion object {
        val UART_SERVICE: UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        val UART_WRITE: UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        val UART_NOTIFY: UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
        private val START_ECG = byteArrayOf(0xA5.toByte(), 0x5A, 0x01)
        private val STOP_ECG = byteArrayOf(0xA5.toByte(), 0x5A, 0x00)
    }
}
