/*
 * Shows a Bluetooth scan for P2_SECONDARY devices and lets the user bind one. The route starts the
 * view model's scan when it enters composition and stops it when it leaves. It passes the
 * collected scan state to a scaffold with a back-enabled top bar. The content shows a searching
 * indicator while no results exist, and a result list otherwise. Tapping a result sends its
 * address back to the route. The route binds that device in a coroutine, then closes the screen
 * and connects on success, or shows a toast on failure.
 */
package com.quarovik.oblebex.feature.detail.p2.bind

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.RotateImage
import com.quarovik.oblebex.core.ui.components.TopBar
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.ui.theme.Highlight as highlight
import com.quarovik.oblebex.feature.detail.p2.P2ViewModel
import com.quarovik.oblebex.feature.scan.ScanResultList
import com.quarovik.oblebex.feature.scan.ScanUiState
import kotlinx.coroutines.launch

/**
 * 搜索 P2 从车设备
 */
@Composable
fun BindP2SecondaryPedalScreenRoute(
    viewModel: P2ViewModel,
    onBackPressed: () -> Unit
) {
    // The context is read here during composition because the toast is shown later from inside a
    // coroutine, where a CompositionLocal cannot be read.
    val context = LocalContext.current
    // Coroutines launched in this scope are tied to this composable and are cancelled when it
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Collection of the scan state pauses while the lifecycle is below STARTED, so the UI only
    // recomposes from scan updates while visible.
    val scanState = viewModel.scanState.collectAsStateWithLifecycle()
    // The Unit key makes the scan start once per entry into composition rather than on every
    // recomposition, and onDispose stops it when the screen goes away.
    DisposableEffect(Unit) {
        viewModel.startScan(BleDeviceType.P2_SECONDARY)
        onDispose {
            viewModel.stopScan()
        }
    }
    ScanP2SecondaryPedalScreen(scanState.value, onBackPressed) { address ->
        coroutineScope.launch {
            // The address comes from the tapped scan row, and the bind result is a Result carrying
            // the bound device on success.
            val bindResult = viewModel.bindLeftPedal(address)
            if (bindResult.isSuccess) {
                val leftPedalDevice = bindResult.getOrThrow()
                // The screen is closed before the bound device is connected.
                onBackPressed()
                viewModel.connectBoundLeftPedal(leftPedalDevice)
            }
            // A Result is either success or failure, so exactly one of these two branches runs for
            // each tap.
            if (bindResult.isFailure) {
                context.toast(R.string.device_power_meter_bind_fail)
            }
        }
    }
}

/**
 * 搜索 P2 从车设备
 */
@Composable
private fun ScanP2SecondaryPedalScreen(
    uiState: ScanUiState,
    onBackPressed: () -> Unit,
    onBind: (String) -> Unit
) {
    CycScaffold(
        topBar = {
            TopBar(
                title = stringResource(R.string.bind_pedal),
                onBackPressed = onBackPressed
            )
        }
    ) {
        ScanP2SecondaryPedalContent(
            uiState,
            onBind,
            Modifier.fillMaxSize()
        )
    }
}

/**
 * 搜索 P2 从车设备
 */
@Composable
private fun ScanP2SecondaryPedalContent(
    uiState: ScanUiState,
    onBind: (String) -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This is a fixed section label drawn in white at about 40% opacity; the alpha byte 0x66
        // is 102 out of 255.
        Text(
            text = "BLE",
            modifier = Modifier.padding(start = 26.dp, top = 5.dp, bottom = 12.dp),
            color = Color(0x66FFFFFF),
            fontSize = 16.sp
        )
        // An empty list is treated as still searching, so no separate "nothing found" state is
        // shown.
        if (uiState.scanResult.isEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.searching),
                    color = highlight,
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.width(6.dp))
                RotateImage(
                    painter = painterResource(id = com.quarovik.oblebex.feature.R.drawable.search_loading),
                    modifier = Modifier.size(16.dp),
                    contentDescription = null,
                )
            }
        } else {
            // The weight lets the list fill whatever height the column has left below the label,
            // and a tapped row passes its address straight to onBind.
            ScanResultList(
                scanResult = uiState.scanResult,
                connectState = uiState.connectionState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .weight(1f),
                onConnectDevice = onBind
            )
        }
    }
}

/**
 * The preview uses an empty result list, so it renders the searching indicator rather than any
 * devices.
 */
@Preview
@Composable
private fun ScanP2SecondaryPedalScreenPreview() {
    ObleBexTheme {
        ScanP2SecondaryPedalScreen(
            ScanUiState(
                deviceType = BleDeviceType.P2_SECONDARY,
                connectionState = ConnectionState.Disconnected(),
                scanResult = emptyList()
            ),
            {},
            {}
        )
    }
}
