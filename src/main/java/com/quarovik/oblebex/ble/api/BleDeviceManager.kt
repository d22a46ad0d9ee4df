package com.quarovik.oblebex.ble.api

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.ConnectionState
import kotlinx.coroutines.flow.StateFlow

/**
 * 统一的蓝牙设备连接管理
 */
interface BleDeviceManager {

    /**
     * The service map.
     * BleProtoService.ServiceKey is used as the map key.
     */
    interface BleProtoServiceMap {
        /**
         * Returns the service registered under key, or null if it is absent; the key's type
         * parameter fixes the return type, so callers need no cast.
         */
        operator fun <T : BleProtoService> get(key: BleProtoService.ServiceKey<T>): T?
    }

    /**
     * The connection state.
     */
    val connectionState: StateFlow<ConnectionState>

    /**
     * The service map.
     * The service map includes all the available BLE protocol service implementations.
     */
    val services: StateFlow<BleProtoServiceMap>

    /**
     * Connect to a BLE device
     */
    @SuppressLint("MissingPermission")
    suspend fun connect(device: BluetoothDevice): Result<Unit>

    /**
     * Disconnect from the connected BLE device.
     */
    fun disconnect()

    /**
     * Returns the typed BLE device.
     * If no device is connected, returns null.
     */
    val deviceType: BleDeviceType
}
