/*
 * Asks a yes/no question with only a title, in a dialog 80% of the screen width wide and rounded.
 * The cancel and confirm labels default to the shared button strings and can be overridden per
 * instance. After super.initView, the title and labels are copied into the binding and the two
 * buttons are wired.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context

import androidx.core.util.Consumer

import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogCommonTitleBinding
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.utils.ResUtil

import kotlin.math.roundToInt

/**
 * 标题+左右按钮
 * @param context Context
 * @property title String
 * @property cancelStr String
 * @property confirmStr String
 * @property action Consumer<Boolean>
 */
class CommonTitleDialog(
    context: Context,
    var title: String,
    var cancelStr: String = ResUtil.getString(R.string.btn_cancel),
    var confirmStr: String = ResUtil.getString(R.string.btn_confirm),
    var action: Consumer<Boolean>
) : BaseDialog<DialogCommonTitleBinding>(
    context,
    width = (ScreenHelper.getScreenWidth(context) * 0.8).roundToInt()
) {

    override fun initView() {
        super.initView()
        mBinding.tvTitle.text = title
        mBinding.tvCancel.text = cancelStr
        mBinding.tvConfirm.text = confirmStr

        // Each button dismisses the dialog before calling action, passing false for cancel and
        // true for confirm.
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
