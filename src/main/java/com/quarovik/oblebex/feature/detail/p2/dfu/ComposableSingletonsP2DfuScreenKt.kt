/*
 * Defines preview composables for P2DfuScreen. The outer lambda wraps the inner one in
 * MockSharedElementScope. The inner one holds a remembered P2DfuUiState, passes it to the screen
 * and ties the install click to a coroutine that rewrites that state. Each write to uiState.value
 * makes the screen recompose with the new dfuState, and the upgrade and retry clicks do nothing.
 */
@file:Suppress("PropertyName")

package com.quarovik.oblebex.feature.detail.p2.dfu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

import com.quarovik.oblebex.ble.api.model.BleDevice
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.ble.api.model.DfuState
import com.quarovik.oblebex.core.ui.composition.MockSharedElementScope
import com.quarovik.oblebex.feature.detail.p2.P2DfuUiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object `ComposableSingletons$P2DfuScreenKt` {
  internal val `lambda$-198919370`: @Composable () -> Unit = {
    MockSharedElementScope(
      content = `lambda$282946370`,
    )
  }

  // Preview content: a simulated DFU run that steps through progress and then fails.
  internal val `lambda$282946370`: @Composable () -> Unit = {
    val uiState: MutableState<P2DfuUiState> = remember {
      // remember keeps this state across recompositions, so the simulated progress is not reset
      // each time the screen redraws.
      mutableStateOf(
        P2DfuUiState(
          connectionState = ConnectionState.Connected(
            bleDevice = BleDevice(
              displayName = "OBLEBEX P2 123456",
              rawName = "123456",
            ),
          ),
          dfuState = DfuState.Idle,
        ),
      )
    }
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    fun launchDfuProgress() {
      coroutineScope.launch {
        // Steps 0 to 4 give progress 0, 20, 40, 60 and 80, so 100 is never shown before the
        // failure.
        for (progress in 0 until 5) {
          uiState.value = uiState.value.copy(
            dfuState = DfuState.OnProgress(
              deviceName = "",
              progress = progress * 20,
            ),
          )
          // At 500 ms per step, the failure state arrives about 2.5 s after the click.
          delay(500L)
        }
        uiState.value = uiState.value.copy(
          dfuState = DfuState.OnFailed(
            fileName = "",
            exception = RuntimeException(),
          ),
        )
      }
    }
    P2DfuScreen(
      uiState = uiState.value,
      onInstallClick = ::launchDfuProgress,
      onUpgradeClick = { },
      onRetryClick = { },
    )
  }
}
