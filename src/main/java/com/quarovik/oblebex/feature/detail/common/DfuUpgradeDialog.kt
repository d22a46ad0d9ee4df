/*
 * Shows a firmware upgrade (DFU) dialog whose body is picked from a DfuState value that the caller
 * supplies. DfuUpgradeDialog wraps a card that holds the version block and a section for the
 * current state, and it reports clicks back through onUpgradeBtnClick and onDismissRequest. The
 * dialog never changes state itself, so the caller must pass new DfuState values to move it from
 * Idle through OnProgress to OnCompleted or OnFailed. The back key, outside taps and the close
 * image can dismiss it only in Idle; in the completed and failed states only their buttons close
 * it. Four previews render one state each.
 */
package com.quarovik.oblebex.feature.detail.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.quarovik.oblebex.ble.api.model.DfuState
import com.quarovik.oblebex.ble.api.model.DfuState.Idle
import com.quarovik.oblebex.ble.api.model.DfuState.OnCompleted
import com.quarovik.oblebex.ble.api.model.DfuState.OnFailed
import com.quarovik.oblebex.ble.api.model.DfuState.OnProgress
import com.quarovik.oblebex.core.ui.components.ProgressBar
import com.quarovik.oblebex.core.ui.components.TextButton
import com.quarovik.oblebex.core.ui.ext.dialogBackground
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.feature.R
import com.quarovik.oblebex.core.ui.R as CoreR

/**
 * dfu升级弹框，Idle状态下dialog点击区域外消失
 *
 * @param curVersion 当前版本
 * @param newVersion 升级版本
 * @param content 版本更新内容
 * @param dfuState DfuState.Idle:默认状态，点击后升级，升级过程中弹框不可消失；DfuState.OnProgress:升级中，并显示进度，升级过程中弹框不可消失；DfuState.OnCompleted:升级完成提示；DfuState.OnFailed:升级失败提示
 * @param onDismissRequest 关闭弹框
 * @param onUpgradeBtnClick 升级按钮点击事件
 */
@Composable
fun DfuUpgradeDialog(
    curVersion: String,
    newVersion: String,
    content: String,
    dfuState: DfuState,
    onDismissRequest: () -> Unit,
    onUpgradeBtnClick: () -> Unit,
) {
    // canDismiss is recomputed on every recomposition. As soon as the caller moves dfuState off
    // Idle, back presses and outside taps stop reaching onDismissRequest, and in OnProgress
    // nothing inside the dialog can close it.
    val canDismiss = dfuState is Idle
    // usePlatformDefaultWidth = false lifts the platform's default dialog width cap. This lets the
    // 0.8f fraction below be measured against the window width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties =
        DialogProperties(
            dismissOnBackPress = canDismiss,
            dismissOnClickOutside = canDismiss,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // The outer column stacks the card and the close image. This places the close icon below
        // the card, outside the card's background.
        Column(
            modifier =
            Modifier
                .fillMaxWidth(0.8f)
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DfuUpgradeDialogCard(
                curVersion = curVersion,
                newVersion = newVersion,
                content = content,
                upgradeState = dfuState,
                onUpgradeBtnClick = onUpgradeBtnClick,
                onRequestDismiss = onDismissRequest,
            )
            // Shown only in Idle, matching canDismiss, so there is no visible close control while
            // an upgrade is running or its result is showing.
            if (dfuState is Idle) {
                Image(
                    painter = painterResource(R.drawable.update_close),
                    contentDescription = null,
                    modifier =
                    Modifier
                        .padding(top = 20.dp)
                        .align(Alignment.CenterHorizontally)
                        .noRippleClickable(onDismissRequest),
                )
            }
        }
    }
}

/**
 * Puts the card background behind the version block and the state section. The dismiss callback
 * passed through here is the same onDismissRequest the outer dialog receives.
 */
