package com.quarovik.oblebex.core.viewmodel

import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import com.quarovik.oblebex.ble.nordic.impl.manager.internal.Peripheral
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.ble.advertise
import com.quarovik.oblebex.core.ble.connectBLEManager
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import java.util.UUID
import org.robolectric.RuntimeEnvironment

/*
 * Test fixture for the view models of the older stack: a peripheral with the services they talk to
 * (device information, the UART service, Fitness Machine, Cycling Power), connected through
 * BLEManager as BluetoothSearchActivity does.
 */
internal class DeviceLink(name: String, type: ObleBexDevice) {
    val peripheral = Peripheral(name)
    val uartWrite = peripheral.characteristic(uuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e"), PROPERTY_WRITE)
    val uartNotify = peripheral.characteristic(uuid("6e400003-b5a3-f393-e0a9-e50e24dcca9e"), PROPERTY_NOTIFY)
    val uartNotify2 = peripheral.characteristic(uuid("6e400004-b5a3-f393-e0a9-e50e24dcca9e"), PROPERTY_NOTIFY)
    val rideData = peripheral.characteristic(uuid("00002ad2-0000-1000-8000-00805f9b34fb"), PROPERTY_NOTIFY)
    val controlPoint = peripheral.characteristic(uuid("00002ad9-0000-1000-8000-00805f9b34fb"), PROPERTY_WRITE or PROPERTY_INDICATE)
    val balance = peripheral.characteristic(uuid("00002a63-0000-1000-8000-00805f9b34fb"), PROPERTY_NOTIFY)

    init {
        CoreModule.application = RuntimeEnvironment.getApplication()
        peripheral.service(
            uuid("0000180a-0000-1000-8000-00805f9b34fb"),
            peripheral.characteristic(uuid("00002a27-0000-1000-8000-00805f9b34fb"), PROPERTY_READ, "1.0".toByteArray()),
            peripheral.characteristic(uuid("00002a28-0000-1000-8000-00805f9b34fb"), PROPERTY_READ, "2.1.0".toByteArray()),
            peripheral.characteristic(uuid("00002a26-0000-1000-8000-00805f9b34fb"), PROPERTY_READ, "3.0.0".toByteArray()),
        )
        peripheral.service(uuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e"), uartWrite, uartNotify, uartNotify2)
        peripheral.service(
            uuid("00001826-0000-1000-8000-00805f9b34fb"), rideData, controlPoint,
            peripheral.characteristic(uuid("00002ada-0000-1000-8000-00805f9b34fb"), PROPERTY_NOTIFY),
        )
        peripheral.service(uuid("00001818-0000-1000-8000-00805f9b34fb"), balance)
        peripheral.advertise()
        peripheral.connectBLEManager(type)
    }

    /** Lets the link run until [done] holds; fails after about five seconds. */
    fun until(done: () -> Boolean) {
        repeat(1000) {
            if (done()) return
            peripheral.run { }
            Thread.sleep(2)
        }
        check(done()) { "the device did not get there" }
    }

    /** Sends [frame] on [characteristic] until [done] holds, as the device repeats its reports. */
    fun notifyUntil(characteristic: android.bluetooth.BluetoothGattCharacteristic, frame: ByteArray, done: () -> Boolean) =
        until { done() || false.also { peripheral.notify(characteristic, frame) } }

    private fun uuid(s: String) = UUID.fromString(s)
}

/** Hex text to bytes: "fe ef" gives FE EF. */
internal fun hex(s: String): ByteArray = s.replace(" ", "").chunked(2).map { it.toInt(16).toByte() }.toByteArray()
