/*
 * Shows the H2 heart-rate belt detail screen: one scaffold and top bar wrap a nested navigation
 * host that switches between the belt detail route and an ECG recording route. The ECG view model
 * is created above that host, so its state is kept across route changes. The top-bar back button
 * and the ECG route's system back both use one stop-and-pop path. While a recording is running,
 * that path only opens a confirmation dialog; confirming stops and clears the recording and then
 * pops, and dismissing leaves everything unchanged.
 */
package com.quarovik.oblebex.feature.detail.belt

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.typeName
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.components.TopBar
import com.quarovik.oblebex.core.ui.components.dialog.CommonDialog
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.model.DialogButton
import com.quarovik.oblebex.core.ui.R.string as CoreUiString
import com.quarovik.oblebex.feature.R
import com.quarovik.oblebex.feature.navigation.SubNavHost

/**
 * H2 心率带详情屏幕（轻量导航）
 *
 * 在独立的子 NavHost 中导航，共用同一个 Scaffold 和 TopBar，
 * 仅切换 content 区域内的路由。
 *
 * 主页面顶栏显示型号名称，子页面不显示标题。
 */
@Composable
fun H2DetailScreen(
    deviceType: BleDeviceType,
    hasNewDfu: Boolean,
    onBackPressed: () -> Unit,
    onDfuUpgradeRequest: () -> Unit
) {
    val childNavController = rememberNavController()
    // Reading the back stack entry as state recomposes this screen on each route change, which
    // switches the title and back behaviour between the main and child routes.
    val currentEntry = childNavController.currentBackStackEntryAsState().value
    // 当前是否在主页面（H2Detail），尚无返回栈条目时也视为主页面
    val isMainRoute = currentEntry == null || currentEntry.destination.hasRoute<H2Detail>()
    // 在外层获取 ECG ViewModel，子页面共用同一实例，返回主页面时清空本次录制
    val ecgViewModel = hiltViewModel<EcgRecordViewModel>()
    // Collected outside the child routes so the back handling and the ECG page read the same
    // latest record state.
    val ecgUiState by ecgViewModel.uiState.collectAsStateWithLifecycle()
    // 退出确认弹窗状态（仅录制中显示）
    val showExitConfirmDialog = remember { mutableStateOf(false) }
    // 统一的停止/返回处理：录制中弹确认框，否则直接清理并回退
    val handleStopAndPop: () -> Unit = {
        if (ecgUiState.recordState is RecordState.Recording) {
            // Only opens the dialog; the recording keeps running and the route stays until the
            // user confirms.
            showExitConfirmDialog.value = true
        } else {
            // Cleared before popping so the main page is reached with no recording left behind.
            ecgViewModel.stopAndClear()
            childNavController.popBackStack()
        }
    }
    CycScaffold(
        topBar = {
            H2TopBar(
                title = if (isMainRoute) deviceType.typeName else "",
                showEcgIcon = false,
                // 主页面点返回直接退出，子页面点返回先判断是否录制中（是则弹确认框），否则 pop 子路由
                onBackClick = {
                    if (isMainRoute) {
                        // On the main route, back leaves the whole detail screen through the
                        // caller and does not touch the ECG view model.
                        onBackPressed()
                    } else {
                        handleStopAndPop()
                    }
                },
                onEcgClick = { childNavController.navigate(Ecg()) }
            )
        },
    ) {
        SubNavHost(
            navController = childNavController,
            startDestination = H2Detail()
        ) {
            // 默认路由：H2 心率带统一详情页
            composable<H2Detail> {
                // Obtained inside the route, so this view model belongs to the H2Detail back stack
                // entry of the child host, not to the outer screen.
                val viewModel: HeartBeltDetailViewModel = hiltViewModel()
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                // Version rows depend on both the outer DFU flag and the belt state, so a change
                // in either one rebuilds them.
                val versionItems = rememberVersionItems(hasNewDfu, uiState)
                HeartBeltDetailScreen(
                    deviceType = viewModel.deviceType,
                    battery = uiState.battery,
                    heartRate = uiState.heartRate,
                    heartRates = viewModel.heartRateHistory,
                    heartRateHistoryVersion = uiState.heartRateHistoryVersion,
                    versionItems = versionItems,
                    onDfuUpgradeRequest = onDfuUpgradeRequest
                )
            }

            // 心电图页面
            composable<Ecg> {
                // 心电图页面拦截系统返回手势
                BackHandler(onBack = handleStopAndPop)
                // Start and stop go straight to the shared view model; leaving the page goes only
                // through handleStopAndPop.
                ElectrocardiogramScreen(
                    uiState = ecgUiState,
                    onStartRequest = ecgViewModel::startRecord,
                    onStopRequest = ecgViewModel::stopRecord,
                )
            }
        }
    }

    // 退出确认弹窗（录制中点返回时显示）
    if (showExitConfirmDialog.value) {
        // Drawn after the scaffold, so it appears over whichever route is current; after hiding
        // itself, confirm does the same as the non-recording branch of handleStopAndPop.
        ExitConfirmDialog(
            onConfirm = {
                showExitConfirmDialog.value = false
                ecgViewModel.stopAndClear()
                childNavController.popBackStack()
            },
            onDismiss = { showExitConfirmDialog.value = false }
        )
    }
}

/**
 * Passes the back click through unchanged and adds an optional ECG icon slot.
 */
@Composable
private fun H2TopBar(
    title: String,
    showEcgIcon: Boolean,
    onBackClick: () -> Unit,
    onEcgClick: () -> Unit,
) {
    // The title is empty on child routes, so only the back arrow and any icon show there.
    TopBar(
        title = title,
        modifier = Modifier.fillMaxWidth(),
        icon = {
            if (showEcgIcon) {
                // Drawn only when showEcgIcon is true; tapping it calls onEcgClick, which the
                // caller wires to navigate to the Ecg route.
                Image(
                    painter = painterResource(R.drawable.ic_h2_electrocardiogram),
                    contentDescription = null,
                    modifier = Modifier.noRippleClickable(onEcgClick)
                )
            }
        },
        onBackPressed = onBackClick
    )
}
/**
 * 退出确认弹窗
 */
@Composable
private fun ExitConfirmDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Tapping outside or pressing system back calls onDismiss, the same as the cancel button, so
    // only the positive button stops the recording.
    CommonDialog(
        title = stringResource(CoreUiString.confirm_exit_recording_title),
        content = stringResource(CoreUiString.confirm_exit_recording_desc),
        negativeBtn = DialogButton(
            text = stringResource(CoreUiString.btn_cancel),
            onClick = onDismiss
        ),
        positiveBtn = DialogButton(
            text = stringResource(CoreUiString.btn_confirm),
            onClick = onConfirm
        ),
        onDismissRequest = onDismiss
    )
}
