/*
 * Reports whether a replacement worked and sends the user's choice back through one of three
 * consumers, each given an empty string. A failed result changes the title and subtitle, shows the
 * left Cancel action and relabels the right action as Retry. A successful result keeps the
 * layout's own texts.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.view.View
import androidx.core.util.Consumer
import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogManualShiftingResultBinding
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.utils.ResUtil
import kotlin.math.roundToInt

class ManualShiftingResultFragment(
    val contextInfo : Context,
    val success : Boolean,
    val onCancel : Consumer<String>,
    val onRetry : Consumer<String>,
    val onSuccess : Consumer<String>,
) : BaseDialog<DialogManualShiftingResultBinding>(contextInfo, width = (ScreenHelper.getScreenWidth(contextInfo) * 0.8).roundToInt()) {


    override fun initView() {
        super.initView()
        mBinding.tvActionLeft.setOnClickListener {
            dismiss()
            onCancel.accept("")
        }
        // The right action goes to onSuccess or onRetry depending on success; both paths dismiss
        // first.
        mBinding.tvActionRight.setOnClickListener {
            dismiss()
            if(success) onSuccess.accept("") else onRetry.accept("")
        }
        // Only the failure case changes the layout; on success the left action keeps its layout
        // visibility.
        if(!success){
            mBinding.tvTitle.text = ResUtil.getString(R.string.replacement_failed)
            mBinding.tvSubTitle.text = ResUtil.getString(R.string.replacement_tip)
            mBinding.tvActionLeft.visibility = View.VISIBLE
            mBinding.tvActionRight.text = ResUtil.getString(R.string.replacement_retry)
        }
    }
}
