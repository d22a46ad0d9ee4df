// Stand-in base for the devices the older stack (core/ble, BLEManager over FastBle) talks to (not
// the real hardware).
package com.quarovik.oblebex.stubs.devices

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import java.util.UUID

/**
 * Device information and battery to read, the UART service (write 6E400002, notify 6E400003 and
 * 6E400004), Fitness Machine (ride data 2AD2, control point 2AD9, 2ADA) and Cycling Power
 * (measurement 2A63, control point 2A66). Each kind answers the app's writes in [answer]; what it
 * sends on its own it sends from [onTick].
 */
open class StandInObleBexDevice(
    name: String,
    address: String,
    val serialNumber: String = "SN0001",
    val hardwareVersion: String = "1.0",
    val firmwareVersion: String = "1.0.0",
    val softwareVersion: String = "1.0.0",
    val battery: Int = 80,
) : StandInBleDevice(name, address) {
    val uartWrite: BluetoothGattCharacteristic = characteristic(UART_WRITE, PROPERTY_WRITE)
    val uartNotify: BluetoothGattCharacteristic = characteristic(UART_NOTIFY, PROPERTY_NOTIFY)
    val uartNotify2: BluetoothGattCharacteristic = characteristic(UART_NOTIFY_2, PROPERTY_NOTIFY or PROPERTY_WRITE)
    val rideData: BluetoothGattCharacteristic = characteristic(uuid16(0x2AD2), PROPERTY_NOTIFY)
    val fitnessControlPoint: BluetoothGattCharacteristic = characteristic(uuid16(0x2AD9), PROPERTY_WRITE or PROPERTY_INDICATE)
    val fitnessStatus: BluetoothGattCharacteristic = characteristic(uuid16(0x2ADA), PROPERTY_NOTIFY)
    val powerMeasurement: BluetoothGattCharacteristic = characteristic(uuid16(0x2A63), PROPERTY_NOTIFY)
    val powerControlPoint: BluetoothGattCharacteristic = characteristic(uuid16(0x2A66), PROPERTY_WRITE or PROPERTY_INDICATE)

    /** The writes the app sent, by characteristic, in order. */
    val writesTo = mutableMapOf<UUID, MutableList<ByteArray>>()

    init {
        deviceInformation(serialNumber, firmwareVersion, hardwareVersion, softwareVersion)
        service(uuid16(0x180F), characteristic(uuid16(0x2A19), PROPERTY_READ or PROPERTY_NOTIFY, byteArrayOf(battery.toByte())))
        service(UART_SERVICE, uartWrite, uartNotify, uartNotify2)
        service(uuid16(0x1826), rideData, fitnessControlPoint, fitnessStatus)
        service(uuid16(0x1818), powerMeasurement, powerControlPoint)
        onWrite = { characteristic, written ->
            writesTo.getOrPut(characteristic.uuid) { mutableListOf() } += written
            answer(characteristic, written)
        }
    }

    /** Answers a write of the app with the notifications to send back; none by default. */
    protected open fun answer(characteristic: BluetoothGattCharacteristic, written: ByteArray): List<Pair<BluetoothGattCharacteristic, ByteArray>> =
        emptyList()

    companion object {
        val UART_SERVICE: UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        val UART_WRITE: UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        val UART_NOTIFY: UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
        val UART_NOTIFY_2: UUID = UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e")
    }
}
