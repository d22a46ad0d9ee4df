/*
 * Device row carrying whether it is bound; state defaults to INIT.
 */
package com.raldarex.chengdian.ui.page.devices.p6

import com.raldarex.chengdian.data.db.entity.ConnectState

data class AntDeviceSingleItem(
    override val id: Int,
    val hasBound: Boolean,
    override val connectState: ConnectState = ConnectState.INIT
) : AntDeviceItem
