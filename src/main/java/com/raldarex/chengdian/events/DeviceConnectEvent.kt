/*
 * Wraps one non-null PeripheralDevice; equality follows that device's equals.
 */
package com.raldarex.chengdian.events

import com.raldarex.chengdian.data.db.entity.PeripheralDevice

data class DeviceConnectEvent(val device: PeripheralDevice) {
}
