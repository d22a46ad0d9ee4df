/*
 * Holds extra device information; the bound device ids and wheel diameter are nullable and may be
 * absent, while the two getters turn the raw state codes into connected flags.
 */
package com.quarovik.oblebex.core.ble.protocol.p6

/**
 * 额外信息
 */
data class ExtraInfo(
    val remainingBytes: Long,                                    // 剩余字节数
    val fitCount: Int,                                          // FIT文件数量
    val boundHeartRateDeviceId: Int?,                           // 绑定心率设备ID
    val heartRateDeviceState: Int,                              // 心率设备状态 (1=已连接)
    val boundSpeedDeviceId: Int?,                               // 绑定速度设备ID
    val speedDeviceState: Int,                                  // 速度设备状态 (1=已连接)
    val wheelDiameter: Int?                                     // 轮径
) {
    /**
     * Only state code 1 counts as connected; any other value, including 0, gives false, and the
     * speed getter follows the same rule.
     */
    fun getHrConnected(): Boolean {
        return heartRateDeviceState == 1
    }

    fun getSpeedConnected(): Boolean {
        return speedDeviceState == 1
    }
}
