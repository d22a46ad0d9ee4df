/*
 * Formats epoch seconds as a clock time in the device zone, using a 24-hour or AM/PM pattern
 * according to the system setting.
 */
package com.quarovik.oblebex.feature.detail.p2

import android.text.format.DateFormat

import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.utils.DateUtil

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * 将秒级时间戳格式化为时分秒
 * */
private fun formatDuration(totalSeconds: Int): String {
    return formatDuration(totalSeconds.toLong())
}

internal fun formatDuration(timeSeconds: Long): String {

    // The input is read as epoch seconds, so 90 becomes 1970-01-01T00:01:30Z, a time of day rather
    // than a 1:30 duration.
    val communicationDate = Instant.ofEpochMilli(timeSeconds * 1000)
    val formatter = if (DateFormat.is24HourFormat(CoreModule.application)) {
        DateTimeFormatter.ofPattern(DateUtil.FORMAT_HH_MM_SS)
    } else {
        DateTimeFormatter.ofPattern("a h:mm:ss")
    }
    return communicationDate.atZone(ZoneId.systemDefault()).format(formatter)
}
