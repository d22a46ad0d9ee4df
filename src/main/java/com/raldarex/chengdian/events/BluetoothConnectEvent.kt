/*
 * Pairs an integer type code with a Device that may be null.
 */
package com.raldarex.chengdian.events

import com.raldarex.chengdian.data.db.entity.Device

data class BluetoothConnectEvent(val type: Int, val device: Device?) {
}
