/*
 * Shows a modal loading spinner with an optional message, and stops the spinner animation when
 * dismissed.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.quarovik.oblebex.core.databinding.DialogFrgLoadingBinding
import com.quarovik.oblebex.core.ext.startLoading
import com.quarovik.oblebex.core.ui.BaseDialog

class LoadingDialogFragment(activity: FragmentActivity) : BaseDialog<DialogFrgLoadingBinding>(activity) {

    companion object {
        /**
         * Sets message before show(), since initView reads it only once.
         */
        fun show( activity: FragmentActivity, message : String = ""): LoadingDialogFragment{
            val dialog = LoadingDialogFragment(activity)
            dialog.message = message
            dialog.show()
            return dialog
        }
    }

    var message : String = ""




    override fun initView() {
        super.initView()
        // An empty message hides the text view, so only the spinner shows.
        if(message.isEmpty()){
            mBinding.tvMessage.visibility = View.GONE
        }
        else{
            mBinding.tvMessage.visibility = View.VISIBLE
        }
        mBinding.tvMessage.text = message
        mBinding.ivLoading.startLoading()

    }

    override fun dismiss() {
        // Clears the animation started in initView before the dialog goes away.
        mBinding.ivLoading.clearAnimation()
        super.dismiss()
    }
}
