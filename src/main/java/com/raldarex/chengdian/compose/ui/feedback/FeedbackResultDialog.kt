/*
 * Shows the success dialog after feedback is committed: an icon, a title, tip text, one confirm
 * button, and an extra content block taken from FeedbackResultDialogSingletons.
 */
package com.raldarex.chengdian.compose.ui.feedback

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.model.Icon
import com.raldarex.chengdian.compose.model.DialogButton
import com.raldarex.chengdian.compose.ui.components.dialog.CommonDialog

/**
 * 用户反馈意见成功弹窗。
 *
 * @param onConfirm 确认按钮点击事件。
 */
@Composable
fun FeedbackSucceedDialog(onConfirm: () -> Unit) {
    // With cancelable false and onDismissRequest a remembered no-op, a dismiss request never runs
    // onConfirm, so closing is left to whatever onConfirm does.
    CommonDialog(
        icon = Icon.DrawableIcon(R.drawable.feedback_succeed_icon),
        title = stringResource(R.string.commit_succeed),
        content = stringResource(R.string.commit_succeed_tip),
        confirmButton = DialogButton(
            title = stringResource(R.string.btn_confirm),
            onClick = onConfirm
        ),
        cancelable = false,
        onDismissRequest = remember { {} },
        extraContent = FeedbackResultDialogSingletons.lambda1
    )
}
