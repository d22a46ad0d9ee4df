/*
 * Reports the outcome of a manual replacement and routes the user's choice to one of three
 * callbacks, each given an empty string. On success the layout's texts stay unchanged and the
 * right action calls onSuccess. On failure the title, subtitle and right label change, the left
 * action becomes visible, and the right action calls onRetry.
 */
package com.raldarex.chengdian.core.ui.dialog

import android.content.Context
import android.view.View
import androidx.core.util.Consumer
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.BaseDialog
import com.raldarex.chengdian.core.databinding.DialogManualShiftingResultBinding
import com.raldarex.chengdian.core.utils.ResUtil
import com.evvatix.commonhelper.ScreenHelper
import kotlin.math.roundToInt

/**
 * The width argument is 80 percent of the screen width, rounded, so a 1080 screen gives 864.
 */
class ManualShiftingResultFragment(
    val contextInfo: Context,
    val success: Boolean,
    val onCancel: Consumer<String>,
    val onRetry: Consumer<String>,
    val onSuccess: Consumer<String>
) : BaseDialog<DialogManualShiftingResultBinding> (contextInfo, 0, (0.8 * ScreenHelper.getScreenWidth(contextInfo)).roundToInt()) {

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
        if (!success) {
            mBinding.tvTitle.text = ResUtil.getString(R.string.replacement_failed)
            mBinding.tvSubTitle.text = ResUtil.getString(R.string.replacement_tip)
            mBinding.tvActionLeft.visibility = View.VISIBLE
            mBinding.tvActionRight.text = ResUtil.getString(R.string.replacement_retry)
        }
    }
}
