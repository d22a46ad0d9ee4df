/*
 * Shows a BLE device's detail page and lays two dialogs over it: a firmware upgrade (DFU) prompt
 * and a disconnection notice. DetailScreenRoute reads connection state, upgrade info and DFU
 * progress from the view model, derives when each dialog is visible, and passes the device type to
 * DetailScreen, which picks a model-specific page. Both dialogs can end by calling onBackPressed,
 * so leaving the page can be triggered from here as well as from the top bar.
 */
package com.quarovik.oblebex.feature.detail

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.ble.api.model.DfuState
import com.quarovik.oblebex.ble.api.model.typeName
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.TopBar
import com.quarovik.oblebex.core.ui.components.dialog.CommonDialog
import com.quarovik.oblebex.core.ui.composition.ProvideAnimatedContentScope
import com.quarovik.oblebex.core.ui.model.DialogButton
import com.quarovik.oblebex.feature.detail.belt.H100DetailScreen
import com.quarovik.oblebex.feature.detail.belt.H1DetailScreen
import com.quarovik.oblebex.feature.detail.belt.H2DetailScreen
import com.quarovik.oblebex.feature.detail.common.DeviceDetailImage
import com.quarovik.oblebex.feature.detail.common.DfuUpgradeDialog

@Composable
fun DetailScreenRoute(
    animatedContentScope: AnimatedContentScope,
    onBackPressed: () -> Unit,
) {
    val model = hiltViewModel<DeviceDetailViewModel>()
    // Despite its name, true means the upgrade dialog is hidden; it starts false, so the dialog
    // appears as soon as upgrade info arrives.
    var showDfuDialog by remember { mutableStateOf(false) }
    var showDisconnectDialog by remember { mutableStateOf(false) }
    // These are collected only while the lifecycle is at least STARTED, so the dialogs react only
    // while the screen is visible.
    val connectionState by model.connectionState.collectAsStateWithLifecycle()
    val dfuUpgradeInfo by model.dfuUpgradeInfo.collectAsStateWithLifecycle()
    val dfuState by model.dfuUpgradeState.collectAsStateWithLifecycle()

    // Keyed on both values, so the flag is recomputed on every change. Disconnection during
    // progress, completion or failure does not raise the notice, and a later reconnect or state
    // change hides it again.
    LaunchedEffect(connectionState, dfuState) {
        showDisconnectDialog =
            connectionState is ConnectionState.Disconnected && dfuState is DfuState.Idle
    }
    ProvideAnimatedContentScope(animatedContentScope) {
        // The trailing lambda clears the hidden flag, so asking for the upgrade from the detail
        // page reopens a previously dismissed dialog.
        DetailScreen(dfuUpgradeInfo != null, model.deviceType, onBackPressed) {
            showDfuDialog = false
        }
    }

    if (dfuUpgradeInfo != null && !showDfuDialog) {
        // A local copy is taken because a delegated state property cannot be smart-cast; missing
        // versions show "--".
        val info = dfuUpgradeInfo
        DfuUpgradeDialog(
            curVersion = info?.curVersion ?: "--",
            newVersion = info?.newVersion ?: "--",
            content = info?.upgradeInfo ?: "",
            dfuState = dfuState,
            onDismissRequest = {
                when (dfuState) {
                    is DfuState.Idle -> {
                        // Dismissing before the upgrade starts only hides the dialog; the upgrade
                        // info stays, so it can be reopened.
                        showDfuDialog = true
                    }

                    is DfuState.OnProgress -> {
                    }

                    is DfuState.OnCompleted, is DfuState.OnFailed -> {
                        // After success or failure the dialog has nothing left to offer, so the
                        // whole page is left.
                        onBackPressed()
                    }
                }
            },
            onUpgradeBtnClick = {
                model.startDfuUpgrade()
            }
        )
    }

    if (showDisconnectDialog) {
        DeviceDisConnectedDialog {
            // The flag is cleared before navigating so the notice is not drawn again while the
            // page is being popped.
            showDisconnectDialog = false
            onBackPressed()
        }
    }
}

@Composable
fun DeviceDisConnectedDialog(
    onDismissRequest: () -> Unit,
) {
    // Not cancellable, and confirm and dismiss share one callback, so closing it always runs the
    // same exit path.
    CommonDialog(
        title = stringResource(R.string.ble_disconnected_title),
        negativeBtn = DialogButton(
            text = stringResource(R.string.btn_confirm),
            onClick = onDismissRequest,
        ),
        isCancellable = false,
        onDismissRequest = onDismissRequest,
        content = bleDisconnectedDialogContent,
    )
}

@Composable
private fun DetailScreen(
    hasNewDfu: Boolean,
    type: BleDeviceType,
    onBackPressed: () -> Unit,
    onDfuUpgradeRequest: () -> Unit,
) {
    // H100, H1 and H2 get dedicated pages that receive the upgrade flag and request callback; any
    // other type falls back to a generic page with no upgrade entry point.
    when (type) {
        BleDeviceType.H100 -> {
            H100DetailScreen(
                deviceType = type,
                hasNewDfu = hasNewDfu,
                onBackPressed = onBackPressed,
                onDfuUpgradeRequest = onDfuUpgradeRequest,
            )
        }

        BleDeviceType.H1 -> {
            H1DetailScreen(
                deviceType = type,
                hasNewDfu = hasNewDfu,
                onBackPressed = onBackPressed,
                onDfuUpgradeRequest = onDfuUpgradeRequest,
            )
        }

        BleDeviceType.H2 -> {
            H2DetailScreen(
                deviceType = type,
                hasNewDfu = hasNewDfu,
                onBackPressed = onBackPressed,
                onDfuUpgradeRequest = onDfuUpgradeRequest,
            )
        }

        else -> {
            CycScaffold(
                topBar = {
                    TopBar(
                        title = type.typeName,
                        onBackPressed = onBackPressed,
                        modifier = Modifier.fillMaxWidth()
                    )
                },
            ) {
                // The fallback page shows only the device image, centred at the top, under a title
                // taken from the type's typeName.
                DeviceDetailImage(
                    deviceType = type,
                    modifier = Modifier.align(Alignment.TopCenter)
                )
            }
        }
    }
}
