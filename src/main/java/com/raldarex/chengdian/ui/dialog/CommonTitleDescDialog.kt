/*
 * Shows a two-button confirmation dialog with a title and a description at 80% of the screen
 * width. The texts are placed into the bound views in initView, and the cancel and confirm buttons
 * each dismiss the dialog and then report false or true to the caller's Consumer.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context

import androidx.core.util.Consumer

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.databinding.DialogCommonTitleDescBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.evvatix.commonhelper.ScreenHelper

import kotlin.math.roundToInt

class CommonTitleDescDialog(context: Context,
                            var title: String,
                            var desc: String,
                            var cancelStr: String = ResUtil.getString(R.string.btn_cancel),
                            var confirmStr: String = ResUtil.getString(R.string.btn_confirm),
                            var action: Consumer<Boolean>,
) : BaseDialog<DialogCommonTitleDescBinding>(
    context,
    width = (ScreenHelper.getScreenWidth(context) * 0.8).roundToInt()) {

    override fun initView() {
        super.initView()
        // The texts are copied only here, so later assignments to title, desc or the button vars
        // do not change the views unless initView runs again.
        mBinding.let {
            it.tvTitle.text = title
            it.tvDesc.text = desc
            it.tvCancel.text = cancelStr
            it.tvConfirm.text = confirmStr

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
