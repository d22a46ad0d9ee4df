/*
 * Shows a loading dialog with a spinning image and an optional message line. initView reads
 * message, so the companion show assigns it before calling show(). dismiss stops the image
 * animation before closing.
 */
package com.raldarex.chengdian.core.ui.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.raldarex.chengdian.base.ext.startLoading
import com.raldarex.chengdian.base.ui.BaseDialog
import com.raldarex.chengdian.core.databinding.DialogFrgLoadingBinding

class LoadingDialogFragment(activity: FragmentActivity) : BaseDialog<DialogFrgLoadingBinding>(activity) {
    var message: String = ""
    override fun initView() {
        super.initView()
        // An empty message hides the text view, so only the spinner appears.
        if (message.isEmpty()) {
            mBinding.tvMessage.visibility = View.GONE
        } else {
            mBinding.tvMessage.visibility = View.VISIBLE
        }
        mBinding.tvMessage.text = message
        mBinding.ivLoading.startLoading()
    }

    override fun dismiss() {
        // Clears the animation started by startLoading before the dialog closes.
        mBinding.ivLoading.clearAnimation()
        super.dismiss()
    }

    companion object {
        fun show(activity: FragmentActivity, message: String = ""): LoadingDialogFragment {
            val loadingDialogFragment = LoadingDialogFragment(activity)
            loadingDialogFragment.message = message
            loadingDialogFragment.show()
            return loadingDialogFragment
        }
    }
}
