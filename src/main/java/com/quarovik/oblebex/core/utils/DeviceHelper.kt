/*
 * Tells whether BLEManager's current device type id equals GlobalConfig's T7 id.
 */
package com.quarovik.oblebex.core.utils

import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.configs.GlobalConfig

object DeviceHelper {

    fun isT7() =
        BLEManager.deviceTypeInfo?.deviceId == GlobalConfig.DEVICE_TYPE_ID_T7
}
