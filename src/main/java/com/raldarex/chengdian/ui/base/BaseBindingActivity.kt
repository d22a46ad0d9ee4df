/*
 * Adds a single tracked loading dialog to the common binding activity.
 */
package com.raldarex.chengdian.ui.base

import androidx.viewbinding.ViewBinding

import com.raldarex.chengdian.ui.dialog.LoadingDialogFragment

abstract class BaseBindingActivity<VB:ViewBinding>: com.raldarex.chengdian.common.ui.activity.BaseBindingActivity<VB>() {
    protected var mLoadingDialog: LoadingDialogFragment? = null

    protected fun showLoading() {
        // Dismisses any earlier dialog first, so a second call does not leave the first one
        // untracked.
        hideLoading()
        mLoadingDialog = LoadingDialogFragment.show(this,"")
    }

    protected fun hideLoading(){
        mLoadingDialog?.apply {
            if (isShowing){
                dismiss()
            }
        }
        // Cleared even when the dialog was already hidden.
        mLoadingDialog = null
    }
}
