package com.quarovik.oblebex.feature.detail.p2

/**
 * Numeric settings default to null; the two switches default to false.
 */
data class SettingInfo(
    val adjustParam: Float? = null, // 校准参数
    val peakPowerDistribution: Int? = null, // 峰值功率分配
    val poseTransitionTime: Int? = null, // 姿态倒数时间
    val crankLength: Double? = null, // 曲柄长度
    val dataStorage: Boolean = false, // 数据存储, 默认关闭
    val highLevelDataSwitchOn: Boolean = false // 高级数据开关, 默认关闭
)
