/*
 * Builds the home screen: a route composable runs one-time startup work, passes the view model's
 * device cards to a stateless screen, and owns the exit and upgrade dialogs. The screen draws a
 * toolbar over a lazy list of cards, and each card lays its devices out as a fixed-column grid.
 * Tapping a device stores its type in BLEManager, then starts the search screen through an
 * implicit intent action. Pressing back only opens the exit dialog, and confirming that dialog
 * kills the app's own process.
 */
package com.raldarex.chengdian.feature.home

import android.content.Intent
import android.os.Process
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.ble.model.ObleBexDevice
import com.raldarex.chengdian.core.domain.CheckAppVersionUseCase
import com.raldarex.chengdian.core.ext.flashLog
import com.raldarex.chengdian.core.ext.noRippleClickable
import com.raldarex.chengdian.core.model.DeviceTypeInfo
import com.raldarex.chengdian.core.model.DialogButton
import com.raldarex.chengdian.core.ui.CycScaffold
import com.raldarex.chengdian.core.ui.components.dialog.AppUpgradeDialog
import com.raldarex.chengdian.core.ui.components.dialog.CommonDialog
import com.raldarex.chengdian.core.ui.theme.ObleBexTheme
import com.raldarex.chengdian.core.ui.theme.ToolbarDimen
import com.raldarex.chengdian.core.utils.course.CourseHomeManager

/**
 * Used only as the tag for the single flashLog call in the startup effect.
 */
private const val TAG = "HomeScreen"

/**
 * home页面整体布局
 */
@Composable
internal fun HomeScreenRoute(
    onSettingIconClick: () -> Unit,
    checkUpgrade: CheckAppVersionUseCase = CheckAppVersionUseCase()
) {
    val context = LocalContext.current
    // rememberSaveable keeps this flag across activity recreation, so startup work is not
    // repeated. The remember-based states below are not saved, so a pending upgrade or exit dialog
    // is lost on recreation.
    var initialized by rememberSaveable { mutableStateOf(false) }
    // 检测更新
    var upgradeInfo by remember { mutableStateOf<CheckAppVersionUseCase.UpgradeInfo?>(null) }
    // 设备列表
    val viewModel = viewModel<HomeViewModel>()

    // 退出程序弹窗
    var showExitDialog by remember { mutableStateOf(false) }

    // With the key Unit, the effect starts each time the route enters composition. The initialized
    // flag is what limits the work to one run.
    LaunchedEffect(Unit) {
        if (!initialized) {
            // The flag is set before the other calls. If the effect is cancelled partway through,
            // the remaining steps are not retried on the next composition.
            initialized = true
            flashLog(TAG)
            // 保存官方课程
            CourseHomeManager.saveOfficialCourses(context)
            viewModel.feedbackContent()
            // 检测升级
            upgradeInfo = checkUpgrade(context).getOrNull()
        }
    }
    val deviceCards = viewModel.deviceCards

    HomeScreen(
        items = deviceCards, onBackPressed = { showExitDialog = true },
        onSettingIconClick = onSettingIconClick,
        onDeviceItemClick = {
            BLEManager.setDeviceType(DeviceTypeInfo(it))
            context.startActivity(Intent("com.raldarex.chengdian.ACTION_BLUETOOTH_SEARCH"))
        })

    // The right button cancels and the left button confirms. Confirming kills the current process
    // directly, without finishing any activity first.
    if (showExitDialog) {
        CommonDialog(
            title = stringResource(R.string.dialog_note),
            content = stringResource(R.string.exit_sys), rightButton = DialogButton(
            text = stringResource(R.string.btn_cancel), onClick = { showExitDialog = false }),
            leftButton = DialogButton(
                text = stringResource(R.string.btn_confirm),
                onClick = { Process.killProcess(Process.myPid()) }),
            onDismissRequest = { showExitDialog = false })
    }


    // The null check guards the !! below, because a delegated var cannot be smart-cast. Dismissing
    // the dialog sets the value back to null, which removes it.
    if (upgradeInfo != null) {
        AppUpgradeDialog(upgradeInfo = upgradeInfo!!, onDismiss = {
            upgradeInfo = null
        })
    }

}

