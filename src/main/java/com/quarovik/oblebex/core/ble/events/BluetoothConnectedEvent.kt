/*
 * Holds an integer type, a nullable Device and a nullable position defaulting to 0.
 */
package com.quarovik.oblebex.core.ble.events

import com.quarovik.oblebex.core.ble.model.Device

data class BluetoothConnectedEvent(
    val type: Int,
    val device: Device?,
    val pos: Int? = 0
) {
}
