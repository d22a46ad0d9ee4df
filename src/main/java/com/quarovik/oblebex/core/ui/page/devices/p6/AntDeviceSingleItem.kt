/*
 * Row model for one device, flagged by whether it is bound; state starts at INIT.
 */
package com.quarovik.oblebex.core.ui.page.devices.p6

import com.quarovik.oblebex.core.ble.model.ConnectState

data class AntDeviceSingleItem(
  override val id: Int,
  val hasBound: Boolean,
  override val connectState: ConnectState = ConnectState.INIT,
) : AntDeviceItem
