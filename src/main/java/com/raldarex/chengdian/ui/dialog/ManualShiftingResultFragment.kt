/*
 * Shows the result of a manual replacement in a dialog 80% of the screen wide. On success it keeps
 * the layout's texts, and the right action calls onSuccess. On failure it swaps in failure title,
 * tip and retry label, shows the left action, and the right action calls onRetry. Each action
 * dismisses first and then passes an empty string to its consumer.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import android.view.View

import androidx.core.util.Consumer

import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.databinding.DialogManualShiftingResultBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.evvatix.commonhelper.ScreenHelper

import kotlin.math.roundToInt

/**
 * Width is 80% of the screen rounded to whole pixels; 1080 px gives 864.
 */
@Suppress("DEPRECATION")
class ManualShiftingResultFragment(
    val contextInfo: Context,
    val success: Boolean,
    val onCancel: Consumer<String>,
    val onRetry: Consumer<String>,
    val onSuccess: Consumer<String>
) :
    BaseDialog<DialogManualShiftingResultBinding>(
        contextInfo,
        width = (ScreenHelper.getScreenWidth(contextInfo) * 0.8).roundToInt()
    ) {

    override fun initView() {
        super.initView()
        mBinding.tvActionLeft.setOnClickListener {
            dismiss()
            onCancel.accept("")
        }
        mBinding.tvActionRight.setOnClickListener {
            dismiss()
            if (success) {
                onSuccess.accept("")
            } else {
                onRetry.accept("")
            }
        }
        // Only failure changes the view, so the success case depends entirely on the layout's
        // default texts and left-action visibility.
        if (!success) {
            mBinding.tvTitle.text = ResUtil.getString(R.string.replacement_failed)
            mBinding.tvSubTitle.text = ResUtil.getString(R.string.replacement_tip)
            mBinding.tvActionLeft.visibility = View.VISIBLE
            mBinding.tvActionRight.text = ResUtil.getString(R.string.replacement_retry)
        }
    }
}
