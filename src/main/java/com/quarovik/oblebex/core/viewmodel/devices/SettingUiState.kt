/*
 * Holds the ERG response speed, FAST by default, and an auto-calibration flag, off by default.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import com.quarovik.oblebex.core.ble.protocol.t6.ResponseSpeed

data class SettingUiState(
    val ergAdjustSpeed: ResponseSpeed = ResponseSpeed.FAST,
    val autoCalibration: Boolean = false
)
