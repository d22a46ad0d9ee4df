/*
 * Wraps exactly one non-null Device as an immutable value.
 */
package com.raldarex.chengdian.events

import com.raldarex.chengdian.data.db.entity.Device

data class ConnectHandManualResult(val device: Device) {
}
