/*
 * Shows the splash content and, while the view model's state asks for it, lays a privacy-policy
 * dialog over it that shows a web page with reject and agree buttons. Reject goes straight to the
 * caller's onPrivacyDenied. Agree goes to the view model instead, and the caller's onPrivacyAgreed
 * runs only once the view model emits on its event flow. So the agree path runs button, then view
 * model, then event, then navigation callback.
 */
package com.raldarex.chengdian.feature.splash

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.core.CoreModule
import com.raldarex.chengdian.core.ui.components.TextButton
import com.raldarex.chengdian.core.ui.components.statefulColors
import com.raldarex.chengdian.core.ui.theme.ObleBexTheme

/**
 * 启动屏入口路由。
 */
@Composable
fun SplashScreenRoute(
    onPrivacyAgreed: () -> Unit,
    onPrivacyDenied: () -> Unit,
    viewModel: SplashViewModel = viewModel(),
) {
    // The splash content is always drawn, and the dialog below is layered on top of it.
    SplashScreen()

    // 隐私政策弹框
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // The flag is compared with true, so both null and false keep the dialog hidden.
    if (uiState.isNeedShowPrivacyPolicyDialog == true) {
        // Agree is routed through the view model rather than the caller's callback, and navigation
        // waits for the event collected below.
        PrivacyDialog(onRejectClick = onPrivacyDenied, onAgreeClick = viewModel::onPrivacyAgree)
    }

    // 同意协议 - 事件
    val onAgreed by rememberUpdatedState(onPrivacyAgreed)
    // The Unit key starts the collector once for this composable's lifetime. Because of
    // rememberUpdatedState, a new onPrivacyAgreed from recomposition is used without restarting
    // the collection.
    LaunchedEffect(Unit) {
        // The emitted value is ignored, so every emission calls the agreed callback once.
        viewModel.eventFlow.collect {
            onAgreed()
        }
    }
}

/**
 * 隐私政策协议弹框。
 */
@Composable
internal fun PrivacyDialog(
    onRejectClick: () -> Unit,
    onAgreeClick: () -> Unit
) {
    // onDismissRequest does nothing, so back presses and outside taps leave the dialog open
    // despite the dismiss flags. Only a state change from the buttons hides it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // usePlatformDefaultWidth = false lifts the platform width cap, so the card really spans
        // 90% of the window width.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .wrapContentHeight()
                .background(Color.White)
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // factory builds the WebView once. update runs after creation and loads the policy
            // page from CoreModule.privacyPolicyUrl.
            AndroidView(
                factory = {
                    WebView(it).apply {
                        // Clips the WebView's drawing to its outline.
                        clipToOutline = true
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(500.dp),
                update = { webView ->
                    webView.loadUrl(CoreModule.privacyPolicyUrl)
                }
            )


            // 底部按钮
            Row(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(space = 16.dp),
                verticalAlignment = Alignment.Top
            ) {

                // Both buttons take weight 1f, so they split the row width equally after the 16dp
                // gap. Reject is drawn as an outlined button on a transparent fill.
                TextButton(
                    modifier = Modifier.weight(weight = 1f),
                    text = stringResource(id = R.string.btn_reject),
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.statefulColors(
                        Color.Transparent,
                        colorResource(id = R.color.bt_yellow_press)
                    ),
                    border = BorderStroke(1.dp, colorResource(id = R.color.bt_yellow_normal)),
                    onClick = onRejectClick
                )

                // Agree uses the filled yellow colour and has no border.
                TextButton(
                    modifier = Modifier.weight(weight = 1f),
                    text = stringResource(id = R.string.btn_agree),
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.statefulColors(
                        colorResource(id = R.color.bt_yellow_normal),
                        colorResource(id = R.color.blank)
                    ),
                    onClick = onAgreeClick
                )

            }

            // The footer row has a fixed width of 280dp and is centred under the buttons whatever
            // the card width.
            Row(
                modifier = Modifier
                    .width(280.dp)
                    .padding(top = 15.dp)
                    .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // contentDescription is null, so accessibility services treat the icon as
                // decorative.
                Image(
                    painter = painterResource(id = R.drawable.ic_baseline_error_24),
                    contentDescription = null
                )


                // Weight 1f gives the text whatever width the icon leaves, so long notice text
                // wraps instead of pushing past the 280dp row.
                Text(
                    modifier = Modifier.weight(weight = 1f),
                    text = stringResource(id = R.string.private_police),
                    color = colorResource(R.color.gray_84)
                )


            }

        }
    }

}

/**
 * Preview of the splash content alone, without the view model or the dialog.
 */
@Preview
@Composable
private fun SplashScreenPreview() {
    ObleBexTheme {
        SplashScreen()
    }
}

/**
 * Preview of the dialog with no-op callbacks, so its buttons do nothing here.
 */
@Preview
@Composable
private fun PrivacyDialogPreview() {
    ObleBexTheme {
        PrivacyDialog({}, {})
    }
}
