package com.quarovik.oblebex.feature.detail.p2.highlevel

/**
 * UI state for the High-Level Data screen.
 */
data class HighLevelDataUiState(
    val switchOn: Boolean = false,
    val leftPowerDist: PowerDistribution? = null,
    val rightPowerDist: PowerDistribution? = null,
    /** Left pedal center line offsets */
    val leftPedalCenterOffsets: List<Int> = emptyList(),
    /** Right pedal center line offsets */
    val rightPedalCenterOffsets: List<Int> = emptyList()
)
