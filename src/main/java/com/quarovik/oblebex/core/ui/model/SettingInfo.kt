/*
 * Holds pedal settings for the UI, where a null adjustment or crank length means the value is not
 * yet known.
 */
package com.quarovik.oblebex.core.ui.model

/**
 * By default the high-level data is switched off, and every left and right power angle is unknown.
 */
data class SettingInfo(
    val adjustParam: Float? = null,
    val crankLength: Double? = null,
    val highLevelData: HighLevelData = HighLevelData(
        switchOn = false,
        leftPowerAngles = PowerAngles(
            startAngle = null,
            endAngle = null,
            peakStartAngle = null,
            peakEndAngle = null,
        ),
        rightPowerAngles = PowerAngles(
            startAngle = null,
            endAngle = null,
            peakStartAngle = null,
            peakEndAngle = null,
        ),
    ),
)
