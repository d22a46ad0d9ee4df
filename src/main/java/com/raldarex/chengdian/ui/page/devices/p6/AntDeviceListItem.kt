/*
 * Device row carrying a signal level in dBm; state defaults to INIT.
 */
package com.raldarex.chengdian.ui.page.devices.p6

import com.raldarex.chengdian.data.db.entity.ConnectState

data class AntDeviceListItem(
    override val id: Int,
    val signal: Int,
    override val connectState: ConnectState = ConnectState.INIT
) : AntDeviceItem
