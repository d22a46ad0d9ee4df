// Stand-in DC1, not the real hardware.
package com.quarovik.oblebex.stubs.devices

import android.bluetooth.BluetoothGattCharacteristic
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Device information, and on the UART service its ride records, sent once a second as "55 AA",
 * command (0 system data, 1 personal data), length 18, the record (mileage m, hours, minutes,
 * seconds, calories, loops, power W; little-endian) and the byte sum. The command "AA 55 CA 00" and
 * its sum clears the personal record and is answered "55 AA CA 01 01" (or "… 00" while
 * [refusesReset]).
 */
class StandInDc1(
    name: String = "OBLEBEX DC1 0001",
    address: String = "C0:11:22:33:DC:01",
    softwareVersion: String = "1.0.5",
) : StandInObleBexDevice(name, address, softwareVersion = softwareVersion) {
    data class Record(val mileage: Int, val hours: Int, val minutes: Int, val seconds: Int, val calories: Int, val loops: Int, val power: Int)

    var system = Record(152_340, 41, 7, 12, 9_800, 60_210, 180)
    var personal = Record(12_500, 1, 2, 3, 420, 3_100, 165)
    var refusesReset = false
    var resets = 0

    override fun onTick(millis: Long) {
        if (millis % 1000 == 0L) {
            notify(uartNotify, frame(0, record(system)))
            notify(uartNotify, frame(1, record(personal)))
        }
    }

    override fun answer(characteristic: BluetoothGattCharacteristic, written: ByteArray): List<Pair<BluetoothGattCharacteristic, ByteArray>> {
        val valid = written.size == 5 && written[0] == 0xAA.toByte() && written[1] == 0x55.toByte() &&
            sum(written.copyOf(4)) == written[4]
        if (characteristic.uuid != UART_WRITE || !valid || written[2] != 0xCA.toByte()) return emptyList()
        if (!refusesReset) {
            resets++
            personal = Record(0, 0, 0, 0, 0, 0, 0)
        }
        return listOf(uartNotify to frame(0xCA, byteArrayOf(if (refusesReset) 0 else 1)))
    }

    private fun record(r: Record): ByteArray = ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN)
        .putInt(r.mileage).putShort(r.hours.toShort()).put(r.minutes.toByte()).put(r.seconds.toByte())
        .putInt(r.calories).putInt(r.loops).putShort(r.power.toShort()).array()

    private fun frame(cmd: Int, data: ByteArray): ByteArray {
        val head = byteArrayOf(0x55, 0xAA.toByte(), cmd.toByte(), data.size.toByte()) + data
        return head + sum(head)
    }

    private fun sum(bytes: ByteArray): Byte = bytes.sumOf { it.toInt() and 0xFF }.toByte()
}
