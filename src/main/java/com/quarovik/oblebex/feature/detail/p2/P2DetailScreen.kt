/*
 * Renders the P2 device detail screen. P2DetailScreen collects the ViewModel's UI state in a
 * lifecycle-aware way and its one-shot events, then hands that state and the ViewModel's action
 * methods to P2DetailContent. P2DetailContent builds the cards in a scrolling column. Buttons that
 * need confirmation or input do not call an action directly: they put a P2Dialog into one local
 * dialog state, and P2DialogContent shows that dialog and calls the real callback. Because a
 * single state holds the request, only one dialog can be pending at a time, and a new request
 * replaces the previous one.
 */
package com.quarovik.oblebex.feature.detail.p2

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.typeName
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.CardColumn
import com.quarovik.oblebex.core.ui.components.ColumnItem
import com.quarovik.oblebex.core.ui.components.TopBar
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.theme.Background2
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.feature.detail.p2.components.DataInfoCard
import com.quarovik.oblebex.feature.detail.p2.components.DataSummaryCard
import com.quarovik.oblebex.feature.detail.p2.components.MemoryCard
import com.quarovik.oblebex.feature.detail.p2.components.PedalCard
import com.quarovik.oblebex.feature.detail.p2.components.SettingCard

/**
 * P2 设备详情页入口。
 */
@Composable
fun P2DetailScreen(
    viewModel: P2ViewModel,
    onBackPressed: () -> Unit,
    onBindLeftPedalRequest: () -> Unit = {},
    onDfuUpgradeRequest: (PedalDirection) -> Unit,
    primaryHasNewDfu: Boolean = false,
    secondaryHasNewDfu: Boolean = false,
    onHighLevelDataClick: () -> Unit,
) {
    // The state stops updating while the lifecycle is below STARTED, so a backgrounded screen does
    // not recompose for BLE updates.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on the ViewModel instance, so events are collected once for each ViewModel and
    // collection is cancelled when this screen leaves composition.
    LaunchedEffect(viewModel) {
        // Events are one-shot: a toast or a back navigation fires only while this collector is
        // active.
        viewModel.events.collect { event ->
            when (event) {
                is P2UiEvent.ToastMessage -> Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                is P2UiEvent.Back -> onBackPressed()
            }
        }
    }

    // The top bar's back button calls onBackPressed directly, the same callback that a
    // P2UiEvent.Back event triggers.
    CycScaffold(
        topBar = {
            TopBar(
                title = BleDeviceType.P2.typeName,
                modifier = Modifier.fillMaxWidth(),
                onBackPressed = onBackPressed,
            )
        },
    ) {
        // Methods that act immediately are passed as method references. Unbind, calibration,
        // sleep, clear and reset reach the ViewModel only through the dialog below, after the user
        // confirms.
        P2DetailContent(
            uiState = uiState,
            onBindLeftPedalRequest = onBindLeftPedalRequest,
            onReconnectLeftPedal = viewModel::reconnectLeftPedal,
            onUnbindLeftPedal = viewModel::unbindLeftPedal,
            onZeroCalibration = viewModel::zeroCalibration,
            onSaveSetting = viewModel::saveSettingInfo,
            onHighLevelDataClick = onHighLevelDataClick,
            onForceSleepClick = viewModel::forceSleep,
            onClearClick = viewModel::clearStorage,
            onResetClick = viewModel::resetData,
            primaryHasNewDfu = primaryHasNewDfu,
            secondaryHasNewDfu = secondaryHasNewDfu,
            onDfuUpgradeRequest = onDfuUpgradeRequest,
        )
    }
}

/**
 * P2 详情页主内容。
 */
