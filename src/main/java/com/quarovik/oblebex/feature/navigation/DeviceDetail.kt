/*
 * Serializable navigation data that carries a device name and its BleDeviceType.
 */
package com.quarovik.oblebex.feature.navigation

import com.quarovik.oblebex.ble.api.model.BleDeviceType
import kotlinx.serialization.Serializable

@Serializable
data class DeviceDetail(
    val deviceName: String,
    val deviceType: BleDeviceType
)
