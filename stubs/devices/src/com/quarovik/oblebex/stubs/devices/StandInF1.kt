// Stand-in F1 smart fan, not the real hardware.
package com.quarovik.oblebex.stubs.devices

import android.bluetooth.BluetoothGattCharacteristic

/**
 * On the UART service the app writes "55 A5, length, command, sequence, payload" and the inverted
 * byte sum (high byte first); the fan reports "AA 5A, length, command, sequence, payload, sum",
 * which the app acknowledges with command FF echoing the sequence. Once connected the fan reports
 * its versions and settings (command 10) every half second until acknowledged. It keeps what the
 * app sets: mode (5), manual speed (1), speed-mode ratio (2), heart-rate range (3), power range
 * (4), the five speed levels (14, echoed), sleep and smart start (13, echoed). A mode that needs a
 * sensor (1 speed, 2 heart rate, 3 power) is answered with command 8 (sensor connected or not). A
 * search (9) reports the [nearby] sensors of that mode (7), one every 200 ms, until a connect
 * request (7), answered with its result (A) and the sensor now connected (6); a disconnect (11) is
 * echoed, a speed query (B) answered with the fan's and the target rpm.
 */
class StandInF1(
    name: String = "F1 0001",
    address: String = "C0:11:22:33:F1:01",
    /** Versions as the fan sends them: one byte whose decimal digits are the parts, 10 is 1.0. */
    val hardware: Int = 10,
    val software: Int = 102,
) : StandInObleBexDevice(name, address) {
    /** A sensor the fan can pair: [scanMode] 0 ANT+ (named "Ant-" and its device number) or 1 Bluetooth. */
    data class Sensor(val scanMode: Int, val name: String, val signal: Int)

    var mode = 0
    var speed = 50
    var ratio = 100
    var heartRateMin = 90
    var heartRateMax = 170
    var powerMin = 100
    var powerMax = 300
    var levels = listOf(15, 40, 60, 80, 100)
    var wakeUp = 1
    var smartStart = 0
    var rpm = 1180
    var targetRpm = 1250
    var nearby: Map<Int, List<Sensor>> = mapOf(
        1 to listOf(Sensor(1, "SPD 4411", -52), Sensor(0, "Ant-12345", -63)),
        2 to listOf(Sensor(1, "HRM 0207", -48)),
        3 to listOf(Sensor(0, "Ant-54321", -58)),
    )
    val connected = mutableMapOf<Int, Sensor>()
    /** The mode whose sensors the fan is searching for, -1 for none. */
    var searching = -1
        private set
    private var sequence = 0
    private var versionSequence: Int? = null
    var versionAcknowledged = false
        private set

    override fun onConnected() {
        versionAcknowledged = false
    }

    override fun onTick(millis: Long) {
        val found = nearby[searching].orEmpty()
        if (found.isNotEmpty() && millis % 200 == 0L) {
            // one sensor at a time, as the scan comes across them
            val sensor = found[(millis / 200 % found.size).toInt()]
            notify(uartNotify, report(0x07, byteArrayOf(searching.toByte(), sensor.scanMode.toByte()) + nameBytes(sensor) + sensor.signal.toByte()))
        }
        if (!versionAcknowledged && millis % 500 == 0L) {
            val payload = byteArrayOf(hardware.toByte(), software.toByte(), 0, mode.toByte(), speed.toByte()) +
                le16(ratio) + byteArrayOf(heartRateMax.toByte(), heartRateMin.toByte()) + le16(powerMax) + le16(powerMin) +
                levels.map { it.toByte() }.toByteArray()
            val report = report(0x10, payload)
            versionSequence = report[4].toInt() and 0xFF
            notify(uartNotify, report)
        }
    }

    override fun answer(characteristic: BluetoothGattCharacteristic, written: ByteArray): List<Pair<BluetoothGattCharacteristic, ByteArray>> {
        if (characteristic.uuid != UART_WRITE || written.size < 7 || written[0] != 0x55.toByte() || written[1] != 0xA5.toByte()) return emptyList()
        val length = written[2].toInt() and 0xFF
        if (written.size != length + 7 || !written.copyOfRange(written.size - 2, written.size).contentEquals(checksum(written, length))) return emptyList()
        val payload = written.copyOfRange(5, 5 + length).map { it.toInt() and 0xFF }
        val reports = mutableListOf<ByteArray>()
        when (written[3].toInt() and 0xFF) {
            0x01 -> speed = payload[0]
            0x02 -> ratio = payload[0] or (payload[1] shl 8)
            0x03 -> { heartRateMax = payload[0]; heartRateMin = payload[1] }
            0x04 -> { powerMax = payload[0] or (payload[1] shl 8); powerMin = payload[2] or (payload[3] shl 8) }
            0x05 -> {
                mode = payload[0]
                reports += report(0x05, byteArrayOf(mode.toByte()))
                if (mode in 1..3) reports += report(0x08, byteArrayOf(mode.toByte(), if (mode in connected) 1 else 0))
            }
            0x07 -> {
                val name = if (payload[0] == 0) "Ant-" + (payload[1] or (payload[2] shl 8) or (payload[3] shl 16)) else String(written, 6, length - 2)
                val sensor = nearby[searching]?.find { it.name == name }
                reports += report(0x0A, byteArrayOf(searching.toByte(), if (sensor != null) 1 else 0))
                if (sensor != null) {
                    connected[searching] = sensor
                    reports += report(0x06, byteArrayOf(searching.toByte(), sensor.scanMode.toByte(), 1) + nameBytes(sensor))
                }
                searching = -1
            }
            0x09 -> searching = payload[0]
            0x0B -> reports += report(0x0B, le16(rpm) + le16(targetRpm))
            0x11 -> {
                connected.remove(payload[0])
                reports += report(0x11, byteArrayOf(payload[0].toByte()))
            }
            0x13 -> {
                wakeUp = payload[0]
                smartStart = payload[1]
                reports += report(0x13, byteArrayOf(wakeUp.toByte(), smartStart.toByte()))
            }
            0x14 -> {
                levels = payload
                reports += report(0x14, levels.map { it.toByte() }.toByteArray())
            }
            0xFF -> if (written[4].toInt() and 0xFF == versionSequence) versionAcknowledged = true
        }
        return reports.map { uartNotify to it }
    }

    /** An ANT+ sensor goes by its device number, three bytes little-endian; any other by its name. */
    private fun nameBytes(sensor: Sensor): ByteArray =
        if (sensor.scanMode == 0) le16(sensor.name.substring(4).toInt()) + (sensor.name.substring(4).toInt() shr 16).toByte()
        else sensor.name.toByteArray()

    private fun report(cmd: Int, payload: ByteArray): ByteArray {
        sequence = (sequence + 1) and 0xFF
        val frame = byteArrayOf(0xAA.toByte(), 0x5A, payload.size.toByte(), cmd.toByte(), sequence.toByte()) + payload + ByteArray(2)
        checksum(frame, payload.size).copyInto(frame, frame.size - 2)
        return frame
    }

    /** The inverted sum of length, command, sequence and payload, high byte first. */
    private fun checksum(frame: ByteArray, length: Int): ByteArray {
        val sum = (2 until length + 5).sumOf { frame[it].toInt() and 0xFF }.inv()
        return byteArrayOf((sum shr 8).toByte(), sum.toByte())
    }

    private fun le16(value: Int) = byteArrayOf(value.toByte(), (value shr 8).toByte())
}
