/*
 * Common shape of device rows: a numeric id plus connection state; being sealed, a when over it
 * needs only its two row types.
 */
package com.quarovik.oblebex.core.ui.page.devices.p6

import com.quarovik.oblebex.core.ble.model.ConnectState

sealed interface AntDeviceItem {
    val id: Int
    val connectState: ConnectState
}
