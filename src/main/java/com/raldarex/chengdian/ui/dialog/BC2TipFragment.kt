/*
 * Shows a full-width tip dialog whose text comes from one string resource, split on blank lines
 * into paragraphs. With exactly three paragraphs it rebuilds the text with a size span per
 * paragraph. Any other count leaves tvModifyTip as the layout set it.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.databinding.DialogBc2TipBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.evvatix.commonhelper.ScreenHelper
import kotlin.math.roundToInt

class BC2TipFragment(context: Context) : BaseDialog<DialogBc2TipBinding>(
    context, width = (ScreenHelper.getScreenWidth(context) * 1.0).roundToInt()
) {
    override fun initView() {
        super.initView()
        mBinding.imgClose.setOnClickListener(debounce(500L) {
            dismiss()
        })
        val strs = ResUtil.getString(R.string.chicha_modify_tip).split("\n\n")
        if (strs.size == 3) {
            // 三段文字依次缩小字号
            val text = SpannableStringBuilder()
            text.append(strs[0])
            text.setSpan(RelativeSizeSpan(1.0f), 0, strs[0].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.append("\n\n")
            // Each start is taken after the separator is appended, so the separators stay outside
            // the spans. With paragraph lengths 10, 20 and 5, the spans cover 0–10, 12–32 and
            // 34–39.
            val start1 = text.length
            text.append(strs[1])
            text.setSpan(RelativeSizeSpan(0.93f), start1, start1 + strs[1].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.append("\n\n")
            val start2 = text.length
            text.append(strs[2])
            text.setSpan(RelativeSizeSpan(0.87f), start2, start2 + strs[2].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBinding.tvModifyTip.text = text
        }
    }
}
