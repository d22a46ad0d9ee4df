/*
 * Shows a two-button confirm dialog with a title and a description, sized to 80% of the screen
 * width and rounded. For example, a width of 1080 gives 864, and 1081 gives 864.8, which rounds to
 * 865. Button labels default to the shared cancel and confirm strings. initView fills in all four
 * texts and wires the buttons so each one dismisses the dialog before answering action.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context

import androidx.core.util.Consumer

import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogCommonTitleDescBinding
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.utils.ResUtil

import kotlin.math.roundToInt

/**
 * 标题文案+描述+左右按钮
 * @param context Context
 * @property title String
 * @property desc String
 * @property cancelStr String
 * @property confirmStr String
 * @property action Consumer<Boolean>
 */
class CommonTitleDescDialog(
    context: Context,
    var title: String,
    var desc: String,
    var cancelStr: String = ResUtil.getString(R.string.btn_cancel),
    var confirmStr: String = ResUtil.getString(R.string.btn_confirm),
    var action: Consumer<Boolean>
) : BaseDialog<DialogCommonTitleDescBinding>(
    context,
    width = (ScreenHelper.getScreenWidth(context) * 0.8).roundToInt()
) {
    override fun initView() {
        super.initView()
        mBinding.tvTitle.text = title
        mBinding.tvDesc.text = desc
        mBinding.tvCancel.text = cancelStr
        mBinding.tvConfirm.text = confirmStr

        // Cancel maps to false and confirm maps to true.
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
