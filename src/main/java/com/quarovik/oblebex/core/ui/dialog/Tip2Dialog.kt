/*
 * Shows a titled dialog with up to two tip texts and a close icon. Its width is the screen width
 * times 1, because roundToInt applies to 1.0f before the multiplication.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogTip2Binding
import com.quarovik.oblebex.core.ui.BaseDialog
import kotlin.math.roundToInt

/**
 * @description: 2个文字提示
 */
class Tip2Dialog(
    context: Context,
    val title: String,
    private val tip1: String,
    private val tip2: String,
    private val highlightTip2: Boolean = true
) : BaseDialog<DialogTip2Binding>(
    context,
    width = ScreenHelper.getScreenWidth(context) * 1.0f.roundToInt(),
) {


    override fun initView() {
        super.initView()
        mBinding.tvTitle.text = title
        mBinding.tvTip1.text = tip1
        mBinding.tvTip2.text = tip2
        // An empty tip2 hides both its text and its icon, which leaves only tip1.
        mBinding.tvTip2.visibility =
            if (tip2.isEmpty()) View.GONE else View.VISIBLE
        mBinding.ivTip2.visibility =
            if (tip2.isEmpty()) View.GONE else View.VISIBLE
        // highlightTip2 defaults to true, which picks the first of the two fixed colours.
        mBinding.tvTip2.setTextColor(if (highlightTip2) Color.parseColor("#488D8B") else Color.parseColor("#C3C3C3"))

        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }

}
