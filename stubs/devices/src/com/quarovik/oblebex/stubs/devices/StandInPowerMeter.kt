// Stand-in crank power meter, P1 or P6 ("OBLEBEX P6 <n>"), not the real hardware, on the older stack's
// device base.
package com.quarovik.oblebex.stubs.devices

import android.bluetooth.BluetoothGattCharacteristic
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Every second it notifies a cycling power measurement (2A63: power and left balance) and, on UART
 * 6E400004, the P6 frames of live data (01: power, cadence) and riding information (02: balance,
 * smoothness, temperature, the clock the app set). On 6E400002 it takes the P6 protocol (frames FA
 * AF FF AA, length, id, data, 16-bit sum; a few commands come with an 8-bit sum) and answers on
 * 6E400003: time sync, basic information (FF), extra information (04), ANT+ sensor search (06 lists
 * the sensors in [antSensors]), connect / disconnect / unbind of a sensor, wheel circumference,
 * chain calibration and data storage switches, clear storage, reset of the personal data, zero and
 * gyro calibration (03 with [calibrationResult]), lite parameter, smoothing and force sleep. What
 * the app set stays in the fields below.
 */
class StandInPowerMeter(
    name: String,
    address: String,
    serialNumber: String = "P6A0012",
    hardwareVersion: String = "P6",
    firmwareVersion: String = "2.1.0",
    battery: Int = 82,
) : StandInObleBexDevice(name, address, serialNumber, hardwareVersion, firmwareVersion, firmwareVersion, battery) {
    /** An ANT+ sensor in reach: type 0 heart-rate belt, 1 speed sensor; its signal in dBm. */
    data class AntSensor(val type: Int, val id: Int, val rssi: Int)

    var antSensors = listOf(AntSensor(0, 31001, -48), AntSensor(0, 40213, -73), AntSensor(1, 5120, -60))
    var boundHeartRate: Int? = null
    var heartRateConnected = false
    var boundSpeed: Int? = null
    var speedConnected = false
    /** The ANT+ type being searched, while a search runs. */
    var searching: Int? = null
        private set

    // live data
    var power = 215
    var cadence = 88
    var leftBalance = 48
    var leftSmoothness = 22
    var rightSmoothness = 25
    var temperature = 26

    // settings and stored data, as the protocol carries them
    var chainCalibration = false
    var dataStorage = true
    var liteParamHalves = 200
    var dataSmooth = false
    var wheelCircumference = 2096
    var fitCount = 3
    var remainingBytes = 494L * 1024
    var sysAvgPower = 186
    var sysRuntimeSeconds = 7200
    var personalAvgPower = 194
    var personalRuntimeSeconds = 3600

    /** The meter's clock (seconds) as the app last set it. */
    var clockSeconds: Long? = null
        private set

    /** What a calibration answers: 0x07 done, anything else failed. */
    var calibrationResult = 0x07
    /** The calibrations asked for, in order: 0 zero, 1 gyro. */
    val calibrations = mutableListOf<Int>()
    var asleep = false
        private set

    override fun answer(characteristic: BluetoothGattCharacteristic, written: ByteArray): List<Pair<BluetoothGattCharacteristic, ByteArray>> {
        if (characteristic.uuid != UART_WRITE) return emptyList()
        val (id, data) = parse(written) ?: return emptyList()
        val reply: ByteArray? = when (id) {
            0x14 -> { clockSeconds = le(data).int.toLong() and 0xFFFFFFFFL; null }
            0x09 -> basicInfo()
            0x0F -> extraInfo()
            0x10 -> {
                searching = if (data[0].toInt() == 1) data[1].toInt() else null
                searching?.let(::antList)
            }
            0x11 -> { fitCount = 0; remainingBytes = CAPACITY; extraInfo() }
            0x15 -> { personalAvgPower = 0; personalRuntimeSeconds = 0; basicInfo() }
            0x12 -> { dataStorage = data[0].toInt() == 1; null }
            0x13 -> { chainCalibration = data[0].toInt() == 1; null }
            0x16 -> { wheelCircumference = le(data).short.toInt() and 0xFFFF; extraInfo() }
            0x17 -> { setAntSensor(data[0].toInt(), data[1].toInt(), le(data, 2).short.toInt() and 0xFFFF); extraInfo() }
            0x02 -> {
                calibrations += data[0].toInt()
                StandInP2Pedal.frame(0x03, byteArrayOf(data[0], 0, calibrationResult.toByte()))
            }
            0x07 -> { liteParamHalves = data[0].toInt() and 0xFF; null }
            0x08 -> { dataSmooth = data[0].toInt() == 1; null }
            0xFF -> { sleepIn = 5; null }
            else -> null
        }
        return listOfNotNull(reply?.let { uartNotify to it })
    }

    // action 0 disconnect, 1 connect (a sensor in reach), 2 unbind
    private fun setAntSensor(type: Int, action: Int, id: Int) {
        val inReach = antSensors.any { it.type == type && it.id == id }
        val connected = action == 1 && inReach
        val bound = when (action) {
            2 -> null
            1 -> if (inReach) id else null
            else -> if (type == 0) boundHeartRate else boundSpeed
        }
        if (type == 0) { boundHeartRate = bound; heartRateConnected = connected } else { boundSpeed = bound; speedConnected = connected }
        if (connected) searching = null
    }

    private var sleepIn = -1

    override fun onTick(millis: Long) {
        if (sleepIn >= 0 && --sleepIn < 0) {
            asleep = true
            drop()
            return
        }
        if (millis % 1000 != 0L) return
        clockSeconds = clockSeconds?.plus(1)
        // flags: pedal power balance present, referring to the left pedal; balance in 1/2 %
        notify(powerMeasurement, ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN)
            .putShort(0x03).putShort(power.toShort()).put((leftBalance * 2).toByte()).array())
        notify(uartNotify2, StandInP2Pedal.frame(0x01, ByteBuffer.allocate(3).order(ByteOrder.LITTLE_ENDIAN)
            .putShort(power.toShort()).put(cadence.toByte()).array()))
        notify(uartNotify2, StandInP2Pedal.frame(0x02, ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN)
            .put((leftBalance * 2).toByte()).put((leftSmoothness * 2).toByte()).put((rightSmoothness * 2).toByte())
            .put(temperature.toByte()).putShort(0).putInt((clockSeconds ?: 0L).toInt()).array()))
        searching?.let { notify(uartNotify, antList(it)) }
    }

    private fun basicInfo() = StandInP2Pedal.frame(0xFF, ByteBuffer.allocate(28).order(ByteOrder.LITTLE_ENDIAN)
        .put(1).put(3).putInt(12).putShort(-6).put(liteParamHalves.toByte()).put(if (dataSmooth) 1 else 0).putFloat(1.02f)
        .put(if (chainCalibration) 1 else 0).put(if (dataStorage) 1 else 0).putShort(sysAvgPower.toShort()).putInt(sysRuntimeSeconds)
        .putInt(personalRuntimeSeconds).putShort(personalAvgPower.toShort()).array())

    private fun extraInfo() = StandInP2Pedal.frame(0x04, ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN)
        .putShort(fitCount.toShort()).putInt(remainingBytes.toInt()).putShort((boundHeartRate ?: 0).toShort())
        .putShort((boundSpeed ?: 0).toShort()).put(if (heartRateConnected) 1 else 0).put(if (speedConnected) 1 else 0)
        .putShort(wheelCircumference.toShort()).array())

    // channel type, then a signal byte per slot (0xFF: free), then an id per slot
    private fun antList(type: Int): ByteArray {
        val found = antSensors.filter { it.type == type }.take(SLOTS)
        val buffer = ByteBuffer.allocate(1 + 3 * SLOTS).order(ByteOrder.LITTLE_ENDIAN).put(type.toByte())
        repeat(SLOTS) { buffer.put(found.getOrNull(it)?.rssi?.toByte() ?: FREE) }
        repeat(SLOTS) { buffer.putShort((found.getOrNull(it)?.id ?: 0).toShort()) }
        return StandInP2Pedal.frame(0x06, buffer.array())
    }

    companion object {
        private const val SLOTS = 4
        private const val FREE: Byte = -1
        private const val CAPACITY = 4L * 1024 * 1024
        private val HEADER = byteArrayOf(0xFA.toByte(), 0xAF.toByte(), 0xFF.toByte(), 0xAA.toByte())

        private fun le(data: ByteArray, from: Int = 0) = ByteBuffer.wrap(data, from, data.size - from).order(ByteOrder.LITTLE_ENDIAN)

        /** The id and data of a frame whose sum is right (16 bits, or 8 for the short commands), or null. */
        fun parse(bytes: ByteArray): Pair<Int, ByteArray>? {
            if (bytes.size < 7 || !bytes.copyOf(4).contentEquals(HEADER)) return null
            val len = bytes[4].toInt() and 0xFF
            val sum = bytes.copyOfRange(4, 4 + len).sumOf { it.toInt() and 0xFF }
            val ok = when (bytes.size) {
                len + 6 -> ((bytes[len + 4].toInt() and 0xFF) shl 8 or (bytes[len + 5].toInt() and 0xFF)) == sum and 0xFFFF
                // the 8-bit commands; the force-sleep command's sum byte is not checked (the app sends 01)
                len + 5 -> (bytes[len + 4].toInt() and 0xFF) == sum and 0xFF || bytes[5] == 0xFF.toByte()
                else -> false
            }
            return if (ok) (bytes[5].toInt() and 0xFF) to bytes.copyOfRange(6, 4 + len) else null
        }
    }
}
