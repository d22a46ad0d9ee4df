/*
 * Shows a title-only confirmation dialog at 80% of the screen width, with cancel and confirm
 * buttons. Their texts default to string resources. initView fills the views once, and each button
 * dismisses the dialog before reporting false for cancel or true for confirm to the Consumer.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context

import androidx.core.util.Consumer

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.databinding.DialogCommonTitleBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.evvatix.commonhelper.ScreenHelper

import kotlin.math.roundToInt

class CommonTitleDialog(context: Context,
                        var title: String,
                        var cancelStr: String = ResUtil.getString(R.string.btn_cancel),
                        var confirmStr: String = ResUtil.getString(R.string.btn_confirm),
                        var action: Consumer<Boolean>
) : BaseDialog<DialogCommonTitleBinding>(
    context,
    width = (ScreenHelper.getScreenWidth(context) * 0.8).roundToInt()) {

    override fun initView() {
        super.initView()
        mBinding.let {
            it.tvTitle.text = title
            it.tvCancel.text = cancelStr
            it.tvConfirm.text = confirmStr

            // Both listeners dismiss first, so the callback always runs after this dialog has been
            // closed.
            it.tvCancel.setOnClickListener {
                dismiss()
                action.accept(false)
            }
            it.tvConfirm.setOnClickListener {
                dismiss()
                action.accept(true)
            }
        }
    }
}
