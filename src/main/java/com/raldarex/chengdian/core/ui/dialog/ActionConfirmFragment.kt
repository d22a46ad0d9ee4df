/*
 * Shows a confirmation dialog at 80% of screen width with a required title and an optional
 * description, and reports the user's choice through two callbacks. Each button first dismisses
 * the dialog and then calls its callback with an empty string. The cancel callback may be null, in
 * which case cancel only dismisses.
 */
package com.raldarex.chengdian.core.ui.dialog

import android.content.Context
import android.view.View
import androidx.core.util.Consumer
import com.raldarex.chengdian.base.ui.BaseDialog
import com.raldarex.chengdian.core.databinding.DialogActionConfirmBinding
import com.evvatix.commonhelper.ScreenHelper
import kotlin.math.roundToInt

class ActionConfirmFragment(
    context: Context,
    val actionName: String,
    val actionDesc: String?,
    private val confirmCallback: Consumer<String>,
    private var cancelCallback: Consumer<String>? = null
) : BaseDialog<DialogActionConfirmBinding>(context, width = (ScreenHelper.getScreenWidth(context) * 0.8).roundToInt()) {
    override fun initView() {
        super.initView()
        mBinding.tvActionName.text = actionName
        // With no description, both the description text and the divider are hidden, so the title
        // stands alone.
        if (actionDesc == null) {
            mBinding.tvActionDesc.visibility = View.GONE
            mBinding.divider.visibility = View.GONE
        } else {
            mBinding.tvActionDesc.text = actionDesc
        }
        mBinding.tvCancel.setOnClickListener {
            dismiss()
            cancelCallback?.accept("")
        }
        mBinding.tvConfirm.setOnClickListener {
            dismiss()
            confirmCallback.accept("")
        }
    }
}
