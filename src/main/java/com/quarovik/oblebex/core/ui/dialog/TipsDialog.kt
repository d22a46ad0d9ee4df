/*
 * Shows a titled dialog with the first one or two strings of tips and a close icon. Its width is
 * the screen width times 1, because roundToInt applies to 1.0f first.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.view.View
import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogTipsBinding
import com.quarovik.oblebex.core.ui.BaseDialog
import kotlin.math.roundToInt

/**
 * @description: 提示弹窗
 */
class TipsDialog(
    context: Context,
    private val title: String,
    private val tips: List<String>
) : BaseDialog<DialogTipsBinding>(
    context,
    width = ScreenHelper.getScreenWidth(context) * 1.0f.roundToInt(),
) {


    override fun initView() {
        super.initView()
        mBinding.tvTitle.text = title
        // If the list is empty, tvTip keeps whatever text the layout gives it.
        tips.firstOrNull()?.let {
            mBinding.tvTip.text = it
        }
        // The second row appears only when there are two or more tips, and entries past index 1
        // are never shown.
        mBinding.tips2Container.visibility = if (tips.size < 2) View.GONE else View.VISIBLE
        if (mBinding.tips2Container.visibility == View.VISIBLE) {
            mBinding.tvTip2.text = tips[1]
        }

        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }


}
