/*
 * Shows a modal dialog holding a title and one bulleted row per tip inside a card, with a close
 * icon below the card. Back press, a tap outside and the close icon all call the caller's
 * onDismissRequest, and the caller must stop composing the dialog to hide it.
 */
package com.quarovik.oblebex.feature.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ui.ext.dialogBackground
import com.quarovik.oblebex.core.ui.ext.noRippleClickable
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

/**
 * 提示对话框
 */
@Composable
fun TipsDialog(title: String, tips: List<String>, onDismissRequest: () -> Unit) {
    // With usePlatformDefaultWidth false, the platform width limit is dropped so the 80% width
    // below applies.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // A 360dp-wide screen gives a 288dp column; height follows the content.
        Column(
            modifier = Modifier
                .width(LocalConfiguration.current.screenWidthDp.dp * 0.8f)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // dialogBackground comes before padding, so the 20dp inset sits inside whatever it
            // draws.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .dialogBackground()
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = title, fontSize = 17.sp)

                // An empty list leaves only the title; spacedBy puts 16dp between every child.
                tips.forEach { tip ->
                    TipRow(tip)
                }
            }

            // The close icon sits outside the card and has no ripple or content description.
            Spacer(modifier = Modifier.height(20.dp))

            // 关闭按钮
            Image(painter = painterResource(id = R.drawable.common_tip_dialog_close),
                contentDescription = null,
                modifier = Modifier.noRippleClickable { onDismissRequest() })
        }
    }
}

/**
 * The modifier parameter reaches only the bullet image, after its padding, not the row.
 */
@Composable
private fun TipRow(text: String, modifier: Modifier = Modifier) {
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        Image(
            painter = painterResource(id = R.drawable.icon_tip_point),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 5.dp, end = 6.dp)
                .then(modifier)
        )
        // weight(1f) gives the text the width left after the bullet, so long tips wrap.
        Text(text = text, fontSize = 14.sp, modifier = Modifier
            .weight(1f)
            .alpha(0.6f))
    }
}

/**
 * Renders the shared lambda inside ObleBexTheme.
 */
@Preview
@Composable
private fun TipsDialogPreview() {
    ObleBexTheme(ComposableSingletonsDialogKt.lambda)
}
