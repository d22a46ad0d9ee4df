/*
 * Holds a UUID, a byte payload and a state defaulting to 0; data equality compares array identity,
 * not contents.
 */
package com.raldarex.chengdian.events

import java.util.UUID

data class BluetoothNotifyEvent(val uuid: UUID, val data: ByteArray, val state: Int = 0) {
}
