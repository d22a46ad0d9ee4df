/*
 * Pairs an integer type code with a possibly null Device, compared by value.
 */
package com.quarovik.oblebex.core.ble.events

import com.quarovik.oblebex.core.ble.model.Device

data class BluetoothConnectEvent(
    val type: Int,
    val device: Device?
) {
}
