/*
 * Manager for the H100 device. It registers device-information, battery and heart-rate services,
 * and isRequiredServiceSupported rejects the device unless all three resolve.
 */
package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import android.bluetooth.BluetoothDevice
import android.content.Context

import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.proto.BatteryProto
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import com.quarovik.oblebex.ble.api.proto.HeartRateProto
import com.quarovik.oblebex.ble.nordic.impl.service.impl
import com.quarovik.oblebex.ble.nordic.impl.service.internalImpl

internal class H100DeviceManager(
    context: Context,
    bluetoothDevice: BluetoothDevice
) : BaseDeviceManager(context, bluetoothDevice) {

    override val tag: String = "H100DeviceManager"
    override val deviceType: BleDeviceType = BleDeviceType.H100

    /**
     * Registration order sets the order of resolve and initialize. This runs from the base
     * constructor, so the manager handed to the battery service is not yet fully constructed.
     */
    override fun initProtoServices() {
        protoServices[DeviceInformationProto.Key] = DeviceInformationProto.Key.internalImpl()
        protoServices[BatteryProto.Key] = BatteryProto.Key.internalImpl(this)
        protoServices[HeartRateProto.Key] = HeartRateProto.Key.impl()
    }


}