@Composable
private fun DfuUpgradeDialogCard(
    curVersion: String,
    newVersion: String,
    content: String,
    upgradeState: DfuState,
    onUpgradeBtnClick: () -> Unit,
    onRequestDismiss: () -> Unit,
) {
    Column(
        modifier =
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .dialogBackground()
            .padding(vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VersionInfo(curVersion, newVersion, content)
        UpgradeStateView(
            state = upgradeState,
            onUpgradeBtnClick = onUpgradeBtnClick,
            onRequestDismiss = onRequestDismiss,
        )
    }
}

/**
 * Emits its children straight into the caller's Column and has no container of its own. Their
 * vertical order and centring therefore come from DfuUpgradeDialogCard.
 */
@Composable
private fun VersionInfo(
    curVersion: String,
    newVersion: String,
    content: String,
) {
    Text(
        text = stringResource(CoreR.string.BLE_MOTOR_version),
        color = ObleBexTheme.colorScheme.textH1,
        fontSize = 18.sp,
    )
    // The spacer has no content, so its top padding acts as a fixed 15.dp gap between the heading
    // and the first version row.
    Spacer(Modifier.padding(top = 15.dp))
    VersionItem(
        title = stringResource(CoreR.string.Current_version),
        version = curVersion,
    )
    Spacer(Modifier.padding(top = 8.dp))
    VersionItem(
        title = stringResource(CoreR.string.New_version),
        version = newVersion,
    )
    // The divider image is stretched with FillWidth to the card width, minus 15.dp on each side.
    Image(
        painter = painterResource(R.drawable.update_line),
        contentDescription = null,
        modifier =
        Modifier
            .padding(start = 15.dp, top = 10.dp, end = 15.dp)
            .fillMaxWidth(),
        contentScale = ContentScale.FillWidth,
    )
    val descScrollState = rememberScrollState()
    // The description uses the heading colour at half alpha; an opaque textH1 becomes 50%
    // transparent.
    val alphaColor =
        ObleBexTheme.colorScheme.textH1.let {
            it.copy(alpha = .5f)
        }
    // Capped at 80.dp and made scrollable, so long release notes scroll inside this box instead of
    // pushing the state section down. descScrollState is remembered, so the scroll offset survives
    // recompositions such as progress updates.
    Text(
        text = content,
        modifier =
        Modifier
            .padding(start = 20.dp, top = 10.dp, end = 20.dp)
            .fillMaxWidth()
            .heightIn(max = 80.dp)
            .verticalScroll(descScrollState),
        color = alphaColor,
        fontSize = 12.sp,
    )
}

@Composable
private fun UpgradeStateView(
    state: DfuState,
    onUpgradeBtnClick: () -> Unit,
    onRequestDismiss: () -> Unit,
) {
    // Maps each of the four states to its own section. Only Idle offers onUpgradeBtnClick, while
    // OnCompleted and OnFailed both route their button to onRequestDismiss.
    when (state) {
        is Idle -> {
            ActionBtn(
                text = stringResource(CoreR.string.Update),
                modifier = Modifier.padding(top = 20.dp),
                onClick = onUpgradeBtnClick,
            )
        }

        is OnProgress -> {
            DfuProgressColumn(
                progress = state,
            )
        }

        is OnCompleted -> {
            DfuUpgradeSuccessColumn(onRequestDismiss = onRequestDismiss)
        }

        is OnFailed -> {
            DfuUpgradeFailedColumn(onRequestDismiss = onRequestDismiss)
        }
    }
}

/**
 * Treats progress.progress as a 0–100 percentage. For example, 50 shows as "… 50%" in the label
 * and becomes 0.5f for the bar.
 */
@Composable
private fun DfuProgressColumn(
    progress: OnProgress,
) {
    Column(
        modifier = Modifier.padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(CoreR.string.Updating) + " " + progress.progress + "%",
            color = ObleBexTheme.colorScheme.primary,
        )
        // Dividing by 100f gives a float fraction. Integer division would yield 0 for every value
        // below 100.
        ProgressBar(
            progress = progress.progress / 100f,
            modifier =
            Modifier
                .fillMaxWidth()
                .height(11.dp),
        )
        Text(
            text = stringResource(CoreR.string.Please_keep_your),
            color = ObleBexTheme.colorScheme.primary,
        )
    }
}

/**
 * The Done button is the only way out of this state, because back presses and outside taps are
 * disabled and the close image is hidden outside Idle.
 */
@Composable
private fun DfuUpgradeSuccessColumn(onRequestDismiss: () -> Unit) {
    Column(
        modifier = Modifier.padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(CoreR.string.Upgrade_successfully),
            color = ObleBexTheme.colorScheme.primary,
        )
        Image(
            painter = painterResource(R.drawable.update_success),
            contentDescription = null,
        )
        ActionBtn(
            text = stringResource(CoreR.string.Done),
            onClick = onRequestDismiss,
        )
    }
}

/**
 * Mirrors the success column but uses a red label. Its button text is the literal "OK" rather than
 * a string resource.
 */
@Composable
private fun DfuUpgradeFailedColumn(onRequestDismiss: () -> Unit) {
    Column(
        modifier = Modifier.padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(CoreR.string.Update_failed),
            color = Color.Red,
        )
        Image(
            painter = painterResource(R.drawable.update_fail),
            contentDescription = null,
        )
        ActionBtn(
            text = "OK",
            onClick = onRequestDismiss,
        )
    }
}

/**
 * The caller's modifier is applied first and the 120.dp width after it. Padding passed in, such as
 * the 20.dp top padding in Idle, therefore sits outside the fixed width.
 */
@Composable
private fun ActionBtn(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    TextButton(
        text = text,
        onClick = onClick,
        modifier = modifier.width(120.dp),
    )
}

/**
 * Lays out one label/value line with the title at the start and the version at the end, both in
 * the same grey at 13.sp.
 */
@Composable
private fun VersionItem(
    title: String,
    version: String,
) {
    Row(
        modifier =
        Modifier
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
        // The weighted spacer takes all remaining row width, which pushes the version text to the
        // right edge however short the title is.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = version,
            color = Color(0xFFDBDBDB),
            fontSize = 13.sp,
        )
    }
}

// region PREVIEWS

@Preview
@Composable
private fun DfuIdlePreview() {
    ObleBexTheme {
        DfuStatePreview(state = Idle)
    }
}

@Preview
@Composable
private fun DfuProgressPreview() {
    ObleBexTheme {
        DfuStatePreview(state = OnProgress("", 50))
    }
}

@Preview
@Composable
private fun DfuSuccessPreview() {
    ObleBexTheme {
        DfuStatePreview(state = OnCompleted(""))
    }
}

@Preview
@Composable
private fun DfuFailedPreview() {
    ObleBexTheme {
        DfuStatePreview(state = OnFailed("", RuntimeException()))
    }
}

/**
 * Internal so that other previews in the module can reuse it. It feeds fixed sample versions and
 * no-op callbacks into the real dialog, so each preview differs only in the DfuState it passes.
 */
@Composable
internal fun DfuStatePreview(state: DfuState) {
    DfuUpgradeDialog(
        curVersion = "v1.2.0",
        newVersion = "v1.3.0",
        content = "test",
        dfuState = state,
        onDismissRequest = {},
        onUpgradeBtnClick = {},
    )
}

// endregion
