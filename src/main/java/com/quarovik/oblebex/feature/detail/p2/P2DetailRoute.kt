/*
 * Shows a P2 pedal's detail: either a firmware-update screen or a scaffold that hosts a nested
 * navigation graph and draws dialogs over it. The scaffold collects connection, DFU and post-DFU
 * reconnect flows from one P2ViewModel and derives from them which overlay is visible: upgrade
 * prompt, disconnect notice, reconnect failure or a reconnecting spinner. That same view model
 * instance is passed into the nested host, so the detail and bind destinations share its state.
 * Upgrade requests travel up from the detail screen through a callback that records whether the
 * view model declined to start.
 */
package com.quarovik.oblebex.feature.detail.p2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.ble.api.model.DfuState
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.RotateImage
import com.quarovik.oblebex.core.ui.components.dialog.CommonDialog
import com.quarovik.oblebex.core.ui.model.DialogButton
import com.quarovik.oblebex.core.ui.theme.Highlight as highlight
import com.quarovik.oblebex.feature.detail.DeviceDisConnectedDialog
import com.quarovik.oblebex.feature.detail.common.DfuUpgradeDialog
import com.quarovik.oblebex.feature.detail.p2.bind.BindP2SecondaryPedalScreenRoute
import com.quarovik.oblebex.feature.detail.p2.dfu.P2DfuScreen
import com.quarovik.oblebex.feature.detail.p2.highlevel.HighLevelDataScreenRoute
import com.quarovik.oblebex.feature.navigation.SubNavHost

@Composable
fun P2DetailRoute(
    deviceName: String,
    animatedContentScope: AnimatedContentScope,
    navigate2FeedBack: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // The check is case-sensitive and matches anywhere in the name, so "P2_DFU" goes to the DFU
    // screen but "p2-dfu" does not.
    if (deviceName.contains("DFU")) {
        P2DfuScreen(
            animatedContentScope = animatedContentScope,
            navigate2FeedBack = navigate2FeedBack,
            onBackPressed = onBackPressed
        )
    } else {
        P2DetailScaffold(onBackPressed = onBackPressed)
    }
}

