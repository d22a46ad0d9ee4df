/*
 * Holds one pedal's UI state: connection state, side, battery and device identity, with defaults
 * describing a not-yet-known pedal. The secondary constructor fills only the device name, from a
 * numeric id and the side, and bluetoothId and pedalId are later read back out of that name.
 */
package com.quarovik.oblebex.core.ui.model

import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.domain.model.VersionInfo

data class PedalInfo(
    val connectState: ConnectState = ConnectState.INIT,
    val direction: PedalDirection = PedalDirection.RIGHT,
    val battery: Int? = null,
    val deviceName: String? = null,
    val serialNumber: String? = null,
    val hardwareVersion: String? = null,
    val softwareVersion: VersionInfo? = null,
) {

    /**
     * Builds the device name from [pedalId] and [direction].
     */
    constructor(connectState: ConnectState, direction: PedalDirection, pedalId: Int) : this(
        connectState = connectState,
        direction = direction,
        deviceName = buildDeviceName(pedalId, direction)
    )

    /**
     * Takes the last space-separated word of the name, so "P 88888L" gives "88888L", and null only
     * when deviceName is null.
     */
    val bluetoothId: String? get() = deviceName?.split(" ")?.lastOrNull()

    /**
     * 88888L -> 88888
     * 88888R -> 88888
     */
    val pedalId: Int? get() = bluetoothId?.dropLast(1)?.toIntOrNull()
}
