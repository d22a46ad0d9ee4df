/*
 * Shows a modal dialog with a spinning progress indicator and, when given non-empty text, a
 * caption under it. It has no close button and ignores dismiss requests, so it stays up until the
 * caller stops composing it.
 */
package com.quarovik.oblebex.core.ui.components.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.quarovik.oblebex.core.ui.ext.dialogBackground
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

@Composable
fun LoadingDialog(text: String? = null) {
    // The empty onDismissRequest and the first two flags turning off back-press and outside-tap
    // dismissal keep the dialog open until it leaves composition.
    Dialog(onDismissRequest = {}, properties = DialogProperties(false, false, false)) {
        Column(
            modifier = Modifier
                .wrapContentSize()
                .dialogBackground()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator()
            // A null or empty text leaves only the spinner, with no spacer gap under it.
            if (!text.isNullOrEmpty()) {
                Spacer(Modifier.height(16.dp))
                Text(
                    text = text,
                    color = ObleBexTheme.colorScheme.textH1,
                    fontSize = 14.sp
                )
            }
        }
    }
}

@Preview(device = Devices.PIXEL_9_PRO_XL)
@Composable
private fun LoadingDialogPreview() {
    ObleBexTheme {
        LoadingDialog(text = "已完成0%")
    }
}
