package com.quarovik.oblebex.feature.navigation

import com.quarovik.oblebex.ble.api.model.BleDeviceType
import kotlinx.serialization.Serializable

/**
 * A navigation route to the scan of one device type. The field is named deviceType because
 * DeviceTypeModule reads it from the SavedStateHandle under that key.
 */
@Serializable
data class Scan(val deviceType: BleDeviceType)
