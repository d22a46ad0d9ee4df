/*
 * Shows a reset confirmation dialog at 80% of screen width. Cancel only dismisses it. Start first
 * passes the dialog itself to the listener and then dismisses it, so the listener runs while the
 * dialog is still showing.
 */
package com.raldarex.chengdian.core.ui.dialog

import android.content.Context
import androidx.core.util.Consumer
import com.raldarex.chengdian.base.ui.BaseDialog
import com.raldarex.chengdian.core.databinding.BikeTrainResetLayoutBinding
import com.raldarex.chengdian.core.utils.ScreenUtil

class BikeTrainResetFragment(context: Context, private val confirmListener: Consumer<BaseDialog<BikeTrainResetLayoutBinding>>) :
    BaseDialog<BikeTrainResetLayoutBinding>(
        context,
        width = (ScreenUtil.getScreenWidth(context) * 0.8).toInt()
    ) {

    override fun initView() {
        super.initView()
        mBinding.btnResetCancel.setOnClickListener {
            dismiss()
        }
        mBinding.btnResetStart.setOnClickListener {
            confirmListener.accept(this@BikeTrainResetFragment)
            dismiss()
        }

    }

    interface Callback {
        fun onConfirmClick()
    }
}
