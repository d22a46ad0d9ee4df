/*
 * Shows the device upgrade screen and drives its back navigation from the upgrade state. The first
 * overload gets a Hilt view model and collects its UI state with the lifecycle. It routes both
 * system back and the top-bar back through one guard, and shows the exit-confirmation and
 * disconnection dialogs. The second overload only renders a given state: it picks the title,
 * subtitle and bottom control from the current DfuState. ProgressBar draws the percentage fill
 * used while an upgrade runs.
 */
package com.quarovik.oblebex.feature.detail.p2.dfu

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.quarovik.oblebex.ble.api.model.DfuState
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ui.R as UiR
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.components.TextButton
import com.quarovik.oblebex.core.ui.components.TopBar
import com.quarovik.oblebex.core.ui.components.dialog.CommonDialog
import com.quarovik.oblebex.core.ui.composition.ProvideAnimatedContentScope
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.ext.sharedElement
import com.quarovik.oblebex.core.ui.model.DialogButton
import com.quarovik.oblebex.core.ui.model.Icon
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme
import com.quarovik.oblebex.core.ui.theme.OnError as onError
import com.quarovik.oblebex.feature.detail.DeviceDisConnectedDialog
import com.quarovik.oblebex.feature.detail.p2.P2DfuUiState

/**
 * Stateful entry point: owns the view model, the dialog flag and the back rules, and passes the
 * stateless overload only plain callbacks and a state snapshot.
 */
@Composable
fun P2DfuScreen(
    animatedContentScope: AnimatedContentScope,
    navigate2FeedBack: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // hiltViewModel scopes the view model to the current navigation back-stack entry, so
    // recomposition keeps the same instance.
    val model: P2DfuViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED, so no state updates reach the screen
    // while it is stopped.
    val state = model.uiState.collectAsStateWithLifecycle()

    // Remembered only while this composable stays in composition; leaving the screen drops the
    // open dialog.
    var showDialog: Boolean by remember {
        mutableStateOf(false)
    }

    // Makes the caller's animated scope available to sharedElement on the device image below.
    ProvideAnimatedContentScope(animatedContentScope) {
        // Back is ignored while upgrading and needs confirmation before the upgrade starts
        val onBack: () -> Unit = {
            when (state.value.dfuState) {
                is DfuState.OnProgress -> {}
                is DfuState.Idle -> {
                    // Only Idle asks for confirmation; Completed and Failed fall through to
                    // leaving directly.
                    showDialog = true
                }

                else -> onBackPressed()
            }
        }

        // Used for both the Cancel button and an outside dismissal, so either only hides the
        // dialog.
        val dismiss: () -> Unit = {
            showDialog = false
        }
        // System back uses the same guard as the top bar, so both paths ignore back during an
        // upgrade and ask first in Idle.
        BackHandler(onBack = onBack)

        // The guarded onBack is passed, not onBackPressed, so the top bar and the Completed button
        // follow the same rules; in Completed the guard falls through to onBackPressed.
        P2DfuScreen(state.value, model::startUpgrade, navigate2FeedBack = navigate2FeedBack, onBackPressed = onBack)

        if (showDialog) {
            // Confirm calls onBackPressed directly, because the dialog is opened only from Idle
            // and running the guard again would just reopen it.
            CommonDialog(
                icon = Icon.DrawableIcon(R.drawable.img_info),
                content = stringResource(id = UiR.string.p2_dfu_upgrade_exit_tips),
                negativeBtn = DialogButton(text = stringResource(id = UiR.string.btn_cancel), onClick = dismiss),
                positiveBtn = DialogButton(text = stringResource(id = UiR.string.btn_confirm), onClick = onBackPressed),
                onDismissRequest = dismiss,
            )
        }
        // Checked apart from dfuState, so a disconnection shows this dialog in every upgrade
        // state, and dismissing it leaves the screen.
        if (state.value.connectionState.isDisconnected()) {
            DeviceDisConnectedDialog(onDismissRequest = onBackPressed)
        }
    }
}

/**
 * Stateless overload. Everything it shows comes from uiState, and every action is a callback, so
 * it can be driven with any state.
 */
