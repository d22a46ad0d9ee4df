/*
 * Marks a device list entry that exposes a connection state.
 */
package com.quarovik.oblebex.core.ui.page.devices.base

import com.quarovik.oblebex.core.ble.model.ConnectState

interface DeviceItem {
    val connectState: ConnectState
}
