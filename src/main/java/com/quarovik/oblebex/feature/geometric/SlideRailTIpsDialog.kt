/*
 * Shows a dialog explaining the slide rail, with an illustration, a dimmed explanatory text and a
 * confirm button, all stacked and centred in a full-width column. Both the confirm button and any
 * outside dismissal go through the single onDismissRequest callback, so the caller owns whether
 * the dialog stays visible.
 */
package com.quarovik.oblebex.feature.geometric

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ui.components.TextButton
import com.quarovik.oblebex.core.ui.components.dialog.BaseDialog
import com.quarovik.oblebex.core.ui.theme.ObleBexTheme

@Composable
fun SlideRailTIpsDialog(
    onDismissRequest: () -> Unit
) {
    BaseDialog(onDismissRequest = onDismissRequest, fraction = 0.7f) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // A null content description marks the illustration as decorative, so accessibility
            // services skip it and only the text below is announced.
            Image(painter = painterResource(id = R.drawable.t7_slide_rail_tip), contentDescription = null, modifier = Modifier.fillMaxWidth())
            // Alpha 0.8 renders the tip text slightly faded against the image above it.
            Text(
                text = stringResource(com.quarovik.oblebex.core.ui.R.string.t7_slide_rail_tips),
                fontSize = 13.sp,
                modifier = Modifier
                    .alpha(0.8f)
                    .padding(start = 16.dp, end = 16.dp, top = 13.dp)
            )
            TextButton(
                text = stringResource(com.quarovik.oblebex.core.ui.R.string.btn_confirm),
                modifier = Modifier.padding(vertical = 20.dp)
            ) {
                // The confirm button does nothing beyond calling the dismiss callback, so the
                // dialog only closes if the caller stops showing it there.
                onDismissRequest()
            }
        }
    }
}

@Preview(showBackground = false)
@Composable
private fun SlideRailTIpsDialogPreview() {
    ObleBexTheme {
    }
}
