/*
 * Manager for the H1 device, with the same three services as the H100 manager: device information,
 * battery and heart rate. Each of them must resolve for the connection to proceed.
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

internal class H1DeviceManager(
    context: Context,
    bluetoothDevice: BluetoothDevice
) : BaseDeviceManager(context, bluetoothDevice) {

    override val tag: String = "H1DeviceManager"
    override val deviceType: BleDeviceType = BleDeviceType.H1

    /**
     * These services are resolved and initialized in this order. Because this runs from the base
     * constructor, the battery service receives a manager whose subclass properties are still
     * unset.
     */
    override fun initProtoServices() {
        protoServices[DeviceInformationProto.Key] = DeviceInformationProto.Key.internalImpl()
        protoServices[BatteryProto.Key] = BatteryProto.Key.internalImpl(this)
        protoServices[HeartRateProto.Key] = HeartRateProto.Key.impl()
    }


}
