/*
 * Holds optional runtime and average power figures for the system and personal sides, and rebuilds
 * each display string on every read.
 */
package com.quarovik.oblebex.feature.detail.p2

import com.quarovik.oblebex.core.utils.DateUtil

data class DataSummaryInfo(
    val sysRuntimeSeconds: Int? = null,
    val sysAvgPower: Int? = null,
    val personalRuntimeSeconds: Int? = null,
    val personalAvgPower: Int? = null
) {
    val sysRuntimeText: String get() = DateUtil.formatTime(sysRuntimeSeconds)

    val personalRuntimeText: String get() = DateUtil.formatTime(personalRuntimeSeconds)

    /**
     * A null power shows as "--", while 150 becomes "150W".
     */
    val sysAvgPowerText: String get() {
        return if (sysAvgPower != null)
            "${sysAvgPower}W" else "--"
    }

    val personalAvgPowerText: String get() {
        return if (personalAvgPower != null)
            "${personalAvgPower}W" else "--"
    }
}
