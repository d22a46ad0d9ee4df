/*
 * Shows a confirmation dialog as wide as the screen, with a title, a description and two buttons,
 * and reports the user's choice through a Boolean callback. initView copies the constructor texts
 * into the bound views and wires the buttons, so each button closes the dialog and then passes
 * false for cancel or true for confirm.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context

import androidx.core.util.Consumer

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.databinding.DialogCommonPermissionBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.evvatix.commonhelper.ScreenHelper

/**
 * Title, cancel and confirm texts default to string resources that are read when the dialog is
 * constructed; desc and action have no default and must be passed.
 */
class CommonPermissionDialog(context: Context,
                             var title: String = ResUtil.getString(R.string.dialog_note),
                             var desc: String,
                             var cancelStr: String = ResUtil.getString(R.string.btn_cancel),
                             var confirmStr: String = ResUtil.getString(R.string.btn_confirm),
                             var action: Consumer<Boolean>
) : BaseDialog<DialogCommonPermissionBinding>(
    context,
    width = ScreenHelper.getScreenWidth(context)) {

    override fun initView() {
        super.initView()
        mBinding.let {
            it.tvTitle.text = title
            it.tvDesc.text = desc
            it.tvCancel.text = cancelStr
            it.tvConfirm.text = confirmStr

            // dismiss runs before accept, so the callback always runs with this dialog already
            // dismissed.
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
