package com.quarovik.oblebex.ble.api.model

/**
 * 设备状态/附加信息
 *
 * @param remainingBytes 剩余字节数
 * @param fitCount FIT 文件数量
 * @param boundHeartRateDeviceId 绑定心率设备 ID，可为 null
 * @param heartRateDeviceState 心率设备连接状态：1=已连接
 * @param boundSpeedDeviceId 绑定速度设备 ID，可为 null
 * @param speedDeviceState 速度设备连接状态：1=已连接
 * @param wheelDiameter 轮径，可为 null
 */
data class ExtraInfo(
    val remainingBytes: Long,
    val fitCount: Int,
    val boundHeartRateDeviceId: Int?,
    val heartRateDeviceState: Int,
    val boundSpeedDeviceId: Int?,
    val speedDeviceState: Int,
    val wheelDiameter: Int?,
) {
    /**
     * Only state 1 counts as connected; any other code reads false, whether or not a device ID is
     * bound.
     */
    val hrConnected: Boolean get() = heartRateDeviceState == 1
    /**
     * Same rule for the speed sensor: only state 1 means connected.
     */
    val speedConnected: Boolean get() = speedDeviceState == 1
}
