/*
 * Shows the H1 detail screen with the same layout as the H100 screen: a top bar titled from the
 * passed device type over HeartBeltDetailScreen, which HeartBeltDetailViewModel drives.
 */
package com.quarovik.oblebex.feature.detail.belt

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.typeName
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.components.TopBar

@Composable
fun H1DetailScreen(
    deviceType: BleDeviceType,
    hasNewDfu: Boolean,
    onBackPressed: () -> Unit,
    onDfuUpgradeRequest: () -> Unit,
) {
    CycScaffold(topBar = {
        TopBar(
            title = deviceType.typeName,
            modifier = Modifier.fillMaxWidth(),
            onBackPressed = onBackPressed,
        )
    }) {
        // Unlike the H100 screen, the view model and its collected state are obtained inside the
        // scaffold content lambda.
        val viewModel = hiltViewModel<HeartBeltDetailViewModel>()
        val detailState by viewModel.uiState.collectAsStateWithLifecycle()
        // The version items come from rememberVersionItems, which gets the flag and the whole
        // collected state.
        val versionItems = rememberVersionItems(hasNewDfu, uiState = detailState)

        // The heart-rate history list is read from the view model itself, and only its version
        // number arrives through the collected state.
        return@CycScaffold HeartBeltDetailScreen(
            deviceType = viewModel.deviceType,
            battery = detailState.battery,
            heartRate = detailState.heartRate,
            heartRates = viewModel.heartRateHistory,
            heartRateHistoryVersion = detailState.heartRateHistoryVersion,
            versionItems = versionItems,
            onDfuUpgradeRequest = onDfuUpgradeRequest,
        )
    }
}
