/*
 * Shows a tip dialog whose second description can be hidden through desc2Visible and which closes
 * from its close icon.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.view.View
import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogLrBalanceTipBinding
import com.quarovik.oblebex.core.ui.BaseDialog
import kotlin.math.roundToInt

/**
 * 1f.roundToInt() is 1, so the width is the full screen width.
 */
class LRBalanceTipDialog(
    context: Context, private val desc2Visible: Boolean = true
) : BaseDialog<DialogLrBalanceTipBinding>(
    context, width = ScreenHelper.getScreenWidth(context) * 1f.roundToInt()
) {

    override fun initView() {
        super.initView()
        mBinding.tvDesc2.visibility = if (desc2Visible) View.VISIBLE else View.GONE
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }

}
