/*
 * Shows a notice dialog with a title, a description and a single confirm button at full screen
 * width. Pressing confirm dismisses the dialog and then calls the callback, which therefore only
 * ever receives true.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context

import androidx.core.util.Consumer

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.databinding.DialogCommonTitleDescSingleBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.evvatix.commonhelper.ScreenHelper

import kotlin.math.roundToInt

class CommonTitleDescSingleDialog(context: Context,
                                  var title: String,
                                  var desc: String,
                                  var confirmStr: String = ResUtil.getString(R.string.btn_confirm),
                                  var action: Consumer<Boolean>
) : BaseDialog<DialogCommonTitleDescSingleBinding>(
    context,
    width = (ScreenHelper.getScreenWidth(context) * 1.0).roundToInt()) {

    override fun initView() {
        super.initView()
        mBinding.let {
            it.tvTitle.text = title
            it.tvDesc.text = desc
            it.tvConfirm.text = confirmStr

            // With no cancel button, this listener is the only place where the callback is called.
            it.tvConfirm.setOnClickListener {
                dismiss()
                action.accept(true)
            }
        }
    }
}
