/*
 * Shows a full-width tip dialog with a close button and a text whose paragraphs, split by blank
 * lines in a string resource, are drawn at shrinking relative sizes.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogBc2TipBinding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.utils.ResUtil
import kotlin.math.roundToInt

class BC2TipFragment(context: Context) : BaseDialog<DialogBc2TipBinding>(
    context,
    width = (ScreenHelper.getScreenWidth(context)*1.0).roundToInt()
) {

    override fun initView() {
        super.initView()
        mBinding.imgClose.setOnClickListener(500L.debounce {
            dismiss()
        })

        // The tip has three paragraphs, each shown slightly smaller than the previous one
        val tips = ResUtil.getString(R.string.chicha_modify_tip)
        // Only a split into exactly three parts is styled; any other count leaves tvModifyTip with
        // whatever text the layout gives it.
        val temp = tips.split("\n\n")
        if (temp.size == 3) {
            val span = SpannableStringBuilder().apply {
                append(temp[0])
                setSpan(RelativeSizeSpan(1f), 0, temp[0].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                append("\n\n")
                // start is the builder length after the separator, so each span covers only its
                // paragraph; with a 10-character first paragraph, the second span starts at 12.
                var start = this.length
                append(temp[1])
                setSpan(RelativeSizeSpan(0.93f), start, start + temp[1].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                append("\n\n")
                start = this.length
                append(temp[2])
                setSpan(RelativeSizeSpan(0.87f), start, start + temp[2].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            mBinding.tvModifyTip.text = span
        }
    }
}
