/*
 * Wraps one PeripheralDevice so events holding equal devices compare equal.
 */
package com.quarovik.oblebex.core.ble.events

import com.quarovik.oblebex.core.ble.model.PeripheralDevice

data class DeviceConnectEvent(
    val device: PeripheralDevice
    ) {
}