@Composable
fun P2DfuScreen(uiState: P2DfuUiState, startUpgrade: () -> Unit, navigate2FeedBack: () -> Unit, onBackPressed: () -> Unit) {
    // backEnable turns the top-bar back off during OnProgress, matching the guard in the stateful
    // overload.
    CycScaffold(
        topBar = {
            TopBar(
                title = "P2",
                backEnable = (uiState.dfuState !is DfuState.OnProgress),
                onBackPressed = onBackPressed,
            )
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 33.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Holds the texts and the device image. The weight makes it take the space left above
            // the bottom control.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Idle and OnProgress share the generic title; only the two finished states get
                // their own.
                val title = when (uiState.dfuState) {
                    is DfuState.OnCompleted -> stringResource(id = UiR.string.Upgrade_successfully)
                    is DfuState.OnFailed -> stringResource(id = UiR.string.Update_failed)
                    else -> stringResource(id = UiR.string.dfu_update)
                }
                val titleColor = if (uiState.dfuState is DfuState.OnFailed) {
                    onError
                } else {
                    ObleBexTheme.colorScheme.primary
                }
                Text(title, color = titleColor, fontSize = 17.sp)

                // As an expression this when must be exhaustive, so a new DfuState subtype will
                // not compile until it gets a subtitle here.
                val subtitle = when (uiState.dfuState) {
                    is DfuState.Idle -> stringResource(id = UiR.string.please_upgrade_first)
                    is DfuState.OnProgress -> stringResource(id = UiR.string.p2_upgrading_tips)
                    is DfuState.OnCompleted -> stringResource(id = UiR.string.p2_upgrade_successful_tips)
                    is DfuState.OnFailed -> stringResource(id = UiR.string.p2_upgrade_failed_tips)
                }
                Text(
                    subtitle,
                    modifier = Modifier.padding(start = 20.dp, top = 9.dp, end = 20.dp),
                    color = ObleBexTheme.colorScheme.textH2,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )

                // The "device_img" key pairs this image with any shared element using the same
                // key, so it can animate between screens.
                Image(
                    painter = painterResource(id = R.drawable.home_p2),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .size(200.dp)
                        .sharedElement("device_img"),
                )

                // Falls back to an empty label when the connection state holds no device.
                Text(uiState.connectionState.getBleDevice()?.name ?: "", color = ObleBexTheme.colorScheme.textH3, fontSize = 15.sp)
            }

            // The order of modifiers matters. The 60dp bottom padding sits outside the 46dp
            // height, so the slot is 106dp tall. The horizontal padding comes after fillMaxWidth,
            // which insets the button 22dp on each side of the full width.
            val buttonModifier = Modifier
                .padding(bottom = 60.dp)
                .height(46.dp)
                .fillMaxWidth()
                .padding(horizontal = 22.dp)
            when (uiState.dfuState) {
                is DfuState.Idle -> {
                    TextButton(
                        text = stringResource(id = UiR.string.Update),
                        onClick = startUpgrade,
                        modifier = buttonModifier,
                        shape = RoundedCornerShape(100.dp),
                    )
                }

                is DfuState.OnProgress -> {
                    // Smart cast: uiState is a stable parameter, so dfuState is known to be
                    // OnProgress here and progress can be read.
                    ProgressBar(uiState.dfuState.progress, modifier = buttonModifier)
                }

                is DfuState.OnCompleted ->
                    TextButton(
                        text = stringResource(id = UiR.string.btn_confirm),
                        onClick = onBackPressed,
                        modifier = buttonModifier,
                        shape = RoundedCornerShape(100.dp),
                    )

                is DfuState.OnFailed -> {
                    // The retry button keeps only 24dp below it, leaving room for the feedback
                    // link, which carries its own 50dp bottom padding.
                    val text = stringResource(id = UiR.string.replacement_retry)
                    TextButton(
                        text = text,
                        onClick = startUpgrade,
                        modifier = Modifier
                            .padding(bottom = 24.dp)
                            .height(46.dp)
                            .fillMaxWidth()
                            .padding(horizontal = 22.dp),
                        shape = RoundedCornerShape(100.dp),
                    )
                    // noRippleClickable makes the plain text act as a link to feedback with no
                    // ripple.
                    Text(
                        stringResource(id = UiR.string.exception_feedback),
                        modifier = Modifier
                            .padding(bottom = 50.dp)
                            .noRippleClickable(navigate2FeedBack),
                        color = ObleBexTheme.colorScheme.primary,
                        fontSize = 16.sp,
                    )
                }
            }
        }
    }
}

/**
 * Draws a pill-shaped track at 20% alpha of color, a fill at 40% alpha from the start edge, and
 * the percentage centred on top.
 */
@Composable
private fun ProgressBar(
    progress: Int,
    modifier: Modifier = Modifier,
    color: Color = Color(0xFF488987),
    shape: Shape = RoundedCornerShape(100.dp),
) {
    BoxWithConstraints(
        modifier = modifier.background(color = color.copy(alpha = 0.2f), shape = shape),
    ) {
        // Dp times and div with Int keep fractional dp. For example, a 316dp track at 45 gives 316
        // * 45 / 100 = 142.2dp.
        val progressWidth = maxWidth * progress / 100
        // The fill takes the full height and is pinned to the start edge, so it grows from left to
        // right in left-to-right layouts.
        Box(modifier = Modifier.background(color = color.copy(alpha = 0.4f), shape = shape).width(progressWidth).fillMaxHeight().align(Alignment.CenterStart))
        // Declared after the fill Box, so the label is drawn above it.
        Text(
            text = "$progress%",
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

@Preview
@Composable
private fun P2DfuScreenPreview() {
    ObleBexTheme {
    }
}
