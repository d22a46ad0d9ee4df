/*
 * Adds shorthand to BleDeviceManager for looking up a service by key and for checking the
 * connection, both read from current state values.
 */
package com.quarovik.oblebex.feature.ext

import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.BleProtoService
import com.quarovik.oblebex.ble.api.model.ConnectionState

/**
 * Enables manager[key] lookups against the services value at call time; the T? result means
 * callers must handle a missing service.
 */
operator fun <T : BleProtoService> BleDeviceManager.get(key: BleProtoService.ServiceKey<T>): T? {
    return services.value.get(key)
}

/**
 * 检查设备是否已连接
 * @return true 如果设备已连接，false 否则
 */
fun BleDeviceManager.isConnected(): Boolean {
    // Any Connected subtype counts; every other state yields false.
    return connectionState.value is ConnectionState.Connected
}
