/*
 * Builds the home screen: a route composable gets the Hilt view model, collects its UI state with
 * lifecycle awareness, runs one-time startup work, and passes the state and callbacks down to a
 * stateless screen. The screen shows a top bar with the app name and a settings icon, then a lazy
 * list with one card per device group. Each card lays out its devices as a fixed-column grid of
 * clickable items. Back presses are sent up to the route, which owns the state of the exit
 * confirmation dialog.
 */
package com.quarovik.oblebex.feature.home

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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ext.flashLog
import com.quarovik.oblebex.core.R as CoreR
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.dialog.CommonDialog
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.model.DialogButton
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.ui.theme.ToolbarDimen
import com.quarovik.oblebex.core.utils.course.CourseHomeManager
import com.quarovik.oblebex.feature.R as FR

/**
 * Tag passed to flashLog when the home route first starts.
 */
private const val TAG = "HomeScreen"

@Composable
fun HomeScreenRoute(
    onSettingIconClick: () -> Unit,
    onDeviceItemClick: (ObleBexDevice) -> Unit,
) {
    // The whole route, including the view model lookup, startup effect and exit dialog, is
    // declared as the trailing content lambda of CheckAppUpgrade.
    CheckAppUpgrade {
        val context = LocalContext.current
        // Kept with rememberSaveable so the flag survives configuration changes and saved-state
        // restoration, where a plain remember would let the startup block run again after a
        // rotation.
        val initialized = rememberSaveable { mutableStateOf(false) }
        val viewModel = hiltViewModel<HomeViewModel>()
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // Keyed on Unit, the effect launches each time this content enters composition, and the
        // saved flag is what stops the startup steps from repeating on those later launches.
        LaunchedEffect(Unit) {
            if (!initialized.value) {
                // The flag is set before any startup work, so if a later step throws, the sequence
                // is still not retried when the effect launches again.
                initialized.value = true
                flashLog(TAG)
                // Startup steps run in this order: log, save the official courses with the current
                // context, ask the view model for feedback content, then check for an app upgrade.
                CourseHomeManager.saveOfficialCourses(context)
                viewModel.feedbackContent()
                checkAppUpgrade()
            }
        }

        // Plain remember, so unlike the initialized flag, the dialog's visibility is not kept
        // across a recreation of the route.
        val showExitDialog = remember { mutableStateOf(false) }
        // Back presses do not leave the screen here; they only set the flag that shows the exit
        // dialog.
        HomeScreen(
            uiState,
            viewModel::onSelectionChange,
            onBackPressed = {
                showExitDialog.value = true
            },
            onSettingIconClick,
            onDeviceItemClick,
        )

        // Composed only while the flag is true, and both cancel and outside dismissal clear the
        // flag, which removes the dialog on the next recomposition.
        if (showExitDialog.value) {
            val dialogNote = stringResource(id = R.string.dialog_note)
            val exitSysMessage = stringResource(id = R.string.exit_sys)
            val cancelText = stringResource(id = R.string.btn_cancel)
            val cancelButton = DialogButton(cancelText) {
                showExitDialog.value = false
            }
            val confirmText = stringResource(id = R.string.btn_confirm)
            val confirmButton = DialogButton(confirmText) {
                // Confirming ends the app's own process directly instead of finishing the
                // activity.
                android.os.Process.killProcess(android.os.Process.myPid())
            }

            CommonDialog(
                content = exitSysMessage,
                title = dialogNote,
                positiveBtn = confirmButton,
                negativeBtn = cancelButton,
                onDismissRequest = {
                    showExitDialog.value = false
                },
            )
        }
    }
}

/**
 * Stateless screen that draws only from uiState and reports events through its lambdas, so state
 * and navigation stay with the caller.
 */
@Composable
fun HomeScreen(
    uiState: HomeUiState,
    onSelectedChange: (selectedItemId: Int) -> Unit,
    onBackPressed: () -> Unit,
    onSettingIconClick: () -> Unit,
    onDeviceItemClick: (ObleBexDevice) -> Unit,
) {
    // Intercepts system back while this screen is composed, so the default back behaviour does not
    // run.
    BackHandler(onBack = onBackPressed)

    CycScaffold(
        topBar = {
            TopBar(onSettingIconClick)
        },
    ) {
        // Padding is applied only at the sides and bottom, leaving the top to the scaffold and its
        // top bar. spacedBy puts 16dp between cards but none before the first or after the last.
        LazyColumn(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                ).fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            val devices = uiState.devices
            // One list item per device group, read by index from the current state.
            items(devices.size) { index ->
                val device = devices[index]
                // Each card fills the list width, and the grid inside divides that width among its
                // columns.
                DeviceListCard(
                    group = device,
                    modifier = Modifier.fillMaxWidth(),
                    onItemClick = onDeviceItemClick,
                )
            }
        }
    }
}

