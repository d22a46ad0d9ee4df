/*
 * Shows a dialog at 80% of screen width with a battery percentage and reset, disconnect and close
 * buttons. Reset and disconnect dismiss the dialog and then report through the consumer: false
 * means reset and true means disconnect. Close only dismisses and never calls the consumer.
 */
package com.raldarex.chengdian.core.ui.dialog

import android.content.Context
import androidx.core.util.Consumer
import com.raldarex.chengdian.base.ui.BaseDialog
import com.raldarex.chengdian.core.databinding.DialogBc2OperateBinding
import com.raldarex.chengdian.core.ext.debounce
import com.evvatix.commonhelper.ScreenHelper
import kotlin.math.roundToInt

class BC2OperateFragment(context: Context,
                         var battery: Int,
                         var consumer: Consumer<Boolean>) :
    BaseDialog<DialogBc2OperateBinding>(context, width = (ScreenHelper.getScreenWidth(context) * 0.8).roundToInt()) {

    override fun initView() {
        super.initView()
        mBinding.progress.setProgress(battery)
        // The same battery value drives both the progress bar and the label, so 73 shows as "73%".
        mBinding.tvBattery.text = "$battery%"
        mBinding.tvReset.setOnClickListener(debounce(500L) {
            dismiss()
            consumer.accept(false)
        })
        mBinding.tvDisconnect.setOnClickListener(debounce(500L) {
            dismiss()
            consumer.accept(true)
        })
        mBinding.ibClose.setOnClickListener(debounce(500L) {
            dismiss()
        })
    }
}
