/*
 * Helpers shared by the device rows for state copies, icons and type ints.
 */
package com.raldarex.chengdian.ui.page.devices.p6

import com.raldarex.chengdian.R
import com.raldarex.chengdian.data.db.entity.ConnectState

/**
 * Returns a new item of the same subtype with only the state changed; any new AntDeviceItem
 * subtype needs a branch here to compile.
 */
fun AntDeviceItem.shallowCopy(connectState: ConnectState): AntDeviceItem {
    return when (this) {
        is AntDeviceListItem -> {
            copy(connectState = connectState)
        }
        is AntDeviceSingleItem -> {
            copy(connectState = connectState)
        }
    }
}

/**
 * First matching threshold wins: -55 fails -50 but passes -60, giving sign3; anything below -80
 * gets sign_0.
 */
internal fun AntDeviceListItem.getSignalRes(): Int {
    return when {
        signal >= -40 -> R.mipmap.sign5
        signal >= -50 -> R.mipmap.sign4
        signal >= -60 -> R.mipmap.sign3
        signal >= -70 -> R.mipmap.sign2
        signal >= -80 -> R.mipmap.sign1
        else -> R.mipmap.sign_0
    }
}

/**
 * Null for unbound items; bound ones get a connected or not-connected icon.
 */
internal fun AntDeviceSingleItem.getConnectStateDrawableRes(): Int? {
    return when {
        hasBound.not() -> null
        connectState == ConnectState.CONNECTED -> {
            com.raldarex.chengdian.base.R.drawable.ic_connected_5
        }
        else -> {
            com.raldarex.chengdian.base.R.drawable.ic_noconnection_5
        }
    }
}

/**
 * Only 0 maps to HeartRateBelt; every other value, such as 2, becomes SpeedSensor.
 */
fun AntDeviceType(type: Int): AntDeviceType {
    return if (type == 0x0) {
        AntDeviceType.HeartRateBelt
    } else {
        AntDeviceType.SpeedSensor
    }
}

fun AntDeviceType.getTypeInt(): Int {
    return when (this) {
        AntDeviceType.HeartRateBelt -> 0x0
        AntDeviceType.SpeedSensor -> 0x1
    }
}
