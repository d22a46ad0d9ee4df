/*
 * Sealed row model with an id and connection state, so when-checks over it are exhaustive.
 */
package com.raldarex.chengdian.ui.page.devices.p6

import com.raldarex.chengdian.data.db.entity.ConnectState

sealed interface AntDeviceItem {

    val id: Int

    val connectState: ConnectState
}
