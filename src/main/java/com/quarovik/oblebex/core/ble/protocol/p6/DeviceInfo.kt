/*
 * Holds device information as an immutable data class; the four power and runtime totals are
 * private, so callers read them only as display strings from the getters below.
 */
package com.quarovik.oblebex.core.ble.protocol.p6

import com.quarovik.oblebex.core.utils.DateUtil
import java.util.Locale

/**
 * 设备信息
 */
data class DeviceInfo(
    val hardwareVersion: Int,        // 硬件版本
    val softwareVersion: Int,        // 软件版本
    val serialNumber: Int,           // 序列号
    val zeroValue: Int,              // 零点值
    val adjustParam: Int,            // 调整参数
    val dataSmooth: Boolean,         // 数据平滑
    val calibrationCoefficient: Float, // 校准系数
    val chainCalibration: Boolean,   // 链条校准
    val dataStorage: Boolean,        // 数据存储
    private val sysAvgPower: Int,            // 系统平均功率
    private val sysRuntimeSeconds: Int,      // 系统运行时间(秒)
    private val personalAvgPower: Int,       // 个人平均功率
    private val personalRuntimeSeconds: Int  // 个人运行时间(秒)
) {
    /**
     * Locale.US keeps ASCII digits whatever the phone's locale, so 250 becomes "250W"; the
     * personal getter formats the same way.
     */
    fun getSysAvgPowerStr(): String {
        return String.format(Locale.US, "%dW", sysAvgPower)
    }

    fun getPersonalAvgPowerStr(): String {
        return String.format(Locale.US, "%dW", personalAvgPower)
    }

    /**
     * Seconds go to DateUtil.formatTime unchanged, so its output format governs both runtime
     * strings.
     */
    fun getSysRuntimeStr(): String {
        return DateUtil.formatTime(sysRuntimeSeconds)
    }

    fun getPersonalRuntimeStr(): String {
        return DateUtil.formatTime(personalRuntimeSeconds)
    }
}
