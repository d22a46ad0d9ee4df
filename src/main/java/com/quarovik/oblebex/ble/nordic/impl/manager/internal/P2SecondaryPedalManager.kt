/*
 * Gives the secondary pedal a minimal protocol map of device information and battery only, with no
 * cycling power or P2 primary service; battery is the one implementation handed this manager.
 */
package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import android.bluetooth.BluetoothDevice
import android.content.Context

import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.proto.BatteryProto
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import com.quarovik.oblebex.ble.nordic.impl.service.internalImpl

internal class P2SecondaryPedalManager(context: Context, bluetoothDevice: BluetoothDevice) :
    BaseDeviceManager(context, bluetoothDevice) {
    override val deviceType: BleDeviceType = BleDeviceType.P2_SECONDARY

    override val tag: String = "P2SecondaryPedalManager"

    override fun initProtoServices() {
        protoServices[DeviceInformationProto.Key] =
            DeviceInformationProto.Key.internalImpl()
        protoServices[BatteryProto.Key] = BatteryProto.Key.internalImpl(this)
    }
}
