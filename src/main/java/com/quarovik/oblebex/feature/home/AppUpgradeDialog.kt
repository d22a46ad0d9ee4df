/*
 * Shows an upgrade prompt with the current and new version numbers, scrollable release notes, and
 * either an update button or a download progress bar. The first AppUpgradeDialog overload takes
 * version data from UpgradeInfo and observes upgradeState from AppUpgradeViewModel. It builds the
 * dismiss and upgrade callbacks and passes everything to the second overload, which only draws.
 * Tapping update downloads into the app's files directory, and on success getInstallIntent opens
 * the system installer for that file. A forced upgrade blocks every dismissal path in this code
 * except a completed download.
 */
package com.quarovik.oblebex.feature.home

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.FileProvider
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.quarovik.oblebex.core.R as CoreR
import com.quarovik.oblebex.core.common.ext.getPackageInfoCompat
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.ProgressBar
import com.quarovik.oblebex.core.ui.components.TextButton
import com.quarovik.oblebex.core.ui.ext.dialogBackground
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.domain.model.UpgradeInfo
import java.io.File
import kotlinx.coroutines.launch

/**
 * Stateful entry point. It collects upgradeState as Compose state, so the dialog recomposes
 * whenever the view model emits a new state.
 */
@Composable
fun AppUpgradeDialog(
    updateInfo: UpgradeInfo,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current
    val viewModel = hiltViewModel<AppUpgradeViewModel>()
    val scope = rememberCoroutineScope()
    val upgradeState by viewModel.upgradeState.collectAsState()
    // The version name is read once per context and shows "--" when the package info or its
    // versionName is null.
    val curVersion = remember(context) {
        context.getPackageInfoCompat()?.versionName ?: "--"
    }
    val title = stringResource(R.string.New_version)
    val newVersion = updateInfo.version
    val content = updateInfo.content
    val forceUpgrade = updateInfo.isForceUpgrade
    // Every dismissal request from the dialog itself passes through this guard. With
    // isForceUpgrade true, a back press or outside tap does nothing, even though DialogProperties
    // enables both.
    val onDismiss = {
        if (!updateInfo.isForceUpgrade) {
            onDismissRequest()
        }
    }
    val onUpgrade: () -> Unit = {
        scope.launch {
            val appName = context.getString(R.string.app_name)
            // The target is filesDir plus the app name, an underscore and the version. For version
            // "2.1" the name ends in "_2.1".
            val apkFile =
                File(context.filesDir, appName + "_" + updateInfo.version)

            runCatching {
                // If the version holds path segments such as "/" or "..", the canonical parent is
                // no longer filesDir. require then throws IllegalArgumentException before any
                // download, and runCatching routes it to onFailure.
                require(apkFile.canonicalFile.parentFile == context.filesDir.canonicalFile)
                viewModel.downloadFile(updateInfo.url, apkFile)
            }.onSuccess {
                // This is reached only when downloadFile returns without throwing. It calls
                // onDismissRequest directly rather than onDismiss, so even a forced-upgrade dialog
                // closes once the installer is started.
                context.startActivity(getInstallIntent(context, apkFile))
                onDismissRequest()
            }.onFailure {
                // Any failure, including the require check above, shows a toast. Through
                // onDismiss, a forced dialog stays open and an optional one closes.
                context.toast(R.string.upgrade_download_fail)
                onDismiss()
            }
        }
    }
    AppUpgradeDialog(
        title,
        curVersion,
        newVersion,
        content,
        forceUpgrade,
        upgradeState,
        modifier,
        onDismiss,
        onUpgrade
    )
}

/**
 * Stateless overload that only renders its arguments. Clicks go straight to the two callbacks, so
 * all upgrade and dismissal decisions belong to the caller.
 */
