/*
 * Shows a tip dialog that its close icon dismisses. The width argument is the full screen width,
 * because roundToInt applies only to 1.0f and yields 1.
 */
package com.raldarex.chengdian.core.ui.dialog

import android.content.Context
import com.raldarex.chengdian.base.ui.BaseDialog
import com.raldarex.chengdian.core.databinding.DialogLrBalanceTipBinding
import com.evvatix.commonhelper.ScreenHelper
import kotlin.math.roundToInt

class LRBalanceTipDialog(context: Context) :
    BaseDialog<DialogLrBalanceTipBinding>(context, 0, ScreenHelper.getScreenWidth(context) * 1.0f.roundToInt()) {

    override fun initView() {
        super.initView()
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }
}