/**
 * home页面
 */
@Composable
fun HomeScreen(
    items: List<DeviceListCardItem>,
    onBackPressed: () -> Unit,
    onSettingIconClick: () -> Unit,
    onDeviceItemClick: (ObleBexDevice) -> Unit
) {
    // Intercepts system back so the screen is not popped. The caller decides what happens, and
    // here that means showing the exit dialog.
    BackHandler(onBack = onBackPressed)

    CycScaffold(
        topBar = { TopBar(onSettingIconClick = onSettingIconClick) }
    ) {
        LazyColumn(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Items are addressed by index with no keys, so each card is identified by its
            // position in the list.
            items(items.size) {
                val item = items[it]
                DeviceListCard(item = item, modifier = Modifier.fillMaxWidth(),onItemClick = onDeviceItemClick)
            }
        }
    }
}

/**
 * 工具栏
 */
@Composable
private fun TopBar(onSettingIconClick: () -> Unit) {
    // statusBarsPadding comes before height, so the toolbar's content height is
    // ToolbarDimen.height measured below the status bar inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(ToolbarDimen.height),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(R.string.app_name),
            color = ObleBexTheme.colorScheme.textH1,
            fontSize = ToolbarDimen.fontSize,
            maxLines = 1
        )

        // contentDescription is null, so accessibility services do not announce the settings icon.
        Image(
            painter = painterResource(R.drawable.home_setting),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp)
                .noRippleClickable { onSettingIconClick() }
        )
    }
}

/**
 * 设备列表
 */
@Composable
private fun DeviceListCard(
    item: DeviceListCardItem,
    modifier: Modifier = Modifier,
    columnCount: Int = 3,
    onItemClick: (ObleBexDevice) -> Unit
) {
    Column(
        modifier = modifier
            .background(
                color = ObleBexTheme.colorScheme.cardBg, shape = RoundedCornerShape(10.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CardTitle(title = stringResource(item.typeRes))

        Spacer(modifier = Modifier.height(10.dp))

        val devices = item.devices
        // This is ceiling division. For example, 7 devices in 3 columns gives (7+2)/3 = 3 rows. An
        // empty device list gives 0 rows, so only the title shows.
        val rowCount = (devices.size + columnCount - 1) / columnCount // 计算行数

        for (row in 0 until rowCount) {
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                for (col in 0 until columnCount) {
                    // Cells fill row by row, so row 2, column 0 maps to index 2*3+0 = 6. Indices
                    // past the end return null from getOrNull instead of throwing.
                    val index = row * columnCount + col
                    val device = devices.getOrNull(index)

                    // 如果当前位置存在device对象
                    if (device != null) {
                        DeviceItem(
                            device = device,
                            modifier = Modifier.weight(1f),
                            onClick = {
                                onItemClick(device)
                            }
                        )
                    } else {
                        // 不存在device对象时填充空白占位符
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * 卡片标题
 */
@Composable
private fun CardTitle(title: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            modifier = Modifier
                .width(2.dp)
                .fillMaxHeight(),
            painter = painterResource(R.drawable.home_line),
            contentDescription = null
        )
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(start = 4.dp),
            color = ObleBexTheme.colorScheme.textH1,
            fontSize = 14.sp
        )
    }
}

/**
 * 列表项
 */
@Composable
private fun DeviceItem(
    device: ObleBexDevice,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.noRippleClickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            modifier = Modifier.size(98.dp),
            painter = painterResource(device.deviceImg),
            contentDescription = null
        )
        Text(
            modifier = Modifier.padding(top = 2.dp),
            text = device.deviceName,
            color = ObleBexTheme.colorScheme.textH1,
            fontSize = 14.sp
        )
    }
}


@Preview
@Composable
private fun HomePagePreview() {
    // The preview passes an empty list, so it shows only the themed toolbar with no cards.
    ObleBexTheme {
        HomeScreen(
            items = listOf(),
            onBackPressed = {},
            onSettingIconClick = {},
            onDeviceItemClick = {}
        )
    }
}
