/*
 * Shows a battery dialog with reset, disconnect and close actions; reset and disconnect close it
 * and report the choice through one Boolean consumer.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import androidx.core.util.Consumer
import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogBc2OperateBinding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ui.BaseDialog
import kotlin.math.roundToInt

class BC2OperateFragment(context: Context, var battery: Int, var consumer:Consumer<Boolean>) :
    BaseDialog<DialogBc2OperateBinding>(
        context,
        width = (ScreenHelper.getScreenWidth(context) * 0.8).roundToInt()
    ) {

    override fun initView() {
        super.initView()

        // The value goes unchanged to the progress bar and the label, so 75 shows as 75%.
        mBinding.progress.progress = battery
        mBinding.tvBattery.text =  "${battery}%"

        // Reset sends false and disconnect sends true; close only dismisses and never calls the
        // consumer.
        mBinding.tvReset.setOnClickListener(500L.debounce {
            dismiss()
            consumer.accept(false)
        })

        mBinding.tvDisconnect.setOnClickListener(500L.debounce {
            dismiss()
            consumer.accept(true)
        })

        mBinding.ibClose.setOnClickListener(500L.debounce {
            dismiss()
        })
    }
}