@Composable
fun AppUpgradeDialog(
    title: String,
    curVersion: String,
    newVersion: String,
    content: String,
    forceUpgrade: Boolean,
    upgradeState: UpgradeState,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onUpgradeBtnClick: () -> Unit
) {
    // usePlatformDefaultWidth is false, so the platform width limit is off and the explicit width
    // below sets the size.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnClickOutside = true, dismissOnBackPress = true, usePlatformDefaultWidth = false
        )
    ) {
        // The width is 80% of the screen width, so a 400dp screen gives 320dp. The caller's
        // modifier is chained after this width and wrapContentHeight.
        Column(
            modifier = Modifier
                .width(LocalConfiguration.current.screenWidthDp.dp * 0.8f)
                .wrapContentHeight()
                .then(modifier)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .dialogBackground()
                    .padding(vertical = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    color = ObleBexTheme.colorScheme.textH1,
                    fontSize = 18.sp
                )
                Spacer(modifier = Modifier.padding(top = 15.dp))
                VersionItem(
                    stringResource(R.string.Current_version),
                    curVersion
                )
                Spacer(modifier = Modifier.padding(top = 8.dp))
                VersionItem(
                    stringResource(R.string.New_version),
                    newVersion
                )
                Image(
                    modifier = Modifier
                        .padding(start = 15.dp, top = 10.dp, end = 15.dp)
                        .fillMaxWidth(),
                    painter = painterResource(id = CoreR.drawable.update_line),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null
                )
                val scrollState = rememberScrollState()
                // Long release notes stop growing at 80dp and scroll inside that box instead of
                // stretching the dialog.
                Text(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 10.dp, end = 20.dp)
                        .fillMaxWidth()
                        .heightIn(max = 80.dp)
                        .verticalScroll(scrollState),
                    text = content,
                    color = ObleBexTheme.colorScheme.textH1.copy(
                        alpha = 0.5f
                    ),
                    fontSize = 12.sp
                )
                // The update button exists only in Init. Once the state becomes Downloading, the
                // button is replaced by the progress bar and cannot be tapped again.
                when (upgradeState) {
                    is UpgradeState.Init -> {
                        TextButton(
                            modifier = Modifier
                                .padding(top = 20.dp)
                                .width(120.dp),
                            text = stringResource(R.string.Update),
                            onClick = onUpgradeBtnClick
                        )
                    }

                    is UpgradeState.Downloading -> {
                        ProgressBar(
                            progress = upgradeState.progress,
                            modifier = Modifier
                                .padding(start = 8.dp, top = 20.dp, end = 8.dp)
                                .fillMaxWidth()
                                .height(11.dp),
                        )
                    }
                }
            }
            // The close icon sits below the card. It appears only before a download starts and
            // only for optional upgrades, matching the guard in the stateful overload.
            if (upgradeState == UpgradeState.Init && !forceUpgrade) {
                Image(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .align(Alignment.CenterHorizontally)
                        .noRippleClickable {
                            onDismissRequest()
                        },
                    painter = painterResource(id = CoreR.drawable.update_close),
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * One row with the label on the left and the version on the right, both in the same fixed light
 * grey.
 */
@Composable
private fun VersionItem(
    title: String,
    version: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = title,
            color = Color(0xFFDBDBDB),
            fontSize = 13.sp
        )
        // The weighted spacer takes all the free width, pushing the version text to the right
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = version,
            color = Color(0xFFDBDBDB),
            fontSize = 13.sp
        )
    }
}

/**
 * 跳转安装界面
 */
internal fun getInstallIntent(context: Context, apkFile: File): Intent =
    Intent(Intent.ACTION_VIEW).apply {
        // This grants the receiving installer read access to the content URI. setFlags replaces
        // all flags, so it must run before addFlags, or NEW_TASK would be wiped.
        setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // getUriForFile requires a FileProvider registered under this authority that covers
        // filesDir. Otherwise it throws, and the exception propagates to the caller of
        // getInstallIntent.
        setDataAndType(
            FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", apkFile),
            "application/vnd.android.package-archive"
        )
        // Needed because the caller starts the activity from a plain Context, which may not be an
        // Activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

@Preview
@Composable
private fun AppUpgradeDialogPreview() {
    ObleBexTheme {
    }
}

@Preview
@Composable
private fun AppUpgradeDialogPreview2() {
    ObleBexTheme {
    }
}
