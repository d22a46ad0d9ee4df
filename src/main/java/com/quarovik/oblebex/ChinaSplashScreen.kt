/*
 * Draws the splash screen and, while the privacy state from ChinaSplashViewModel is false, shows a
 * privacy dialog on top of it. The route collects that state with lifecycle awareness. It wires
 * the dialog's agree button to the view model and its reject button to the caller's finish
 * callback. Each event from the view model's event flow triggers navigation to home. The dialog
 * shows the policy page in a WebView above two buttons and a notice line.
 */
package com.quarovik.oblebex

import android.webkit.WebView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quarovik.oblebex.core.ui.R as UiR
import com.quarovik.oblebex.core.ui.components.TextButton
import com.quarovik.oblebex.core.ui.components.statefulColors
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

@Composable
fun SplashScreenRoute(onFinishRequest: () -> Unit, navigateToHome: () -> Unit) {
    // The view model is scoped by Hilt to the current navigation entry or owner, so recompositions
    // reuse the same instance and its state.
    val chinaSplashViewModel = hiltViewModel<ChinaSplashViewModel>()
    val isPrivacyAgree by chinaSplashViewModel.privacyState.collectAsStateWithLifecycle()
    SplashScreen()
    // The dialog shows only when the state is exactly false. Any other value, including null if
    // the flow can hold one, shows only the splash screen.
    if (isPrivacyAgree == false) {
        PrivacyDialog(
            chinaSplashViewModel.privacyPolicyUrl,
            onFinishRequest,
            chinaSplashViewModel::onPrivacyAgree
        )
    }

    // The effect below is keyed on Unit and starts once. Without rememberUpdatedState it would
    // keep calling the first navigateToHome lambda even after the caller passes a new one.
    val currentNavigateToHome by rememberUpdatedState(navigateToHome)
    LaunchedEffect(key1 = Unit) {
        // Collection lasts as long as this composable stays in composition. The emitted value is
        // ignored, and every emission calls navigation again.
        chinaSplashViewModel.eventFlow.collect {
            currentNavigateToHome()
        }
    }
}

@Composable
internal fun PrivacyDialog(
    privacyPolicyUrl: String,
    onRejectClick: () -> Unit,
    onAgreeClick: () -> Unit
) {
    // Back presses and outside taps only call onDismissRequest, which does nothing. The dialog
    // therefore stays until the state stops being false.
    Dialog(
        onDismissRequest = { /*Don't dismiss this dialog*/ },
        DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // With platform default width turned off, 0.9 takes 90% of the window width. For example,
        // a 400dp window gives a 360dp column and 344dp inside the 8dp padding.
        Column(
            Modifier
                .fillMaxWidth(0.9F)
                .wrapContentHeight()
                .background(Color.White)
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The factory builds the WebView once. The update block loads the policy URL into it,
            // and the fixed 500dp height keeps the buttons below it visible.
            AndroidView(
                factory = {
                    WebView(it).apply {
                        setClipToOutline(true)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(500.dp),
                update = {
                    it.loadUrl(privacyPolicyUrl)
                })
            // Both buttons have weight 1, so they split the width left after the 16dp gap. With a
            // 344dp row, each button is 164dp wide.
            Row(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    text = stringResource(UiR.string.btn_reject),
                    modifier = Modifier.weight(1F),
                    onClick = onRejectClick,
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.statefulColors(
                        Color.Transparent,
                        colorResource(UiR.color.bt_yellow_press)
                    ),
                    border = BorderStroke(
                        1.dp,
                        colorResource(UiR.color.bt_yellow_normal)
                    )
                )
                TextButton(
                    text = stringResource(UiR.string.btn_agree),
                    modifier = Modifier.weight(1F),
                    onClick = onAgreeClick,
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.statefulColors(
                        colorResource(UiR.color.bt_yellow_normal),
                        colorResource(UiR.color.blank)
                    )
                )
            }
            // This row has a fixed 280dp width and is centred. The text's weight makes it fill
            // whatever the icon leaves and wrap within that space.
            Row(
                modifier = Modifier
                    .width(280.dp)
                    .padding(top = 15.dp)
                    .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_baseline_error_24),
                    contentDescription = null
                )
                Text(
                    text = stringResource(UiR.string.private_police),
                    modifier = Modifier.weight(1F),
                    color = colorResource(id = UiR.color.gray_84)
                )
            }
        }
    }
}

@Preview
@Composable
private fun SplashScreenPreview() {
    // The splash screen is wrapped in the app theme so the preview resolves themed colours and
    // typography.
    ObleBexTheme {
        SplashScreen()
    }
}

@Preview
@Composable
private fun PrivacyDialogPreview() {
    ObleBexTheme {

    }
}
