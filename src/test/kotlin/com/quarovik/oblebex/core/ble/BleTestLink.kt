package com.quarovik.oblebex.core.ble

import android.bluetooth.BluetoothGatt
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.quarovik.oblebex.core.ble.model.Device
import com.quarovik.oblebex.core.model.DeviceTypeInfo
import com.quarovik.oblebex.stubs.devices.StandInBle
import com.quarovik.oblebex.stubs.devices.StandInBleDevice

/*
 * Test fixture for the older stack: BLEManager finds a stand-in device and connects to it, as
 * BluetoothSearchActivity does.
 */

/** Finds this stand-in (by its address) among BLEManager's search results for [type]. */
internal fun StandInBleDevice.find(type: DeviceTypeInfo): Device {
    BLEManager.setDeviceType(type)
    var found: Device? = null
    BLEManager.searchDevice { if (it.deviceAddress == device.address) found = it }
    check(StandInBle.idleUntil { found != null }) { "$name not found" }
    return found!!
}

/** Finds this stand-in for [type] and connects BLEManager to it. */
internal fun StandInBleDevice.connectBLEManager(type: DeviceTypeInfo) {
    val gatt = GattRecorder()
    BLEManager.connectDevice(find(type), gatt)
    check(StandInBle.idleUntil { gatt.connected }) { "$name did not connect" }
}

/** Records what a connect reports. */
internal class GattRecorder : BleGattCallback() {
    var connected = false
    var failed = false

    override fun onStartConnect() {}

    override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
        failed = true
    }

    override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
        connected = true
    }

    override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {}
}
