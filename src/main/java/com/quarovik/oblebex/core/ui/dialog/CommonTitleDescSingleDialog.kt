/*
 * Shows a single-button notice with a title and a description, so the caller learns when the user
 * acknowledges it. initView fills in the three texts from the constructor values and installs the
 * only click handler, so action only ever receives true.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context

import androidx.core.util.Consumer

import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogCommonTitleDescSingleBinding
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.utils.ResUtil

import kotlin.math.roundToInt

/**
 * 标题+描述+单个确定按钮
 * @param context Context
 * @property title String
 * @property desc String
 * @property confirmStr String
 * @property action Consumer<Boolean>
 */
class CommonTitleDescSingleDialog(context: Context,
                                  var title: String,
                                  var desc: String,
                                  var confirmStr: String = ResUtil.getString(R.string.btn_confirm),
                                  var action: Consumer<Boolean>) : BaseDialog<DialogCommonTitleDescSingleBinding>(context,
    width = ScreenHelper.getScreenWidth(context) * 1.0.roundToInt()) {
    /**
     * The width argument parses as screen width times 1.0.roundToInt(), which is times 1, so a
     * width of 1080 gives 1080.
     */
    override fun initView() {
        super.initView()
        mBinding.tvTitle.text = title
        mBinding.tvDesc.text = desc
        mBinding.tvConfirm.text = confirmStr

        mBinding.tvConfirm.setOnClickListener {
            dismiss()
            action.accept(true)
        }
    }
}
