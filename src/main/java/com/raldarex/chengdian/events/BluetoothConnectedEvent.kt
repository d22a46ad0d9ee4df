/*
 * Holds a type code, a nullable Device and a nullable pos that defaults to 0.
 */
package com.raldarex.chengdian.events

import com.raldarex.chengdian.data.db.entity.Device

data class BluetoothConnectedEvent(val type: Int, val device: Device?, val pos: Int? = 0) {
}
