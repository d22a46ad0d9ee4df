/*
 * Serializable holder of a BLE device type that defaults to H2.
 */
package com.quarovik.oblebex.feature.detail.belt

import com.quarovik.oblebex.ble.api.model.BleDeviceType
import kotlinx.serialization.Serializable

@Serializable
data class Ecg(val deviceType: BleDeviceType = BleDeviceType.H2)
