/*
 * Shows a reset dialog 80% of the screen wide, where cancel only closes and start hands the dialog
 * itself to the caller.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import androidx.core.util.Consumer
import com.quarovik.oblebex.core.databinding.BikeTrainResetLayoutBinding
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.utils.ScreenUtil

class BikeTrainResetFragment(context: Context, private var confirmListener: Consumer<BaseDialog<BikeTrainResetLayoutBinding>>) : BaseDialog<BikeTrainResetLayoutBinding>(
    context, width = (ScreenUtil.getScreenWidth(context) * 0.8).toInt()) {

    override fun initView() {
        super.initView()

        mBinding.btnResetCancel.setOnClickListener {
            dismiss()
        }
        mBinding.btnResetStart.setOnClickListener {
            // The listener runs before dismiss, so it gets the dialog while still showing.
            confirmListener.accept(this)
            dismiss()
        }
    }

    interface Callback {
        fun onConfirmClick()
    }
}
