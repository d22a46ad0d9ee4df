/*
 * Blocks scanning until runtime permissions are granted and the Bluetooth and location switches
 * allow it. Three pieces of state drive everything: whether the permissions are granted, whether
 * the user refused them, and the current scan availability. Permission results, returns from the
 * settings pages and system broadcasts update that state. One effect keyed on the granted flag and
 * the availability reports changes to the caller and starts the scan. The composable then shows
 * the content and, over it, at most one prompt dialog chosen by priority.
 */
package com.quarovik.oblebex.feature.scan

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat

import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.dialog.CommonDialog
import com.quarovik.oblebex.core.ui.model.DialogButton

/**
 * 扫描前的条件检查：先申请扫描权限，权限就绪后显示 content，并跟踪蓝牙、定位开关的变化；
 * 每次变为可扫描时回调 onPermissionsReady 开始扫描。蓝牙或定位未开时弹框引导用户开启，取消则返回。
 */
@Composable
internal fun RequireScanReady(
    permissions: Array<String>,
    onPermissionsReady: () -> Unit,
    onScanAvailabilityChanged: (ScanAvailability) -> Unit,
    onBackPressed: () -> Unit,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // The saved value is only the check made on the first composition; after that only the
    // permission launcher's result changes it.
    var permissionsGranted by remember {
        mutableStateOf(permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED })
    }
    var permissionDenied by remember { mutableStateOf(false) }
    // The first value is read once here and then refreshed only by the settings launcher and the
    // broadcast receiver below.
    var availability by remember { mutableStateOf(context.evaluateScanAvailability()) }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        permissionsGranted = result.values.all { it }
        permissionDenied = !permissionsGranted
    }
    // 从系统开蓝牙/定位设置页回来后重新检查
    val settingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result code is ignored: availability is evaluated again whether or not the user
        // actually turned anything on.
        availability = context.evaluateScanAvailability()
    }
    LaunchedEffect(Unit) {
        // This runs once on entering composition; later requests come only from the denial
        // dialog's confirm button.
        if (!permissionsGranted) permissionLauncher.launch(permissions)
    }
    // 蓝牙开关、定位开关变化时重新检查
    DisposableEffect(context) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                // The captured composable context is used, not the receiver's parameter, so the
                // evaluation matches the one made at startup.
                availability = context.evaluateScanAvailability()
            }
        }
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED).apply {
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }
        // The receiver lives while this composable stays composed with the same context; onDispose
        // unregisters it, and a new context registers a fresh one.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        onDispose { context.unregisterReceiver(receiver) }
    }
    // This restarts whenever either key changes, so onPermissionsReady fires each time
    // availability returns to Ready, for example after Bluetooth is switched off and on again.
    // Changes that arrive before the grant are reported only once permission is given.
    LaunchedEffect(permissionsGranted, availability) {
        if (!permissionsGranted) return@LaunchedEffect
        onScanAvailabilityChanged(availability)
        if (availability == ScanAvailability.Ready) onPermissionsReady()
    }

    // The content appears as soon as permission is granted, whatever the availability; any prompt
    // dialog draws over it.
    if (permissionsGranted) content()

    // The branch order sets the priority: the denial dialog comes first, nothing shows while a
    // request is pending, and the Bluetooth and location prompts come only after that.
    when {
        // Confirm clears the flag before asking again, so this dialog is gone while the system
        // prompt shows.
        permissionDenied -> ScanPromptDialog(
            message = stringResource(R.string.permission_denied),
            confirmText = stringResource(R.string.btn_confirm),
            onConfirm = {
                permissionDenied = false
                permissionLauncher.launch(permissions)
            },
            onCancel = onBackPressed,
        )

        // Permissions are neither granted nor refused yet, so the first request is pending and no
        // dialog is shown.
        !permissionsGranted -> Unit

        // The enable request goes through the settings launcher, so availability is evaluated
        // again when the user comes back.
        availability == ScanAvailability.BluetoothOff -> ScanPromptDialog(
            message = stringResource(R.string.open_bluetooth_not),
            confirmText = stringResource(R.string.btn_confirm),
            onConfirm = { settingsLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)) },
            onCancel = onBackPressed,
        )

        availability == ScanAvailability.LocationOff -> ScanPromptDialog(
            message = stringResource(R.string.permission_gps),
            confirmText = stringResource(R.string.permission_go_setting),
            onConfirm = { settingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) },
            onCancel = onBackPressed,
        )
    }
}

@Composable
private fun ScanPromptDialog(
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // A dismiss request is handled like Cancel: both call onCancel and leave the screen.
    CommonDialog(
        content = message,
        negativeBtn = DialogButton(text = stringResource(R.string.btn_cancel), onClick = onCancel),
        positiveBtn = DialogButton(text = confirmText, onClick = onConfirm),
        isCancellable = false,
        onDismissRequest = onCancel,
    )
}
