/*
 * Manager for a bike computer whose type is supplied by the caller. It registers only the
 * device-information service, so a connection needs just that service to resolve.
 */
package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import android.bluetooth.BluetoothDevice
import android.content.Context

import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import com.quarovik.oblebex.ble.nordic.impl.service.internalImpl

internal class BikeComputerDeviceManager(
    context: Context,
    bluetoothDevice: BluetoothDevice,
    override val deviceType: BleDeviceType,
) : BaseDeviceManager(context, bluetoothDevice) {

    override val tag: String = "M1DeviceManager"


    override fun initProtoServices() {
        protoServices[DeviceInformationProto.Key] = DeviceInformationProto.Key.internalImpl()
    }


}
