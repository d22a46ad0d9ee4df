/*
 * Adds one tracked loading dialog to the base binding activity. showLoading closes any dialog it
 * still holds before showing a new one with an empty message. hideLoading dismisses the dialog
 * only if it is showing, then forgets it.
 */
package com.raldarex.chengdian.core.ui.components

import androidx.viewbinding.ViewBinding
import com.raldarex.chengdian.core.ui.dialog.LoadingDialogFragment

abstract class BaseBindingActivity<VB : ViewBinding> : com.raldarex.chengdian.base.ui.BaseBindingActivity<VB>() {
    protected var mLoadingDialog: LoadingDialogFragment? = null

    protected fun showLoading() {
        hideLoading()
        mLoadingDialog = LoadingDialogFragment.show(this, "")
    }

    protected fun hideLoading() {
        mLoadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            // The reference is cleared even when the dialog was no longer showing.
            mLoadingDialog = null
        }
    }
}
