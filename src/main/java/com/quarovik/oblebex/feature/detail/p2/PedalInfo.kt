/*
 * Bundles a pedal's connection state with its optional battery, name, identifiers and version
 * strings; every field except the connection state defaults to null.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.ble.api.model.ConnectionState

data class PedalInfo(
    val connectState: ConnectionState,
    val battery: Int? = null,
    val deviceName: String? = null,
    val bluetoothId: String? = null,
    val pedalId: Int? = null,
    val serialNumber: String? = null,
    val hardwareVersion: String? = null,
    val softwareVersion: String? = null,
)
