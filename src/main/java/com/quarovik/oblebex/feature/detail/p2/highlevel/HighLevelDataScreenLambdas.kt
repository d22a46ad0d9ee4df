/*
 * Builds one fixed HighLevelDataUiState with both power distributions and offset lists filled,
 * then renders HighLevelDataScreen with it, passing handlers that ignore their input.
 */
package com.quarovik.oblebex.feature.detail.p2.highlevel

import androidx.compose.runtime.Composable

/**
 * The right-side angles are the left ones plus 180 degrees (23 to 203, 145 to 325), the balances
 * 48 and 52 add to 100, and both offset lists hold seven values.
 */
val highLevelDataScreenLambda: @Composable () -> Unit = {
    val sampleState = HighLevelDataUiState(
        switchOn = true,
        leftPowerDist = PowerDistribution(
            balance = 48,
            startAngle = 23f,
            endAngle = 145f,
            peakStartAngle = 76f,
            peakEndAngle = 108f
        ),
        rightPowerDist = PowerDistribution(
            balance = 52,
            startAngle = 203f,
            endAngle = 325f,
            peakStartAngle = 256f,
            peakEndAngle = 288f
        ),
        // Sine-like synthetic curves
        leftPedalCenterOffsets = listOf(-2, -1, 0, 1, 2, 1, 0),
        rightPedalCenterOffsets = listOf(1, 2, 1, 0, -1, 0, 1)
    )

    HighLevelDataScreen(
        sampleState,
        { _: Boolean -> },
        {}
    )
}
