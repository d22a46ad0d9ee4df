/*
 * A screen-wide dialog that shows the given Android ID and copies it to the clipboard when tapped.
 * On confirm it closes itself and then passes true to the caller's consumer.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import androidx.core.util.Consumer
import com.raldarex.chengdian.R
import com.raldarex.chengdian.databinding.DialogFeedbackSucceedBinding
import com.raldarex.chengdian.extensions.toast
import com.raldarex.chengdian.helpers.ClipboardHelper
import com.evvatix.commonhelper.ScreenHelper
import java.util.Locale

class FeedbackSucceedDialog(
    context: Context,
    private var androidId: String,
    private var action: Consumer<Boolean>
) : BaseDialog<DialogFeedbackSucceedBinding>(
    context,
    width = ScreenHelper.getScreenWidth(context)
) {
    override fun initView() {
        super.initView()
        mBinding.tvAndroidId.setText(String.format(Locale.US, "ID: %s", androidId))
        mBinding.tvAndroidId.setOnClickListener {
            ClipboardHelper.copyToClipboard(context,androidId)
            context.toast(R.string.copy_succeed)
        }
        mBinding.tvConfirm.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the consumer always sees it
            // already closed.
            dismiss()
            action.accept(true)
        }
    }
}
