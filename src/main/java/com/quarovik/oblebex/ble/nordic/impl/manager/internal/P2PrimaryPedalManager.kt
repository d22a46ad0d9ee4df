/*
 * Sets up a primary pedal manager whose protocol map holds device information, battery and cycling
 * power, plus the P2 primary protocol unless the device name contains DFU.
 */
package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import android.bluetooth.BluetoothDevice
import android.content.Context

import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.proto.BatteryProto
import com.quarovik.oblebex.ble.api.proto.CyclingPowerProto
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import com.quarovik.oblebex.ble.api.proto.P2PrimaryProto
import com.quarovik.oblebex.ble.nordic.impl.service.P2PrimaryProtoImpl
import com.quarovik.oblebex.ble.nordic.impl.service.internalImpl

internal open class P2PrimaryPedalManager(context: Context, bluetoothDevice: BluetoothDevice) : BaseDeviceManager(context, bluetoothDevice) {
    override val deviceType: BleDeviceType = BleDeviceType.P2_PRIMARY

    override val tag: String = "P2PrimaryPedalManager"

    override fun initProtoServices() {
        protoServices[DeviceInformationProto.Key] =
            DeviceInformationProto.Key.internalImpl()
        protoServices[BatteryProto.Key] = BatteryProto.Key.internalImpl(this)
        protoServices[CyclingPowerProto.Key] =
            CyclingPowerProto.Key.internalImpl(this)
        // The match is case-sensitive: a name such as "P2 DFU" skips P2PrimaryProto, while "p2
        // dfu" still registers it, and every name gets the other three services.
        if (!bleDevice.name.contains("DFU")) {
            protoServices[P2PrimaryProto.Key] = P2PrimaryProtoImpl(this)
        }
    }

}
