/*
 * Shows a permission prompt that spans the full screen width, with a title, a description and two
 * buttons whose labels fall back to shared string resources. initView copies these texts into the
 * binding and wires the buttons, so each one closes the dialog and then reports the choice to
 * action.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context

import androidx.core.util.Consumer

import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogCommonPermissionBinding
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.utils.ResUtil

class CommonPermissionDialog(context: Context,
                             var title: String = ResUtil.getString(R.string.dialog_note),
                             var desc: String,
                             var cancelStr: String = ResUtil.getString(R.string.btn_cancel),
                             var confirmStr: String = ResUtil.getString(R.string.btn_confirm),
                             var action: Consumer<Boolean>) : BaseDialog<DialogCommonPermissionBinding>(context, width = ScreenHelper.getScreenWidth(context)) {
    override fun initView() {
        super.initView()
        mBinding.tvTitle.text = title
        mBinding.tvDesc.text = desc
        mBinding.tvCancel.text = cancelStr
        mBinding.tvConfirm.text = confirmStr

        // Cancel reports false and confirm reports true, and each calls dismiss before the
        // callback runs.
        mBinding.tvCancel.setOnClickListener {
            dismiss()
            action.accept(false)
        }
        mBinding.tvConfirm.setOnClickListener {
            dismiss()
            action.accept(true)
        }
    }
}