@Composable
private fun TopBar(
    onSettingIconClick: () -> Unit,
) {
    // The fixed toolbar height is applied after the status bar padding, so the bar's content sits
    // below the status bar.
    Box(
        modifier =
            Modifier
                .statusBarsPadding()
                .fillMaxWidth()
                .height(height = ToolbarDimen.height),
        contentAlignment = Alignment.TopStart,
    ) {
        // Both children are placed with align inside the Box, so the title stays centred on the
        // full bar width no matter where the icon is.
        Text(
            text = stringResource(id = R.string.app_name),
            modifier = Modifier.align(Alignment.Center),
            fontSize = ToolbarDimen.fontSize,
            maxLines = 1,
        )
        val settingIconResId = FR.drawable.home_setting
        Image(
            modifier =
                Modifier
                    .align(Alignment.CenterEnd)
                    .padding(
                        end = 16.dp,
                    ).noRippleClickable(onClick = onSettingIconClick),
            painter = painterResource(settingIconResId),
            contentDescription = null,
        )
    }
}

/**
 * Lays out one group's devices as a grid of columnCount equal-width cells, built from plain Rows
 * in a Column so the whole card is composed at once as a single list item.
 */
@Composable
private fun DeviceListCard(
    group: DeviceGroup,
    modifier: Modifier = Modifier,
    columnCount: Int = 3,
    onItemClick: (ObleBexDevice) -> Unit,
) {
    Column(
        modifier =
            modifier
                .background(ObleBexTheme.colorScheme.cardBg, RoundedCornerShape(10.dp))
                .padding(16.dp),
    ) {
        // The group holds a string resource id, which is resolved here for the current locale.
        CardTitle(title = stringResource(id = group.groupNameRes))
        Spacer(modifier = Modifier.height(10.dp))

        val devices = group.devices
        val count = devices.size
        // Rounded up so a partially filled last row is still shown
        val rowCount = (count + columnCount - 1) / columnCount

        for (row in 0 until rowCount) {
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                for (col in 0 until columnCount) {
                    // Row-major index. With 7 devices and 3 columns, rowCount is 3, and the last
                    // row holds index 6 followed by two spacers for indexes 7 and 8.
                    val index = row * columnCount + col
                    if (index < count) {
                        val device = devices[index]
                        DeviceItem(
                            device = device,
                            modifier = Modifier.weight(1f),
                            onClick = { onItemClick(device) },
                        )
                    } else {
                        // Empty cells take the same weight as real items, so items in a short last
                        // row keep the same width and position as the items above them.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

@Composable
private fun CardTitle(title: String) {
    // IntrinsicSize.Min makes the row only as tall as the title text, so the line image using
    // fillMaxHeight matches the text height instead of its drawable's own size.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
    ) {
        Image(
            painter = painterResource(id = CoreR.drawable.home_line),
            contentDescription = null,
            modifier =
                Modifier
                    .width(2.dp)
                    .fillMaxHeight(),
        )
        Text(
            text = title,
            color = ObleBexTheme.colorScheme.textH1,
            fontSize = 14.sp,
            modifier =
                Modifier
                    .weight(1f)
                    .padding(start = 4.dp),
        )
    }
}

@Composable
private fun DeviceItem(
    device: ObleBexDevice,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The whole cell, image and name together, is the click target, and it shows no ripple.
    Column(
        modifier = modifier.noRippleClickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = device.deviceImg),
            contentDescription = null,
            modifier =
                Modifier
                    .size(98.dp),
        )

        Row(
            modifier = Modifier.padding(top = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = device.deviceName,
                color = ObleBexTheme.colorScheme.textH1,
                fontSize = 14.sp,
            )
            // Only the H2 device gets a "(PRO)" suffix after its name, drawn in the textH4 colour.
            if (device == ObleBexDevice.H2) {
                Text(
                    text = "(PRO)",
                    color = ObleBexTheme.colorScheme.textH4,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun HomePagePreview() {
    ObleBexTheme {
    }
}
