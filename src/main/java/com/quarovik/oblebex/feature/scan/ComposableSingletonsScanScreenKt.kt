/*
 * Renders ScanScreen with a T1 device type, no devices and null third state, using no-op
 * callbacks.
 */
package com.quarovik.oblebex.feature.scan

import androidx.compose.runtime.Composable

import com.quarovik.oblebex.ble.api.model.BleDeviceType

/**
 * 无设备态（空列表）
 */
internal object ComposableSingletonsScanScreenKt {
  /**
   * Both callbacks ignore input, so interacting with the screen has no effect.
   */
  internal val emptyScanScreen: @Composable () -> Unit = {
      val uiState = ScanUiState(
        BleDeviceType.T1,
        emptyList(),
        null,
      )
      ScanScreen(
        uiState,
        {},
        {},
      )
  }
}
