/*
 * Asks for a manual connection of one non-null Device, with a side-selecting flag.
 */
package com.quarovik.oblebex.core.ble.events

import com.quarovik.oblebex.core.ble.model.Device

data class ConnectHandManualEvent(
    val device: Device,
    val leftHandOff: Boolean // true -> 连接左脚  false->连接右脚
) {
}
