/*
 * Row model for a scanned device with signal strength shown in dBm; state starts at INIT.
 */
package com.quarovik.oblebex.core.ui.page.devices.p6

import com.quarovik.oblebex.core.ble.model.ConnectState

data class AntDeviceListItem(
  override val id: Int,
  val signal: Int,
  override val connectState: ConnectState = ConnectState.INIT,
) : AntDeviceItem
