/*
 * Holds a device's zero offsets and flags, keeping raw power and runtime totals private and
 * exposing them only as formatted strings.
 */
package com.quarovik.oblebex.core.ble.protocol.p2

import com.quarovik.oblebex.core.utils.DateUtil
import java.util.Locale

data class DeviceInfo(
    val leftZero: Int,
    val rightZero: Int,
    val dataStorage: Boolean,
    val autoZeroCorrection: Boolean,

    private val sysAvgPower: Int,
    private val sysRuntimeSeconds: Int,
    private val personalAvgPower: Int,
    private val personalRuntimeSeconds: Int
) {
    /**
     * Locale.US keeps ASCII digits whatever the device locale, so 250 becomes "250W".
     */
    val sysAvgPowerStr: String
        get() = String.format(Locale.US, "%dW", sysAvgPower)
    val personalAvgPowerStr: String
        get() = String.format(Locale.US, "%dW", personalAvgPower)
    /**
     * Runtime seconds go to DateUtil.formatTime again on every read.
     */
    val sysRuntimeStr: String
        get() = DateUtil.formatTime(sysRuntimeSeconds)
    val personalRuntimeStr: String
        get() = DateUtil.formatTime(personalRuntimeSeconds)
}
