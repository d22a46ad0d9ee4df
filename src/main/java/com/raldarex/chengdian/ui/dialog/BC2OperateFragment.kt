/*
 * Shows a battery dialog at 80% of the screen width. Its reset and disconnect buttons both close
 * it and report the choice through one Boolean consumer.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import androidx.core.util.Consumer
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.databinding.DialogBc2OperateBinding
import com.evvatix.commonhelper.ScreenHelper
import kotlin.math.roundToInt

class BC2OperateFragment(
    ctx: Context,
    var battery: Int,
    var consumer: Consumer<Boolean>
) : BaseDialog<DialogBc2OperateBinding>(
    ctx,
    width = (ScreenHelper.getScreenWidth(ctx) * .8).roundToInt()
) {
    override fun initView() {
        super.initView()
        mBinding.run {
            // The same value feeds the bar and the label, so 75 shows as progress 75 and the text
            // 75%.
            progress.progress = battery
            tvBattery.text = "$battery%"
            tvReset.setOnClickListener(debounce(500L) {
                dismiss()
                // Reset sends false and disconnect sends true, while the close button closes the
                // dialog without calling the consumer.
                consumer.accept(false)
            })
            tvDisconnect.setOnClickListener(debounce(500L) {
                dismiss()
                consumer.accept(true)
            })
            ibClose.setOnClickListener(debounce(500L) {
                dismiss()
            })
        }
    }
}
