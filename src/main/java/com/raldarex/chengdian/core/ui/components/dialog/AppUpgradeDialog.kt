/*
 * Shows an in-app upgrade prompt that compares the installed version with a new one, shows release
 * notes, and on request downloads the new package into the app's private files directory and hands
 * it to the system installer. The first overload is stateful: it reads the installed version,
 * collects download state from AppUpgradeViewModel, and runs download-then-install in a coroutine.
 * The second overload only renders from its parameters, switching between an update button and a
 * progress bar by UpgradeState. A forced upgrade blocks dismissal through the wrapped callback and
 * hides the close icon.
 */
package com.raldarex.chengdian.core.ui.components.dialog

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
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
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.core.domain.CheckAppVersionUseCase
import com.raldarex.chengdian.core.ext.dialogBackground
import com.raldarex.chengdian.core.ext.getPackageInfoCompat
import com.raldarex.chengdian.core.ext.noRippleClickable
import com.raldarex.chengdian.core.ext.toast
import com.raldarex.chengdian.core.ui.components.ProgressBar
import com.raldarex.chengdian.core.ui.components.TextButton
import com.raldarex.chengdian.core.ui.theme.ObleBexTheme
import java.io.File
import kotlinx.coroutines.launch

/**
 * Bridges upgrade info to the stateless overload below, so the UI and previews never touch the
 * view model, file system or intents directly.
 */
@Composable
fun AppUpgradeDialog(
    updateInfo: CheckAppVersionUseCase.UpgradeInfo,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
) {
    val context = LocalContext.current
    // Scoped to the nearest ViewModelStoreOwner, so download state survives recomposition and the
    // button or progress bar reflects whatever state the view model publishes.
    val viewModel = viewModel<AppUpgradeViewModel>()

    val scope = rememberCoroutineScope()

    val upgradeState by viewModel.upgradeState.collectAsState()
    // Keyed on context so package info is read once per context; "--" is shown when either the
    // package info or its versionName is null.
    val curVersion = remember(context) {
        context.getPackageInfoCompat()?.versionName ?: "--"
    }
    AppUpgradeDialog(
        title = stringResource(R.string.New_version),
        curVersion = curVersion,
        newVersion = updateInfo.version,
        content = updateInfo.content,
        forceUpgrade = updateInfo.isForceUpgrade,
        upgradeState = upgradeState,
        modifier = modifier,
        onDismissRequest = {
            if (!updateInfo.isForceUpgrade) {
                // The Dialog below dismisses on back press and outside taps, so a forced upgrade
                // is kept on screen only by skipping the caller here.
                onDismissRequest()
            }
        },
        onUpgradeBtnClick = {
            scope.launch {
                // With an app name A and version 2.0 this names filesDir/A_2.0; the version string
                // goes straight into the path, which is why the next check exists.
                val fileName = context.getString(R.string.app_name) + "_" + updateInfo.version
                val file = File(context.filesDir, fileName)

                kotlin.runCatching {
                    // Rejects versions that would place the file outside filesDir, for example
                    // version 1/2 gives parent filesDir/A_1; the thrown IllegalArgumentException
                    // takes the failure path with a toast.
                    require(file.canonicalFile.parentFile == context.filesDir.canonicalFile) {
                        "Invalid upgrade file name"
                    }
                    // Anything thrown here is caught by runCatching and routed to onFailure
                    // instead of reaching the coroutine scope.
                    viewModel.downloadFile(updateInfo.url, file)
                }.onSuccess {
                    // Reached only when the download returned without throwing, so the installer
                    // is pointed at a completed file.
                    context.startActivity(getInstallIntent(context, file))
                    onDismissRequest()
                }.onFailure {
                    context.toast(R.string.upgrade_download_fail)
                    // A forced upgrade stays offered, so the download can be tried again.
                    if (!updateInfo.isForceUpgrade) {
                        onDismissRequest()
                    }
                }
            }
        }
    )
}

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
    onUpgradeBtnClick: () -> Unit,
) {
    // usePlatformDefaultWidth is off so the content can pick its own width instead of the platform
    // dialog width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Width is 80% of the screen width, e.g. 288dp on a 360dp screen; the caller's modifier is
        // applied after and can constrain further.
        Column(
            modifier = Modifier
                .width(LocalConfiguration.current.screenWidthDp.dp * 0.8f)
                .wrapContentHeight()
                .then(modifier),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .dialogBackground()
                    .padding(vertical = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = title,
                    color = ObleBexTheme.colorScheme.textH1,
                    fontSize = 18.sp,
                )
                Spacer(Modifier.padding(top = 15.dp))
                VersionItem(stringResource(R.string.Current_version), curVersion)
                Spacer(Modifier.padding(top = 8.dp))
                VersionItem(stringResource(R.string.New_version), newVersion)
                Image(
                    painter = painterResource(R.drawable.update_line),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 15.dp, end = 15.dp, top = 10.dp)
                        .fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
                // Release notes are capped at 80dp tall and scroll past that, so long text cannot
                // push the button off the dialog.
                Text(
                    text = content,
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, top = 10.dp)
                        .fillMaxWidth()
                        .heightIn(max = 80.dp)
                        .verticalScroll(rememberScrollState()),
                    color = ObleBexTheme.colorScheme.textH1.copy(alpha = 0.5f),
                    fontSize = 12.sp,
                )

                // Init offers the button that triggers onUpgradeBtnClick; Downloading replaces it
                // with a bar fed by the state's progress, so the button cannot be tapped twice
                // during one download.
                when (upgradeState) {
                    is UpgradeState.Init -> {
                        TextButton(
                            text = stringResource(R.string.Update),
                            modifier = Modifier
                                .padding(top = 20.dp)
                                .width(120.dp),
                            onClick = onUpgradeBtnClick,
                        )
                    }
                    is UpgradeState.Downloading -> {
                        ProgressBar(
                            progress = upgradeState.progress,
                            modifier = Modifier
                                .padding(start = 8.dp, end = 8.dp, top = 20.dp)
                                .fillMaxWidth()
                                .height(11.dp),
                        )
                    }
                }
            }
            // The close icon appears only while idle and not forced; during a download it is
            // hidden, although back press still reaches onDismissRequest.
            if (upgradeState == UpgradeState.Init && !forceUpgrade) {
                Image(
                    painter = painterResource(R.drawable.update_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .align(Alignment.CenterHorizontally)
                        .noRippleClickable(onClick = onDismissRequest),
                )
            }
        }
    }
}

