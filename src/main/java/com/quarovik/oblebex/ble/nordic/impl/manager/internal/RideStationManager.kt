/*
 * Builds a ride-station manager exposing device information and fitness machine services; the
 * device type is a constructor parameter, so subclasses such as T1DeviceManager fix it while
 * keeping this protocol map.
 */
package com.quarovik.oblebex.ble.nordic.impl.manager.internal

import android.bluetooth.BluetoothDevice
import android.content.Context

import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import com.quarovik.oblebex.ble.api.proto.FitnessMachineProto
import com.quarovik.oblebex.ble.nordic.impl.service.internalImpl

internal open class RideStationManager(
    context: Context,
    bluetoothDevice: BluetoothDevice,
    override val deviceType: BleDeviceType
) : BaseDeviceManager(context, bluetoothDevice) {

    override val tag: String = "RideStationManager"

    /**
     * Neither implementation is given this manager, unlike the battery services in the pedal
     * managers.
     */
    override fun initProtoServices() {
        protoServices[DeviceInformationProto.Key] =
            DeviceInformationProto.Key
                .internalImpl()
        protoServices[FitnessMachineProto.Key] =
            FitnessMachineProto.Key
                .internalImpl()
    }
}
