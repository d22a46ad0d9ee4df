/*
 * Shows a loading dialog with an optional message line. The companion show() creates it, sets
 * message, shows it and returns the instance, so the caller keeps it and dismisses it later.
 */
package com.raldarex.chengdian.ui.dialog

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.databinding.DialogFrgLoadingBinding

class LoadingDialogFragment(activity: FragmentActivity) :
    BaseDialog<DialogFrgLoadingBinding>(
        activity
    ) {
    companion object {
        fun show(activity: FragmentActivity, message: String = ""): LoadingDialogFragment {
            val dialog = LoadingDialogFragment(activity)
            dialog.message = message
            dialog.show()
            return dialog
        }
    }

    /**
     * initView reads this once and does not watch it, so later changes appear only if initView
     * runs again.
     */
    var message = ""

    override fun initView() {
        super.initView()
        // An empty message hides the text view with GONE, so it takes no space.
        if (message.isEmpty()) {
            mBinding.tvMessage.visibility = View.GONE
        } else {
            mBinding.tvMessage.visibility = View.VISIBLE
        }
        mBinding.tvMessage.text = message
    }
}
