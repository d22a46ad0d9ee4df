/*
 * Wraps a single non-null Device in a data class compared by value.
 */
package com.quarovik.oblebex.core.ble.events

import com.quarovik.oblebex.core.ble.model.Device

data class ConnectHandManualResult(
    val device: Device,
) {
}
