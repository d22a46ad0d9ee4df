package com.quarovik.oblebex.feature.feedback

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ui.components.dialog.CommonDialog
import com.quarovik.oblebex.core.ui.model.DialogButton
import com.quarovik.oblebex.core.ui.model.Icon
import com.quarovik.oblebex.core.utils.AppInfoUtil
import com.quarovik.oblebex.core.utils.ClipboardHelper
import com.quarovik.oblebex.feature.components.AndroidIdText

/**
 * 提交成功 Dialog
 */
@Composable
fun FeedbackSucceedDialog(onConfirm: () -> Unit) {
    // Shows a success dialog after feedback is submitted, with the device's Android ID and a copy
    // action. The ID is read once per context and shared by the displayed text and the copy
    // handler. Copying puts it on the clipboard and shows a toast. The confirm button is what
    // calls onConfirm.
    val context = LocalContext.current
    // The ID is kept with remember keyed on context, so it is not re-read on each recomposition
    // and is read again only if the context changes.
    val androidId =
        remember(context) {
            AppInfoUtil.getAndroidId(context)
        }
    // Dismiss requests are ignored by the empty onDismissRequest, so closing is left to the
    // confirm button through onConfirm.
    CommonDialog(
        icon = Icon.DrawableIcon(R.drawable.feedback_succeed_icon),
        title = stringResource(com.quarovik.oblebex.core.ui.R.string.commit_succeed),
        subTitle = stringResource(com.quarovik.oblebex.core.ui.R.string.commit_succeed_tip),
        positiveBtn =
            DialogButton(
                text = stringResource(com.quarovik.oblebex.core.ui.R.string.btn_confirm),
                onClick = onConfirm,
            ),
        isCancellable = false,
        onDismissRequest = {},
        content = {
            AndroidIdText(
                id = androidId,
                onCopyClick = {
                    ClipboardHelper.copyToClipboard(context, androidId)
                    context.toast(com.quarovik.oblebex.core.ui.R.string.copy_succeed)
                },
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally).padding(vertical = 16.dp),
                color = Color(0xFF0CC1A6),
            )
        },
    )
}
