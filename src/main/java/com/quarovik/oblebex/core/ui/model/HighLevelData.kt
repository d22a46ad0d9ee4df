/*
 * Pairs an on/off switch with left and right PowerAngles values.
 */
package com.quarovik.oblebex.core.ui.model

data class HighLevelData(
    val switchOn: Boolean,
    val leftPowerAngles: PowerAngles,
    val rightPowerAngles: PowerAngles
)
