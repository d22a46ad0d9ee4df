/*
 * Shows a tip dialog as wide as the screen, with a close button that dismisses it. Its text is a
 * string resource split into paragraphs at blank lines. When exactly three paragraphs are found,
 * they are rebuilt with shrinking relative sizes of 1, 0.93 and 0.87. Any other count skips
 * styling, and the text view keeps whatever its layout gives it.
 */
package com.raldarex.chengdian.core.ui.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.RelativeSizeSpan
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.BaseDialog
import com.raldarex.chengdian.core.databinding.DialogBc2TipBinding
import com.raldarex.chengdian.core.ext.debounce
import com.raldarex.chengdian.core.utils.ResUtil
import com.evvatix.commonhelper.ScreenHelper
import kotlin.math.roundToInt

class BC2TipFragment(context: Context): BaseDialog<DialogBc2TipBinding>(context,
    width = (ScreenHelper.getScreenWidth(context) * 1.0).roundToInt()) {
    override fun initView() {
        super.initView()
        mBinding.imgClose.setOnClickListener(debounce(500L) {
            dismiss()
        })
        // Each of the three paragraphs is drawn slightly smaller than the previous one
        val tips = ResUtil.getString(R.string.chicha_modify_tip) .split("\n\n")
        if (tips.size == 3) {
            val builder = SpannableStringBuilder()
            builder.append(tips[0])
            builder.setSpan(RelativeSizeSpan(1f), 0, tips[0].length, SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append("\n\n")
            // Each span offset is read from the builder length after the separator is appended, so
            // a span covers only its own paragraph and not the "\n\n" before it. For example, a
            // 10-character first paragraph makes the second paragraph start at 12.
            var start = builder.length
            builder.append(tips[1])
            builder.setSpan(RelativeSizeSpan(0.93f), start, start +  tips[1].length, SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append("\n\n")
            start = builder.length
            builder.append(tips[2])
            builder.setSpan(RelativeSizeSpan(0.87f), start, start +  tips[2].length, SPAN_EXCLUSIVE_EXCLUSIVE)
            mBinding.tvModifyTip.text = builder
        }
    }
}
