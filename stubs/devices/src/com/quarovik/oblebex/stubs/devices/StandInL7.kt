// Stand-in L7 radar tail light, not the real hardware.
package com.quarovik.oblebex.stubs.devices

import android.bluetooth.BluetoothGattCharacteristic

/**
 * Device information (hardware and software revision, and the radar's version as firmware revision
 * 2A26), battery, and its light settings on the UART service. "7E 10" asks for the settings,
 * answered "7E 11" and the eight setting bytes (steady 1 and 2, flashing, breathing in percent;
 * radar, brake warning, radar flash: 0 on; cycling computer: 1 on); "7E 12" and eight bytes sets
 * them, kept in [settings].
 */
class StandInL7(
    name: String = "L7 0007",
    address: String = "C0:11:22:33:47:07",
    hardwareVersion: String = "2.1.1",
    softwareVersion: String = "2.1.0",
    radarVersion: String = "2.0.0",
    battery: Int = 64,
    var settings: ByteArray = byteArrayOf(50, 60, 30, 40, 0, 0, 1, 1),
) : StandInObleBexDevice(name, address, firmwareVersion = radarVersion, hardwareVersion = hardwareVersion,
    softwareVersion = softwareVersion, battery = battery) {

    override fun answer(characteristic: BluetoothGattCharacteristic, written: ByteArray): List<Pair<BluetoothGattCharacteristic, ByteArray>> {
        if (characteristic.uuid != UART_WRITE || written.size < 2 || written[0] != 0x7E.toByte()) return emptyList()
        return when (written[1].toInt()) {
            0x10 -> listOf(uartNotify to byteArrayOf(0x7E, 0x11) + settings)
            0x12 -> {
                if (written.size == 10) settings = written.copyOfRange(2, 10)
                emptyList()
            }
            else -> emptyList()
        }
    }
}
