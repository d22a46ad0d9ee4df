/*
 * Shows the device's Android ID as "ID: <id>" next to a copy icon, and the whole row runs the
 * state's onClick when tapped. rememberAndroidIdState reads the id from AppInfoUtil and keeps one
 * state whose click copies the id to the clipboard and shows a toast. fakeAndroidIdState builds a
 * state directly from a caller-given id and click action, without remember, so a new object comes
 * back on every call.
 */
package com.raldarex.chengdian.core.ui.components

import androidx.compose.foundation.Image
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
import com.raldarex.chengdian.core.ext.noRippleClickable
import com.raldarex.chengdian.core.ext.toast
import com.raldarex.chengdian.core.utils.AppInfoUtil
import com.raldarex.chengdian.core.utils.ClipboardHelper
import java.util.Locale

@Composable
fun AndroidIdText(
    modifier: Modifier = Modifier,
    state: AndroidIdTextState = rememberAndroidIdState(),
) {
    Row(
        modifier = modifier.noRippleClickable { state.onClick() },
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = String.format(Locale.US, "ID: %s", state.androidId),
            color = state.color,
            fontSize = 15.sp,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Image(
            painter = painterResource(R.drawable.common_copy),
            contentDescription = null,
        )
    }
}

@Composable
fun rememberAndroidIdState(
    color: Color = colorResource(R.color.battery_grey),
): AndroidIdTextState {
    val context = LocalContext.current
    // This is read on every recomposition, but only the value from the first composition reaches
    // the remembered state.
    val androidId = AppInfoUtil.getAndroidId(context)
    // Created once; later changes of the id or color are not picked up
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

@Composable
fun fakeAndroidIdState(
    androidId: String,
    color: Color = colorResource(R.color.battery_grey),
    onClick: () -> Unit = {},
): AndroidIdTextState {
    return AndroidIdTextState(
        androidId = androidId,
        color = color,
        onClick = onClick,
    )
}
