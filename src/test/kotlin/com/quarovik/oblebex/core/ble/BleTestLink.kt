package com.quarovik.oblebex.core.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.quarovik.oblebex.ble.nordic.impl.manager.internal.Peripheral
import com.quarovik.oblebex.core.ble.model.Device
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInBleDevice
import kotlinx.coroutines.CompletableDeferred
import org.robolectric.Shadows.shadowOf

/*
 * Test fixture for the older stack: the Peripheral (ble/nordic tests) advertising on the LE scanner,
 * FastBle set up as the application does, and the connection made through BLEManager (to the
 * Peripheral, or to a stand-in device as BluetoothSearchActivity does).
 */

/** Puts the peripheral in the LE scan results and inits FastBle on its context. */
internal fun Peripheral.advertise(rssi: Int = -50): Peripheral {
    val adapter = context.getSystemService(BluetoothManager::class.java).adapter
    @Suppress("DEPRECATION")
    shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, null, rssi, 0))
    BleManager.getInstance().init(context)
    return this
}

/** Finds the peripheral as BLEManager.searchDevice does for [type]. */
internal fun Peripheral.find(type: ObleBexDevice): Device {
    BLEManager.setDeviceType(DeviceTypeInfo(type))
    val found = CompletableDeferred<Device>()
    BLEManager.searchDevice { found.complete(it) }
    return run { found.await() }
}

/** Finds the peripheral and connects BLEManager to it, reporting the connection to [gatt]. */
internal fun Peripheral.connectBLEManager(type: ObleBexDevice, gatt: GattRecorder = GattRecorder()): Device {
    val device = find(type)
    run {
        BLEManager.connectDevice(device, gatt)
        gatt.connected.await()
    }
    return device
}

/** Finds this stand-in (by its address) among BLEManager's search results for [type] and connects BLEManager to it. */
internal fun StandInBleDevice.connectBLEManager(type: DeviceTypeInfo) {
    BLEManager.setDeviceType(type)
    var found: Device? = null
    BLEManager.searchDevice { if (it.deviceAddress == device.address) found = it }
    check(StandInBle.idleUntil { found != null }) { "$name not found" }
    var connected = false
    BLEManager.connectDevice(found!!, object : BleGattCallback() {
        override fun onStartConnect() {}
        override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {}
        override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
            connected = true
        }
        override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {}
    })
    check(StandInBle.idleUntil { connected }) { "$name did not connect" }
}

/** Ends the scan and every FastBle link, so the next test starts with none. */
internal fun Peripheral.release() {
    BleManager.getInstance().cancelScan()
    BleManager.getInstance().disconnectAllDevice()
    run { }
}

/** Records what a connect reports. */
internal class GattRecorder : BleGattCallback() {
    val connected = CompletableDeferred<BleDevice?>()
    val disconnected = CompletableDeferred<Boolean>()

    override fun onStartConnect() {
    }

    override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
        connected.completeExceptionally(IllegalStateException(exception?.description))
    }

    override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
        connected.complete(bleDevice)
    }

    override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
        disconnected.complete(isActiveDisConnected)
    }
}
