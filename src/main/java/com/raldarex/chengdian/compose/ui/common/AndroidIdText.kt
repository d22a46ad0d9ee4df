/*
 * Shows an ID from AppInfoUtil.getAndroidId as "ID: <id>" beside a copy icon, and tapping anywhere
 * on the row runs the state's onClick. The state holds the id, text color and click action.
 * rememberAndroidIdState fills them from the context, with a click that copies the id to the
 * clipboard and shows the copy_succeed toast, while fakeAndroidIdState takes all three as
 * arguments.
 */
package com.raldarex.chengdian.compose.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.utils.AppInfoUtil
import com.raldarex.chengdian.common.ext.toast
import com.raldarex.chengdian.common.utils.ClipboardHelper
import com.raldarex.chengdian.compose.ext.noRippleClickable
import java.util.Locale

@Composable
fun AndroidIdText(
    modifier: Modifier = Modifier,
    state: AndroidIdTextState = rememberAndroidIdState()
) {
    Row(
        modifier = modifier
            .noRippleClickable(onClick = { state.onClick() }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = String.format(Locale.US, "ID: %s", state.androidId),
            color = state.color,
            fontSize = 15.sp,
        )

        Spacer(modifier = Modifier
            .width(4.dp))
        Image(
            painter = painterResource(id = R.drawable.common_copy),
            contentDescription = null,

        )
    }
}

@Composable
fun rememberAndroidIdState(color: Color = colorResource(R.color.battery_grey)): AndroidIdTextState {
    val context = LocalContext.current
    val androidId = AppInfoUtil.getAndroidId(context)
    // Without keys, the id, color and context from the first composition are kept, so a color
    // passed in later is not applied.
    return remember {
        AndroidIdTextState(
            androidId = androidId,
            color = color,
            onClick = {
                ClipboardHelper.copyToClipboard(context, androidId)
                context.toast(R.string.copy_succeed)
            },
        )
    }
}

/**
 * Not remembered, so each call builds a new state, and the default onClick does nothing.
 */
@Composable
fun fakeAndroidIdState(
    androidId: String,
    color: Color = colorResource(R.color.battery_grey),
    onClick: () -> Unit = {},
): AndroidIdTextState = AndroidIdTextState(
    androidId = androidId,
    color = color,
    onClick = onClick,
)
