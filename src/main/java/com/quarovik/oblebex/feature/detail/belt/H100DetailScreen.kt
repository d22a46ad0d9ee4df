/*
 * Shows the H100 detail screen: a scaffold whose top bar takes its title from the passed device
 * type, with HeartBeltDetailViewModel supplying the content. The view model's uiState is collected
 * with lifecycle awareness, and its fields feed HeartBeltDetailScreen. The version list is built
 * here from the software version and hasNewDfu.
 */
package com.quarovik.oblebex.feature.detail.belt

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.typeName
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.components.TopBar
import com.quarovik.oblebex.feature.detail.VersionItem

@Composable
fun H100DetailScreen(
    deviceType: BleDeviceType,
    hasNewDfu: Boolean,
    onBackPressed: () -> Unit,
    onDfuUpgradeRequest: () -> Unit,
) {
    val viewModel = hiltViewModel<HeartBeltDetailViewModel>()
    val detailState by viewModel.uiState.collectAsStateWithLifecycle()
    val versionItems =
        remember(detailState.softwareVersion, hasNewDfu) {
            listOf(VersionItem.SoftwareVersionItem(detailState.softwareVersion, hasNewDfu))
        }
    CycScaffold(topBar = {
        TopBar(
            title = deviceType.typeName,
            modifier = Modifier.fillMaxWidth(),
            onBackPressed = onBackPressed,
        )
    }) {
        // The device type here comes from the view model, while the title uses the deviceType
        // parameter, so the two can differ.
        HeartBeltDetailScreen(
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
