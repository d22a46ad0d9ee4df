/*
 * Extends the ride-station manager with the T1 device type and adds a T1 protocol implementation
 * to its map.
 */
package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import android.bluetooth.BluetoothDevice
import android.content.Context

import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.proto.T1Proto
import com.quarovik.oblebex.ble.nordic.impl.service.T1ProtocolImpl

internal open class T1DeviceManager(context: Context, bluetoothDevice: BluetoothDevice) : RideStationManager(context, bluetoothDevice, BleDeviceType.T1) {
    override val tag: String = "T1DeviceManager"

    override fun initProtoServices() {
        // super runs first so device information and fitness machine are registered; put then adds
        // T1Proto beside them.
        super.initProtoServices()
        protoServices.put(key = T1Proto.Key, value = T1ProtocolImpl())
    }
}
