package com.raldarex.chengdian.helpers

import com.raldarex.chengdian.core.ble.BLEManager

object DeviceHelper {
    /**
     * 获取设备类型，判断是否为 T7。
     *
     * @return 如果设备类型是 T7，则返回 true；否则返回 false。
     */
    fun isT7(): Boolean {
        // Also false when no device type info is known, because null never equals 801.
        return BLEManager.deviceTypeInfo ?. deviceId == 801
    }
}
