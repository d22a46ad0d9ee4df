/*
 * Shows the success dialog after feedback is committed, with an icon, a title, a tip, one confirm
 * button and the device's Android ID text below.
 */
package com.raldarex.chengdian.feature.feedback

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.core.model.DialogButton
import com.raldarex.chengdian.core.model.Icon
import com.raldarex.chengdian.core.ui.components.AndroidIdText
import com.raldarex.chengdian.core.ui.components.rememberAndroidIdState
import com.raldarex.chengdian.core.ui.components.dialog.CommonDialog

/**
 * Because cancelable is false and the dismiss request is a remembered no-op, tapping outside or
 * pressing back does nothing; only the confirm button runs onConfirm, and the caller decides what
 * follows.
 */
@Composable
fun FeedbackSucceedDialog(onConfirm: () -> Unit) {
  // The ID text sits in the dialog's column content, centered horizontally with 16 dp above and
  // below.
  CommonDialog(
      icon = Icon.DrawableIcon(R.drawable.feedback_succeed_icon),
      title = stringResource(R.string.commit_succeed),
      description = stringResource(R.string.commit_succeed_tip),
      primaryButton = DialogButton(text = stringResource(R.string.btn_confirm), onClick = onConfirm),
      cancelable = false,
      onDismissRequest = remember { {} },
      additionalContent = {
        AndroidIdText(
            modifier =
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 16.dp),
            androidIdState = rememberAndroidIdState(color = Color(0xFF0CC1A6)),
        )
      },
  )
}
