/*
 * Shows a fixed informational dialog whose content comes entirely from its layout. Its width is
 * the screen width times 1, because roundToInt applies to 1.0f first.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogTransmissionCoefficientTipBinding
import com.quarovik.oblebex.core.ui.BaseDialog
import kotlin.math.roundToInt

/**
 * @description: 传动系数弹窗
 */
class TransmissionCoefficientTipDialog(
    context: Context
) : BaseDialog<DialogTransmissionCoefficientTipBinding>(
    context,
    width = ScreenHelper.getScreenWidth(context) * 1.0f.roundToInt(),
) {


    override fun initView() {
        super.initView()

        // Closing is the only behaviour wired up here.
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }


}