@Composable
private fun P2DetailScaffold(
    onBackPressed: () -> Unit,
) {
    // Resolved once here and handed down, so the nested detail and bind destinations work on this
    // instance instead of each looking up their own.
    val p2ViewModel: P2ViewModel = hiltViewModel()
    val context = LocalContext.current
    // Held only in this composition, not in the view model; once true it keeps the upgrade dialog
    // hidden until a later request that does start resets it.
    val dfuRejected = remember { mutableStateOf(false) }
    val showDisconnectDialog = remember { mutableStateOf(false) }
    val connectionState by p2ViewModel.connectionState.collectAsStateWithLifecycle()
    val dfuUpgradeInfo by p2ViewModel.dfuUpgradeInfo.collectAsStateWithLifecycle()
    val dfuUpgradeState by p2ViewModel.dfuUpgradeState.collectAsStateWithLifecycle()
    val pedalDfuAvailability by p2ViewModel.pedalDfuAvailability.collectAsStateWithLifecycle()
    val postDfuReconnectState by p2ViewModel.postDfuReconnectState.collectAsStateWithLifecycle()

    val isReconnecting = postDfuReconnectState is PostDfuReconnectState.Reconnecting
    // All three conditions must hold, so a disconnection while an upgrade or a post-upgrade
    // reconnect is under way does not raise the disconnect dialog.
    val canShowDisconnectDialog = connectionState is ConnectionState.Disconnected &&
        dfuUpgradeState is DfuState.Idle &&
        postDfuReconnectState is PostDfuReconnectState.Idle

    // The effect reruns whenever any of the three keys changes. After the user dismisses the
    // dialog, it reopens only when a key changes again and the condition still holds.
    LaunchedEffect(connectionState, dfuUpgradeState, postDfuReconnectState) {
        if (!canShowDisconnectDialog) {
            showDisconnectDialog.value = false
        } else {
            showDisconnectDialog.value = true
        }
    }

    // The acknowledgement follows the toast. If the state stayed SecondaryFailed, this effect
    // would not run again, because its key would not have changed.
    LaunchedEffect(postDfuReconnectState) {
        if (postDfuReconnectState is PostDfuReconnectState.SecondaryFailed) {
            context.toast(R.string.reconnect_fail)
            p2ViewModel.onSecondaryReconnectFailedAcknowledged()
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Stores the negation of requestDfuUpgrade's result: a false return marks the prompt as
        // rejected, and a true return clears any earlier rejection.
        P2DetailScreenNavHost(
            viewModel = p2ViewModel,
            onBackPressed = onBackPressed,
            onDfuUpgradeRequest = { upgradeDirection ->
                val started = p2ViewModel.requestDfuUpgrade(upgradeDirection)
                dfuRejected.value = !started
            },
            primaryHasNewDfu = pedalDfuAvailability.primaryHasNewDfu,
            secondaryHasNewDfu = pedalDfuAvailability.secondaryHasNewDfu
        )
        // The prompt is hidden while reconnecting, so it never sits together with the spinner
        // overlay.
        if (dfuUpgradeInfo != null && !dfuRejected.value && !isReconnecting) {
            // dfuUpgradeInfo is a delegated local, which cannot be smart-cast after the null
            // check, so each field is read with ?. and given a fallback.
            DfuUpgradeDialog(
                curVersion = dfuUpgradeInfo?.curVersion ?: "--",
                newVersion = dfuUpgradeInfo?.newVersion ?: "--",
                content = dfuUpgradeInfo?.upgradeInfo ?: "",
                dfuState = dfuUpgradeState,
                onDismissRequest = {
                    when (dfuUpgradeState) {
                        is DfuState.OnCompleted -> {
                            // Completion goes to the view model; dfuRejected stays as it is.
                            p2ViewModel.onDfuUpgradeCompleted()
                        }

                        is DfuState.Idle, is DfuState.OnFailed -> {
                            // Dismissing while idle or failed hides the prompt locally and tells
                            // the view model. Dismissing during OnProgress does nothing.
                            dfuRejected.value = true
                            p2ViewModel.dismissDfuDialog()
                        }

                        is DfuState.OnProgress -> {
                            // dismissing is ignored while the upgrade runs
                        }
                    }
                },
                onUpgradeBtnClick = {
                    p2ViewModel.startDfuUpgrade()
                }
            )
        }
        // Dismissing this dialog both hides it and leaves the whole route.
        if (showDisconnectDialog.value) {
            DeviceDisConnectedDialog(
                onDismissRequest = {
                    showDisconnectDialog.value = false
                    onBackPressed()
                }
            )
        }
        // A primary reconnect failure blocks the screen with a dialog. A secondary failure only
        // shows a toast.
        if (postDfuReconnectState is PostDfuReconnectState.PrimaryFailed) {
            P2ReconnectFailedDialog(
                onConfirm = {
                    p2ViewModel.onPrimaryReconnectFailedAcknowledged()
                    onBackPressed()
                }
            )
        }
        // Drawn last in the Box, so it covers the nav host and every other dialog.
        if (isReconnecting) {
            ReConnectingDialog()
        }
    }

}

@Composable
private fun P2ReconnectFailedDialog(onConfirm: () -> Unit) {
    // Dismissal is routed to onConfirm, so closing the dialog in any way still acknowledges the
    // failure and leaves.
    CommonDialog(
        title = stringResource(R.string.Reconnection_failed),
        positiveBtn = DialogButton(stringResource(R.string.btn_confirm), onClick = onConfirm),
        onDismissRequest = onConfirm,
        content = {}
    )
}

@Composable
private fun ReConnectingDialog() {
    // A full-screen, semi-transparent black layer with the spinner and label centred on it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RotateImage(painterResource(com.quarovik.oblebex.core.R.drawable.loading_24), null)
        Spacer(Modifier.height(8.dp))
        Text(
            stringResource(R.string.Reconnecting),
            fontSize = 16.sp,
            color = highlight,
        )
    }
}

@Composable
private fun P2DetailScreenNavHost(
    viewModel: P2ViewModel,
    onBackPressed: () -> Unit,
    onDfuUpgradeRequest: (PedalDirection) -> Unit,
    primaryHasNewDfu: Boolean = false,
    secondaryHasNewDfu: Boolean = false,
) {
    // This controller is separate from the outer app graph. popBackStack in the sub-destinations
    // returns to P2Detail, while onBackPressed on P2Detail leaves the route.
    val navController = rememberNavController()
    SubNavHost(
        navController = navController,
        startDestination = P2Detail,
        builder = {
            composable<P2Detail> {
                // Both update flags default to false when the caller leaves them out.
                P2DetailScreen(
                    viewModel = viewModel,
                    onBackPressed = onBackPressed,
                    onBindLeftPedalRequest = { navController.navigate(BindLeftPedal) },
                    onDfuUpgradeRequest = onDfuUpgradeRequest,
                    primaryHasNewDfu = primaryHasNewDfu,
                    secondaryHasNewDfu = secondaryHasNewDfu,
                    onHighLevelDataClick = {
                        navController.navigate(HighLevelData(BleDeviceType.P2))
                    }
                )
            }
            composable<BindLeftPedal> {
                // The bind screen gets the shared view model, so binding results are visible to
                // the detail screen.
                BindP2SecondaryPedalScreenRoute(viewModel, onBackPressed = { navController.popBackStack() })
            }
            composable<HighLevelData>{
                // The route carries BleDeviceType.P2, but this screen is built without the shared
                // view model.
                HighLevelDataScreenRoute(
                    onBackPressed = {
                        navController.popBackStack()
                    }
                )
            }
        }
    )
}
