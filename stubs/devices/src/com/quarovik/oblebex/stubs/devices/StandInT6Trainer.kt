// Stand-in T6 trainer ("T6 …"), not the real hardware.
package com.quarovik.oblebex.stubs.devices

import android.bluetooth.BluetoothGattCharacteristic
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The FTMS side and the settings of the T1 family ([StandInT1Trainer]), but its UART speaks the T6
 * protocol: frames A5 5A, cmd, length, data, CRC-16/Modbus little-endian. Every second it reports
 * its status (cmd 10, 48 bytes: totals, settings, gears, magnet temperature, cadence, work mode,
 * shifters, shift brand and models, response speed, auto calibration, error code). It takes 01
 * normal params (weights, coefficients, smoothing, response speed, auto calibration, cmd: 1 clears
 * the ride totals), 05 shift config (teeth counts, 3 chainring and 14 cassette places, brand,
 * models), 03 a shifter (side, id, MAC; id FFFF unpairs) and 41 system reset. Bad frames are
 * dropped.
 */
class StandInT6Trainer(
    name: String = "T6 0001",
    address: String = "C0:11:22:33:44:61",
    softwareVersion: String = "1.2.0",
) : StandInT1Trainer(name, address, softwareVersion) {
    /** 0 slow, 1 middle, 2 fast. */
    var responseSpeed = 1
    var autoCalibration = false
    var chainringGear = 1
    var cassetteGear = 6

    /** 0 Shimano, 1 Sram. */
    var shiftBrand = 0
    var chainringModel = 0
    var cassetteModel = 0
    var chainringTeeth = listOf(0, 34, 50)
    var cassetteTeeth = listOf(30, 27, 24, 21, 19, 17, 16, 15, 14, 13, 12, 11, 0, 0)

    class Shifter(val id: Int, val mac: String, var battery: Int = 85)

    var leftShifter: Shifter? = null
    var rightShifter: Shifter? = null

    override fun reports(): List<ByteArray> = listOf(status())

    /** The status report (cmd 10). */
    fun status(): ByteArray {
        val workMode = when (mode) {
            Mode.ERG -> 1
            Mode.SIMULATION -> 2
            Mode.FREE -> if (cadence > 0) 3 else 0
        }
        val data = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(systemDistance.toInt()).putInt(systemSeconds)
            .putInt(personalDistance.toInt()).putInt(personalSeconds)
            .putShort(systemAvgPower.toShort()).putShort(personalAvgPower.toShort())
            .putShort(bodyWeight.toShort()).putShort(bikeWeight.toShort())
            .put(chainCoefficient.toByte()).put(uphillCoefficient.toByte()).put(downhillCoefficient.toByte())
            .put((if (powerSmoothing) 1 else 0).toByte()).put(chainringGear.toByte()).put(cassetteGear.toByte())
            .putShort((motorTemperature * 10).toShort()).put(cadence.toByte()).put(workMode.toByte())
            .putShort((leftShifter?.id ?: 0xFFFF).toShort()).putShort((leftShifter?.battery ?: 0).toShort())
            .putShort((rightShifter?.id ?: 0xFFFF).toShort()).putShort((rightShifter?.battery ?: 0).toShort())
            .put(shiftBrand.toByte()).put(chainringModel.toByte()).put(cassetteModel.toByte())
            .put(responseSpeed.toByte()).put((if (autoCalibration) 1 else 0).toByte()).put((errorCode ?: 0).toByte())
            .array()
        return t6Frame(0x10, data)
    }

    override fun onUart(written: ByteArray): List<Pair<BluetoothGattCharacteristic, ByteArray>> {
        val data = t6Unframe(written)?.let { ByteBuffer.wrap(it).order(ByteOrder.LITTLE_ENDIAN) }
            ?: return emptyList()
        when (written[2].toInt() and 0xFF) {
            0x01 -> if (data.remaining() == 11) {
                bodyWeight = data.short.toInt() and 0xFFFF
                bikeWeight = data.short.toInt() and 0xFFFF
                chainCoefficient = data.get().toInt() and 0xFF
                uphillCoefficient = data.get().toInt() and 0xFF
                downhillCoefficient = data.get().toInt() and 0xFF
                powerSmoothing = data.get().toInt() == 1
                responseSpeed = data.get().toInt()
                autoCalibration = data.get().toInt() == 1
                if (data.get().toInt() == 1) clearPersonalTotals()
            }
            0x05 -> if (data.remaining() == 22) {
                data.get()
                chainringTeeth = List(3) { data.get().toInt() and 0xFF }
                data.get()
                cassetteTeeth = List(14) { data.get().toInt() and 0xFF }
                shiftBrand = data.get().toInt()
                chainringModel = data.get().toInt()
                cassetteModel = data.get().toInt()
            }
            0x03 -> if (data.remaining() == 9) {
                val left = data.get().toInt() == 0
                val id = data.short.toInt() and 0xFFFF
                val mac = List(6) { "%02X".format(data.get()) }.reversed().joinToString(":")
                val shifter = if (id == 0xFFFF) null else Shifter(id, mac)
                if (left) leftShifter = shifter else rightShifter = shifter
            }
            0x41 -> resetSystem()
        }
        return emptyList()
    }

    override fun resetSystem() {
        super.resetSystem()
        responseSpeed = 1
        autoCalibration = false
    }

    companion object {
        /** A5 5A, [cmd], length, [data], CRC-16/Modbus of all before it, little-endian. */
        fun t6Frame(cmd: Int, data: ByteArray): ByteArray {
            val body = byteArrayOf(0xA5.toByte(), 0x5A, cmd.toByte(), data.size.toByte()) + data
            val crc = crc16Modbus(body)
            return body + byteArrayOf(crc.toByte(), (crc shr 8).toByte())
        }

        /** The data of a well-formed T6 frame, or null. */
        fun t6Unframe(frame: ByteArray): ByteArray? {
            if (frame.size < 6 || frame[0] != 0xA5.toByte() || frame[1] != 0x5A.toByte()) return null
            val length = frame[3].toInt() and 0xFF
            if (frame.size != 6 + length) return null
            val crc = (frame[4 + length].toInt() and 0xFF) or ((frame[5 + length].toInt() and 0xFF) shl 8)
            return if (crc == crc16Modbus(frame.copyOfRange(0, 4 + length))) frame.copyOfRange(4, 4 + length) else null
        }

        private fun crc16Modbus(bytes: ByteArray): Int {
            var crc = 0xFFFF
            for (b in bytes) {
                crc = crc xor (b.toInt() and 0xFF)
                repeat(8) { crc = if (crc and 1 != 0) (crc shr 1) xor 0xA001 else crc shr 1 }
            }
            return crc
        }
    }
}
