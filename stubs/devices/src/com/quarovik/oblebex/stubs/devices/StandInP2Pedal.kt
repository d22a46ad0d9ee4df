// Stand-in P2 power-meter pedal, left ("P2 <id>L") or right ("P2 <id>R"), not the real hardware.
package com.quarovik.oblebex.stubs.devices

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

/**
 * Both pedals offer device information and battery. The right pedal (the primary) also runs the P2
 * UART protocol: frames FA AF FF AA, length, id, data, 16-bit sum; it answers reads of its info and
 * settings, takes the settings the app writes, resets the personal totals, binds a left pedal by id
 * and, once asked, notifies rider data every second; and the cycling power control point (crank
 * length, zero calibration). A pedal whose name holds "DFU" (e.g. "P2_DFU_R 1.2.0") is in
 * firmware-update mode.
 */
class StandInP2Pedal(
    name: String,
    address: String,
    val battery: Int = 76,
    val hardwareVersion: String = "P2",
    val firmwareVersion: String = "1.2.0",
    val softwareVersion: String = "1.2.0",
) : StandInBleDevice(name, address) {
    /** The left pedal the right pedal reports as connected while it is bound and linked. */
    var partner: StandInP2Pedal? = null

    // settings and data of the right pedal, as the protocol carries them
    var leftId = 0
    var adjustParamHalves = 200
    var peakPowerHalves = 120
    var poseTransitionSeconds = 3
    var moduleCtrl = 0
    var dataStorage = true
    var crankLengthHalves = 345
    var fitCount = 3
    var remainingBytes = 494 * 1024
    var personalRuntimeSeconds = 3600
    var personalAvgPower = 194
    var zeroCalibrationResult = 0x01
    var power = 210
    var cadence = 86
    /** CDC balance and torque effectiveness, left then right, and the left balance in half percents. */
    var balances = byteArrayOf(48, 52, 71, 73, 98)
    /** Angles in 256ths of a turn, right then left (start, end, peak start, peak end), sent in high-level mode. */
    var angles = byteArrayOf(0x10, 0x58, 0x30, 0x40, 0x90.toByte(), 0xD8.toByte(), 0xB0.toByte(), 0xC0.toByte())
    /** Rider data is being notified (the app asked for it). */
    var notifying = false
        private set
    private var rideSeconds = 0

    private val uartNotify = characteristic(UART_NOTIFY, PROPERTY_NOTIFY)
    val uartReport = characteristic(UART_REPORT, PROPERTY_NOTIFY or PROPERTY_WRITE)
    private val controlPoint = characteristic(uuid16(0x2A66), PROPERTY_INDICATE or PROPERTY_WRITE)

    init {
        deviceInformation("P2-${address.takeLast(5)}", firmwareVersion, hardwareVersion, softwareVersion)
        service(uuid16(0x180F), characteristic(uuid16(0x2A19), PROPERTY_READ, byteArrayOf(battery.toByte())))
        if (name.endsWith("R") || name.contains("_DFU_R")) {
            service(uuid16(0x1818), controlPoint)
            // in firmware-update mode the pedal has no P2 protocol
            if (!name.contains("DFU")) service(UART_SERVICE, uartNotify, characteristic(UART_WRITE, PROPERTY_WRITE), uartReport)
            onWrite = ::answer
        }
    }

    private fun answer(target: BluetoothGattCharacteristic, written: ByteArray): List<Pair<BluetoothGattCharacteristic, ByteArray>> {
        if (target === controlPoint) return listOf(controlPoint to controlPointAnswer(written))
        val (id, data) = parse(written) ?: return emptyList()
        val reply = when (id) {
            0x6E -> setAnswer(data)
            0x0F -> frame(0x04, extraInfo())
            0x09 -> frame(0xFF, deviceInfo())
            0x11 -> { fitCount = 0; remainingBytes = 4 * 1024 * 1024; frame(0x04, extraInfo()) }
            0x12 -> { dataStorage = data.firstOrNull() == 1.toByte(); null }
            // the personal totals reset, answered as the other commands of id 0x04 (the app checks the id only)
            0x15 -> { personalRuntimeSeconds = 0; personalAvgPower = 0; frame(0x04, extraInfo()) }
            else -> null
        }
        return listOfNotNull(reply?.let { uartNotify to it })
    }

    private fun setAnswer(data: ByteArray): ByteArray? {
        val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        val op = buffer.short.toInt() and 0xFFFF
        val value = buffer.short.toInt() and 0xFFFF
        val result = when (op) {
            0x00 -> { notifying = true; 0 }
            0x01 -> { leftId = value; 0 }
            0x02 -> adjustParamHalves
            0x03 -> { adjustParamHalves = value; 0 }
            0x04 -> { handlerSleep(); 0 }
            0x05 -> peakPowerHalves
            0x06 -> { peakPowerHalves = value; 0 }
            0x07 -> poseTransitionSeconds
            0x08 -> { poseTransitionSeconds = value; 0 }
            0x10 -> { moduleCtrl = if (value == 1) moduleCtrl or HIGH_LEVEL else moduleCtrl and HIGH_LEVEL.inv(); moduleCtrl }
            else -> return null
        }
        return frame(0x6F, le(8) { put(0x6E); putShort(op.toShort()); put(ACK); putInt(result) })
    }

    private var sleepAt = -1L

    // the pedal answers first and goes to sleep a moment later
    private fun handlerSleep() { sleepAt = 0 }

    private fun controlPointAnswer(written: ByteArray): ByteArray = when (written[0].toInt()) {
        0x05 -> byteArrayOf(0x20, 0x05, 0x01, crankLengthHalves.toByte(), (crankLengthHalves shr 8).toByte())
        0x04 -> {
            crankLengthHalves = ByteBuffer.wrap(written, 1, 2).order(ByteOrder.LITTLE_ENDIAN).short.toInt()
            byteArrayOf(0x20, 0x04, 0x01)
        }
        0x0C -> byteArrayOf(0x20, 0x0C, zeroCalibrationResult.toByte())
        else -> byteArrayOf(0x20, written[0], 0x02)
    }

    override fun onTick(millis: Long) {
        if (sleepAt >= 0 && ++sleepAt > 5) {
            sleepAt = -1
            drop()
            return
        }
        if (notifying && millis % 1000 == 0L) {
            rideSeconds++
            notify(uartReport, frame(0x64, riderData()))
        }
    }

    private fun leftLinked(): Boolean = leftId != 0 && partner?.let { it.isConnected && it.name == "P2 ${leftId}L" } == true

    private fun riderData(): ByteArray {
        val high = moduleCtrl and HIGH_LEVEL != 0
        return le(26) {
            putShort(power.toShort()); put(balances)
            put(if (leftLinked()) 1 else 0); putShort(leftId.toShort()); put(cadence.toByte())
            put(((crankLengthHalves / 2.0 - 110) * 2).toInt().toByte())
            put(if (high) angles else ByteArray(8))
            putInt(rideSeconds); put(1); put(moduleCtrl.toByte())
        }
    }

    private fun extraInfo() = le(14) {
        putShort(fitCount.toShort()); putInt(remainingBytes); putShort(0); putShort(0); put(0); put(0); putShort(0)
    }

    private fun deviceInfo() = le(18) {
        putShort(-12); putShort(30); put(if (dataStorage) 1 else 0); put(0); putShort(186); putInt(7200)
        putInt(personalRuntimeSeconds); putShort(personalAvgPower.toShort())
    }

    companion object {
        val UART_SERVICE: UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        val UART_WRITE: UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        val UART_NOTIFY: UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
        val UART_REPORT: UUID = UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e")
        private const val ACK: Byte = 0x06
        private const val HIGH_LEVEL = 0x04
        private val HEADER = byteArrayOf(0xFA.toByte(), 0xAF.toByte(), 0xFF.toByte(), 0xAA.toByte())

        private fun le(size: Int, fill: ByteBuffer.() -> Unit) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN).apply(fill).array()

        /** A protocol frame: header, length (id and data plus one), id, data, sum of length..data. */
        fun frame(id: Int, data: ByteArray): ByteArray {
            val body = byteArrayOf((data.size + 2).toByte(), id.toByte()) + data
            val sum = body.sumOf { it.toInt() and 0xFF } and 0xFFFF
            return HEADER + body + byteArrayOf((sum shr 8).toByte(), sum.toByte())
        }

        /** The id and data of a frame, or null when it is not one. */
        fun parse(bytes: ByteArray): Pair<Int, ByteArray>? {
            if (bytes.size < 8 || !bytes.copyOf(4).contentEquals(HEADER)) return null
            val len = bytes[4].toInt() and 0xFF
            if (bytes.size != len + 6) return null
            return (bytes[5].toInt() and 0xFF) to bytes.copyOfRange(6, 6 + len - 2)
        }
    }
}
