/*
 * Serializable holder of a device type that defaults to P2 when omitted.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.BleDeviceType

import kotlinx.serialization.Serializable

@Serializable
data class HighLevelData(
    val deviceType: BleDeviceType = BleDeviceType.P2
)