@Suppress("CyclomaticComplexMethod")
@Composable
fun P2DetailContent(
    uiState: P2DetailUiState,
    onBindLeftPedalRequest: () -> Unit = {},
    onReconnectLeftPedal: () -> Unit = {},
    onUnbindLeftPedal: () -> Unit = {},
    onZeroCalibration: suspend () -> Boolean = { false },
    onSaveSetting: (SettingInfo) -> Unit = {},
    onHighLevelDataClick: () -> Unit = {},
    onForceSleepClick: () -> Unit = {},
    onClearClick: () -> Unit = {},
    onResetClick: () -> Unit = {},
    primaryHasNewDfu: Boolean = false,
    secondaryHasNewDfu: Boolean = false,
    onDfuUpgradeRequest: (PedalDirection) -> Unit = {},
) {
    // Plain remember, unlike the rememberSaveable expansion flags, so an open dialog is dropped
    // when the activity is recreated. Setting it to null means no dialog is requested.
    val dialogState = remember { mutableStateOf<P2Dialog?>(null) }
    // 各卡片的展开状态独立保存
    var settingExpanded by rememberSaveable { mutableStateOf(false) }
    var memoryExpanded by rememberSaveable { mutableStateOf(false) }
    var summaryExpanded by rememberSaveable { mutableStateOf(false) }

    // The column scrolls as a whole, so cards that expand just make it longer. Card order is
    // fixed: right pedal, left pedal or add card, data, calibration, settings, memory, summary,
    // duration.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // 右踏板卡片
        PedalCard(
            direction = PedalDirection.RIGHT_PRIMARY,
            pedalInfo = uiState.primaryPedalInfo,
            hasNewDfu = primaryHasNewDfu,
            onDfuUpgradeRequest = onDfuUpgradeRequest,
        )

        // 左踏板卡片
        uiState.secondaryPedalInfo?.let { pedalItem ->
            PedalCard(
                direction = PedalDirection.LEFT_SECONDARY,
                pedalInfo = pedalItem,
                hasNewDfu = secondaryHasNewDfu,
                onReconnect = onReconnectLeftPedal,
                onUnbind = { dialogState.value = P2Dialog.UnbindLeft },
                onDfuUpgradeRequest = onDfuUpgradeRequest,
            )
        } ?: run {
            // 左踏板未绑定 → 显示"添加左踏板"卡片
            AddLeftPedalCard(onClick = onBindLeftPedalRequest)
        }

        // 运动数据信息
        DataInfoCard(
            dataInfo = uiState.dataInfo,
            onTipClick = { titleRes, content -> dialogState.value = P2Dialog.Tip(titleRes, content) },
        )

        // 零点校准
        CardColumn(
            modifier = Modifier.alpha(if (uiState.areBothPedalsAvailable) 1f else 0.45f),
        ) {
            // Alpha only dims the row. The check inside onClick is what actually blocks
            // calibration when either pedal is unavailable.
            ColumnItem(
                title = stringResource(id = R.string.device_power_meter),
                onClick = {
                    if (uiState.areBothPedalsAvailable) {
                        // Calibration is not started here. The dialog calls the suspend
                        // onZeroCalibration after the user confirms.
                        dialogState.value = P2Dialog.ZeroCalibration
                    }
                },
            )
        }

        // 设置卡片
        SettingCard(
            settingInfo = uiState.settingInfo,
            enabled = uiState.areBothPedalsAvailable,
            expanded = settingExpanded,
            onExpandedChange = { settingExpanded = it },
            onSaveSetting = onSaveSetting,
            onCrankLengthClick = { dialogState.value = P2Dialog.CrankLength(it) },
            onPeakPowerDistributionClick = { dialogState.value = P2Dialog.PeakPowerDistribution(it) },
            onPoseTransitionTimeClick = { dialogState.value = P2Dialog.PoseTransitionTime(it) },
            onHighLevelDataClick = onHighLevelDataClick,
            onForceSleepClick = { dialogState.value = P2Dialog.ForceSleep },
            onTipClick = { titleRes, content -> dialogState.value = P2Dialog.Tip(titleRes, content) },
        )

        // 内存卡片
        MemoryCard(
            memoryInfo = uiState.memoryInfo,
            expanded = memoryExpanded,
            onExpandedChange = { memoryExpanded = it },
            onClearClick = { dialogState.value = P2Dialog.ClearStorage },
        )

        // 数据汇总卡片
        DataSummaryCard(
            dataSummaryInfo = uiState.dataSummaryInfo,
            expanded = summaryExpanded,
            onExpandedChange = { summaryExpanded = it },
            onResetClick = { dialogState.value = P2Dialog.ResetData },
        )

        // 运动时长
        Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
            // The label comes from a string resource, and the formatted duration is shown next to
            // it in the same row.
            Text(
                text = stringResource(id = R.string.home_wek_duration),
                color = ObleBexTheme.colorScheme.textH4,
                fontSize = 12.sp,
            )
            // Reads the same dataInfo that DataInfoCard shows, so the duration updates whenever
            // new data arrives.
            Text(
                text = uiState.dataInfo.formatTime(),
                color = Color(0xFF388DE3),
                fontSize = 12.sp,
            )
        }

        // Gives the last row some room at the bottom of the scrolled content.
        Spacer(modifier = Modifier.height(20.dp))
    }

    // 异步操作加载中蒙层
    if (uiState.isOperationRunning) {
        // Fills the available size and centres the spinner. It is shown only while
        // isOperationRunning is true and disappears on the next state where it is false.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // An indeterminate spinner; progress is not reported.
            CircularProgressIndicator()
        }
    }

    // 对话框
    P2DialogContent(
        dialog = dialogState.value,
        onDismiss = { dialogState.value = null },
        onUnbindLeftPedal = onUnbindLeftPedal,
        onZeroCalibration = onZeroCalibration,
        onSaveSetting = onSaveSetting,
        onForceSleep = onForceSleepClick,
        onClearStorage = onClearClick,
        onResetData = onResetClick,
    )
}

/**
 * Placeholder shown instead of the left PedalCard when secondaryPedalInfo is null. Tapping it only
 * calls onBindLeftPedalRequest; the binding flow itself is handled by the caller.
 */
@Composable
private fun AddLeftPedalCard(onClick: () -> Unit) {
    // The fixed 61dp height and the 10dp rounded background are applied before noRippleClickable,
    // so the whole rounded area is tappable without a ripple.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(61.dp)
            .background(
                Background2,
                RoundedCornerShape(10.dp),
            )
            .noRippleClickable(onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The row wraps its content, and the Box's centre alignment places the icon and text
        // together in the middle.
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Decorative icon, so contentDescription is null and accessibility services read only
            // the text.
            Image(
                painter = painterResource(com.quarovik.oblebex.core.R.drawable.ic_add_12),
                contentDescription = null,
            )
            // A 4dp gap between the icon and the label.
            Spacer(modifier = Modifier.width(4.dp))
            // The label uses a string resource from the core UI module's R, while the icon comes
            // from the core module's drawables.
            Text(
                text = stringResource(id = R.string.add_left_p2),
                color = ObleBexTheme.colorScheme.textH1,
                fontSize = 15.sp,
            )
        }
    }
}

/**
 * Preview with an empty default state; every callback keeps its no-op default.
 */
@Preview(name = "P2Detail -> 内容")
@Composable
private fun P2DetailContentPreview() {
    // The theme is required because the content reads ObleBexTheme.colorScheme.
    ObleBexTheme {
        // With the default P2DetailUiState, the add-left-pedal card appears when
        // secondaryPedalInfo defaults to null, and the calibration row is dimmed unless both
        // pedals are available.
        P2DetailContent(uiState = P2DetailUiState())
    }
}
