/*
 * Shows a tip dialog about pedaling smoothness at full screen width that closes from its close
 * icon.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogPedalingSmoothnessTipBinding
import com.quarovik.oblebex.core.ui.BaseDialog
import kotlin.math.roundToInt

/**
 * 1f.roundToInt() is 1, so the width is just the screen width.
 */
class PedalingSmoothnessTipDialog(context: Context) : BaseDialog<DialogPedalingSmoothnessTipBinding>(
    context, width = ScreenHelper.getScreenWidth(context) * 1f.roundToInt()
) {

    override fun initView() {
        super.initView()
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }

}
