/*
 * Shows the device scan screen and starts a connection when a listed device is tapped. The route
 * takes its state from the Hilt view model's flow, using the lifecycle-aware collector, and gates
 * the screen behind RequireScanReady. RequireScanReady is given the view model's permissions,
 * starts scanning once they are granted, and passes availability changes back to the model.
 * Tapping a device stops the scan and then connects. Only a successful connect reports the device
 * type and device to the caller. The top-bar button and the system back gesture both use one back
 * path, which stops scanning and disconnects before leaving.
 */
package com.quarovik.oblebex.feature.scan

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.animation.AnimatedContentScope
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.quarovik.oblebex.ble.api.model.BleDevice
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.ble.api.model.typeName
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.components.RotateImage
import com.quarovik.oblebex.core.ui.components.TopBar
import com.quarovik.oblebex.core.ui.composition.ProvideAnimatedContentScope
import com.quarovik.oblebex.core.ui.ext.sharedElement
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.feature.R
import com.quarovik.oblebex.feature.ext.imgRes
import com.quarovik.oblebex.core.ui.R as CoreUiR

import kotlinx.coroutines.launch

//region Route
@Composable
internal fun ScanScreenRoute(
    animatedContentScope: AnimatedContentScope,
    onBackPressed: () -> Unit,
    onDeviceConnected: (BleDeviceType, BleDevice) -> Unit,
) {
    val model = hiltViewModel<ScanViewModel>()
    val scope = rememberCoroutineScope()
    val state = model.uiStateFlow.collectAsStateWithLifecycle()
    ProvideAnimatedContentScope(animatedContentScope) {
        // Remembered against the model and callback so the lambda is rebuilt only when they
        // change. The scan is stopped and the link dropped before navigating back, so nothing
        // keeps running after the screen leaves.
        val onBack = remember(model, onBackPressed) {
            {
                model.stopScan()
                model.disconnect()
                onBackPressed()
            }
        }
        RequireScanReady(
            permissions = model.permissions(),
            onPermissionsReady = remember(model) { { model.startScan() } },
            onScanAvailabilityChanged = remember(model) { model::setScanAvailability },
            onBackPressed = onBack,
        ) {
            val uiState = state.value
            // The connect work runs in the composition's coroutine scope, so leaving the screen
            // cancels a connect still in progress. The scan is stopped first so it is not running
            // while the connection is made. The destructured type and device reach
            // onDeviceConnected only through onSuccess, so a failed connect just leaves the user
            // on this screen.
            val onConnect: (String) -> Unit = remember(scope, model, onDeviceConnected) {
                { address: String ->
                    scope.launch {
                        model.stopScan()
                        model.connect(address)
                            .onSuccess { (type, device) -> onDeviceConnected(type, device) }
                    }
                }
            }
            ScanScreen(
                uiState = uiState,
                onBackPressed = onBack,
                onConnect = onConnect,
            )
        }
    }
}
//endregion

@Composable
internal fun ScanScreen(
    uiState: ScanUiState,
    onBackPressed: () -> Unit,
    onConnect: (String) -> Unit,
) {
    CycScaffold(
        topBar = { ScanTopBar(uiState.deviceType, onBackPressed) },
    ) {
        ScanContent(
            uiState = uiState,
            onConnectDevice = onConnect,
            modifier = Modifier.padding(16.dp),
        )
    }
    // Routes the system back gesture through the same handler as the top-bar arrow, so both stop
    // the scan and disconnect.
    BackHandler(onBack = remember(onBackPressed) { { onBackPressed() } })
}

@Composable
private fun ScanTopBar(
    deviceType: BleDeviceType,
    onBackPressed: () -> Unit,
) {
    TopBar(title = deviceType.typeName, modifier = Modifier.fillMaxWidth(), onBackPressed = onBackPressed)
}

@Composable
internal fun ScanContent(
    uiState: ScanUiState,
    onConnectDevice: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val deviceType = uiState.deviceType
        // Turns true on the first device tap, and nothing here sets it back. After that, the
        // status text and spinner follow the connection state instead of scan availability.
        val startedConnect = remember { mutableStateOf(false) }
        Image(
            painter = painterResource(deviceType.imgRes),
            contentDescription = deviceType.typeName,
            modifier = Modifier
                .size(200.dp)
                .sharedElement("device_img"),
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = scanStatusText(startedConnect.value, uiState),
                color = ObleBexTheme.colorScheme.primary,
            )
            // The spinner shows while searching before any tap, or at any time while connecting.
            // For example, before a tap with BluetoothOff there is no spinner, and after a tap
            // with Connecting the spinner shows.
            if (
                (startedConnect.value.not() && uiState.scanAvailability == ScanAvailability.Ready) ||
                uiState.connectionState is ConnectionState.Connecting
            ) {
                RotateImage(
                    painter = painterResource(R.drawable.search_loading),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                )
            }
        }
        ScanResultList(
            scanResult = uiState.scanResult,
            connectState = uiState.connectionState,
            onConnectDevice = remember(onConnectDevice) {
                {
                    startedConnect.value = true
                    onConnectDevice(it)
                }
            },
            modifier = Modifier
                .padding(top = 16.dp)
                .weight(1f, false)
                .fillMaxWidth()
        )
    }
}


private val ConnectionState.stateText: String
    /**
     * A Disconnected state is shown as a connection failure. Any state not matched here gives an
     * empty string.
     */
    @Composable get() = when (this) {
        is ConnectionState.Disconnected -> stringResource(CoreUiR.string.Connection_failed)
        is ConnectionState.Connected -> stringResource(CoreUiR.string.Connected)
        is ConnectionState.Connecting -> stringResource(CoreUiR.string.Connecting)
        else -> ""
    }

@Composable
private fun scanStatusText(startedConnect: Boolean, uiState: ScanUiState): String {
    // After a tap, a null connection state still reads as Connecting. Until then, the text
    // reflects scan availability, and ScannerUnavailable reuses the Bluetooth-off message.
    return if (startedConnect) {
        uiState.connectionState?.let { it.stateText }
            ?: stringResource(CoreUiR.string.Connecting)
    } else {
        when (uiState.scanAvailability) {
            ScanAvailability.Ready -> stringResource(CoreUiR.string.searching)
            ScanAvailability.BluetoothOff -> stringResource(CoreUiR.string.open_bluetooth_not)
            ScanAvailability.LocationOff -> stringResource(CoreUiR.string.permission_gps)
            ScanAvailability.ScannerUnavailable -> stringResource(CoreUiR.string.open_bluetooth_not)
        }
    }
}

@Preview
@Composable
private fun ScanScreenPreview() {
    ObleBexTheme {
    }
}
