/*
 * Holds one pedal reading for display; the secondary constructor copies a P2NotifyData, and
 * getters derive the right balance and a clock-time string.
 */
package com.quarovik.oblebex.core.ui.model

import android.text.format.DateFormat
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.ble.protocol.p2.P2NotifyData
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

data class DataInfo(
    val power: Int? = null,
    val cadence: Int? = null,
    val leftBalance: Int? = null,
    val lefCdcBalance: Int? = null,
    val rightCdcBalance: Int? = null,
    val leftTorqueBenefits: Int? = null,
    val rightTorqueBenefits: Int? = null,
    val timeSeconds: Long? = null, // 单位： 秒
) {
    /**
     * Halves the notified left balance, e.g. 100 becomes 50; every other field is copied
     * unchanged.
     */
    constructor(notifyData: P2NotifyData) : this(
        notifyData.power,
        notifyData.cadence,
        notifyData.leftBalance?.let { it / 2 },
        notifyData.lefCdcBalance,
        notifyData.rightCdcBalance,
        notifyData.leftTorqueBenefits,
        notifyData.rightTorqueBenefits,
        notifyData.timeSeconds
    )

    /**
     * Complement of leftBalance, e.g. 40 gives 60; null when leftBalance is null.
     */
    val rightBalance: Int?
        get() = leftBalance?.let { 100 - leftBalance }


    /**
     * Seconds are turned into milliseconds and shown in the system time zone, following the
     * device's 24-hour setting; a null time yields "--".
     */
    val formatTime: String
        get() = timeSeconds?.let { time ->
            val pattern =
                if (DateFormat.is24HourFormat(CoreModule.application))
                    "HH:mm:ss"
                else
                    "a h:mm:ss"
            Instant.ofEpochMilli(time * 1000)
                .atZone(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern(pattern))
        } ?: "--"
}
