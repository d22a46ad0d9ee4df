/*
 * Helpers for device rows: copying an item with a new connection state, mapping signal and bound
 * state to drawables, and converting device types to and from ints.
 */
package com.quarovik.oblebex.core.ui.page.devices.p6

import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.model.ConnectState

fun AntDeviceItem.shallowCopy(connectState: ConnectState): AntDeviceItem =
  when (this) {
    is AntDeviceListItem -> this.copy(connectState = connectState)
    is AntDeviceSingleItem -> this.copy(connectState = connectState)
  }

internal fun getSignalRes(item: AntDeviceListItem) =
  when {
    // Thresholds are checked top-down, so -55 fails >= -50, passes >= -60 and gets sign3; anything
    // below -80 gets sign_0.
    item.signal >= -40 -> {
      R.drawable.sign5
    }

    item.signal >= -50 -> {
      R.drawable.sign4
    }

    item.signal >= -60 -> {
      R.drawable.sign3
    }

    item.signal >= -70 -> {
      R.drawable.sign2
    }

    item.signal >= -80 -> {
      R.drawable.sign1
    }

    else -> {
      R.drawable.sign_0
    }
  }

/**
 * Unbound items get null; bound items get the connected icon only in CONNECTED and the
 * no-connection icon in every other state.
 */
internal fun getConnectStateDrawableRes(item: AntDeviceSingleItem) =
  if (item.hasBound) {

    if (item.connectState == ConnectState.CONNECTED) {
      R.drawable.ic_connected_5

    } else {
      R.drawable.ic_noconnection_5

    }
  } else {
    null
  }

/**
 * Any value other than 0 maps to SpeedSensor, so only 0 and 1 round-trip through getTypeInt.
 */
fun AntDeviceType(type: Int): AntDeviceType = when (type) {
  0 -> AntDeviceType.HeartRateBelt
  else -> AntDeviceType.SpeedSensor
}

fun AntDeviceType.getTypeInt(): Int = when (this) {
  AntDeviceType.HeartRateBelt -> 0
  AntDeviceType.SpeedSensor -> 1
}
