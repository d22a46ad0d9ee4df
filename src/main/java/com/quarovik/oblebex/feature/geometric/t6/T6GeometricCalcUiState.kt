/*
 * Snapshot the screen observes: busy flag, current inputs, last result or null.
 */
package com.quarovik.oblebex.feature.geometric.t6

data class T6GeometricCalcUiState(
    val isCalculating: Boolean,
    val params: T6GeometricCalcParam,
    val result: T6GeometricCalcResult?
)
