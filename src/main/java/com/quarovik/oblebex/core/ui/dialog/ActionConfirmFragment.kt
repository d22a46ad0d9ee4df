/*
 * Shows a confirmation dialog 80% of the screen wide with a title, an optional description and two
 * buttons that close it and then notify the caller.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.view.View
import androidx.core.util.Consumer
import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogActionConfirmBinding
import com.quarovik.oblebex.core.ui.BaseDialog
import kotlin.math.roundToInt

class ActionConfirmFragment(
    context: Context, val actionName: String, val actionDesc: String?,
    private val confirmCallback: Consumer<String>, private var cancelCallback: Consumer<String>? = null
) : BaseDialog<DialogActionConfirmBinding>(context, width = (ScreenHelper.getScreenWidth(context) * 0.8).roundToInt()) {

    override fun initView() {
        super.initView()
        mBinding.tvActionName.text = actionName
        // A null description hides both the description text and the divider, leaving only the
        // title above the buttons.
        if (actionDesc == null) {
            mBinding.tvActionDesc.visibility = View.GONE
            mBinding.divider.visibility = View.GONE
        } else {
            mBinding.tvActionDesc.text = actionDesc
        }
        // Each button dismisses first, then passes an empty string to its callback; with no cancel
        // callback, cancel only closes.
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
