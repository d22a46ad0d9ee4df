package com.quarovik.oblebex.core.utils

import com.quarovik.oblebex.core.ble.BLEManager

object DeviceHelper {

    fun isT7() =
        BLEManager.deviceTypeInfo?.deviceId == 801
}
