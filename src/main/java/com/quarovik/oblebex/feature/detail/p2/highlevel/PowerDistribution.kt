package com.quarovik.oblebex.feature.detail.p2.highlevel

/**
 * Power distribution data for a pedal.
 */
data class PowerDistribution(
    /** Balance percentage */
    val balance: Int,
    /** Start angle in degrees */
    val startAngle: Float = 0f,
    /** End angle in degrees */
    val endAngle: Float = 0f,
    /** Peak start angle in degrees */
    val peakStartAngle: Float = 0f,
    /** Peak end angle in degrees */
    val peakEndAngle: Float = 0f
)
