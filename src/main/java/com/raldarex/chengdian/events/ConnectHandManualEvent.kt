/*
 * Pairs a non-null Device with a read-only leftHandOff flag.
 */
package com.raldarex.chengdian.events

import com.raldarex.chengdian.data.db.entity.Device

data class ConnectHandManualEvent(val device: Device, val leftHandOff: Boolean) {

}
