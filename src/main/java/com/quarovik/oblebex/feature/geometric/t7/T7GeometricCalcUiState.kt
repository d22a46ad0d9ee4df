/*
 * Snapshot published by the view model: busy flag, inputs, result or null.
 */
package com.quarovik.oblebex.feature.geometric.t7

data class T7GeometricCalcUiState(
    val isCalculating: Boolean,
    val params: T7GeometricCalcParam,
    val result: T7GeometricCalcResult?,
)