/**
 * Draws a label on the left and its value pushed to the right edge by the weighted spacer, both in
 * the same fixed grey.
 */
@Composable
private fun VersionItem(title: String, version: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = title,
            color = Color(0xFFDBDBDB),
            fontSize = 13.sp,
        )
        Spacer(Modifier.weight(1f))
        Text(
            text = version,
            color = Color(0xFFDBDBDB),
            fontSize = 13.sp,
        )
    }
}

/**
 * Builds a view intent carrying a content URI with a read grant, so the installer can read a file
 * stored in the app's private directory.
 */
private fun getInstallIntent(context: Context, apkFile: File): Intent {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    // The authority must match a FileProvider declared under packageName plus ".fileProvider", and
    // that provider's paths must cover the file's directory.
    val uri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileProvider",
        apkFile,
    )
    // 只有类型为"application/vnd.android.package-archive"，才能安装
    intent.setDataAndType(uri, "application/vnd.android.package-archive")
    // addFlags keeps the read grant set above; NEW_TASK allows starting from a context that is not
    // an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return intent
}

/**
 * Idle, non-forced state, so the update button and close icon are both visible.
 */
@Preview
@Composable
private fun AppUpgradeDialogPreview() {
    ObleBexTheme {
        AppUpgradeDialog(
            title = stringResource(R.string.New_version),
            curVersion = "0.1.0",
            newVersion = "0.1.1",
            content = "",
            forceUpgrade = false,
            upgradeState = UpgradeState.Init,
            onDismissRequest = {},
            onUpgradeBtnClick = {},
        )
    }
}

/**
 * Downloading state with progress 0.6f, so the bar replaces the button and the close icon is
 * hidden.
 */
@Preview
@Composable
private fun AppUpgradeDialogPreview2() {
    ObleBexTheme {
        AppUpgradeDialog(
            title = stringResource(R.string.New_version),
            curVersion = "0.1.0",
            newVersion = "0.1.1",
            content = "",
            forceUpgrade = false,
            upgradeState = UpgradeState.Downloading(0.6f),
            onDismissRequest = {},
            onUpgradeBtnClick = {},
        )
    }
}
