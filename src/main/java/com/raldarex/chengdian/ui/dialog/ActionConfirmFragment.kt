/*
 * Shows a confirmation dialog at 80% of the screen width, with a title, an optional description
 * and cancel and confirm actions. Each action closes the dialog before it notifies the caller.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import android.view.View
import androidx.core.util.Consumer
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.databinding.DialogActionConfirmBinding
import com.evvatix.commonhelper.ScreenHelper
import kotlin.math.roundToInt

/**
 * 动作确认对话框
 */
class ActionConfirmFragment(ctx: Context,
                                 val actionName:String,
                                 val actionDesc:String?,
                                 private val confirmCallback: Consumer<String>,
                                 private var cancelCallback: Consumer<String>? = null):
    BaseDialog<DialogActionConfirmBinding>(ctx, width = (ScreenHelper.getScreenWidth(ctx) * .8).roundToInt()) {
    override fun initView() {
        super.initView()
        mBinding.tvActionName.text = actionName
        // Only null hides the description and its divider. An empty string still shows both.
        if (actionDesc == null) {
            mBinding.tvActionDesc.visibility = View.GONE
            mBinding.divider.visibility = View.GONE
        } else {
            mBinding.tvActionDesc.text = actionDesc
        }
        mBinding.tvCancel.setOnClickListener {
            dismiss()
            // The cancel callback is optional. Like the confirm callback, it receives an empty
            // string.
            cancelCallback?.accept("")
        }
        mBinding.tvConfirm.setOnClickListener {
            dismiss()
            confirmCallback.accept("")
        }
    }
}
