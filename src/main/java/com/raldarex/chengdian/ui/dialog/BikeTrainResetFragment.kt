/*
 * Shows a reset confirmation at 80% of the screen width. Cancel just closes it, while start hands
 * the dialog itself to the listener.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import androidx.core.util.Consumer
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.databinding.BikeTrainResetLayoutBinding
import com.raldarex.chengdian.helpers.ScreenUtil

/**
 * 初始化确认对话框，点击开始时先回调再关闭窗口
 */
class BikeTrainResetFragment(
    context: Context,
    private val confirmListener: Consumer<BaseDialog<BikeTrainResetLayoutBinding>>
) :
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
            // The listener gets this dialog while it is still showing, because dismiss runs only
            // afterwards.
            confirmListener.accept(this)
            dismiss()
        }
    }

    interface Callback {
        fun onConfirmClick()
    }
}
