/*
 * Holds the start, end and peak-range angles of one pedal, each null when unknown.
 */
package com.quarovik.oblebex.core.ui.model

data class PowerAngles(
    val startAngle: Float?,
    val endAngle: Float?,
    val peakStartAngle: Float?,
    val peakEndAngle: Float?
)
