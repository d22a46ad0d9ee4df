/*
 * Keeps one loading dialog per activity on top of the core binding activity. showLoading dismisses
 * any current dialog before opening a new one with an empty message, and hideLoading dismisses it
 * if visible.
 */
package com.quarovik.oblebex.core.ui.components

import androidx.viewbinding.ViewBinding

import com.quarovik.oblebex.core.ui.dialog.LoadingDialogFragment

/**
 * ViewBinding 基类 Activity
 *
 * - 自动创建和管理 LoadingDialog
 */
abstract class BaseBindingActivity<VB : ViewBinding> : com.quarovik.oblebex.core.ui.BaseBindingActivity<VB>() {

    protected var mLoadingDialog: LoadingDialogFragment? = null

    /**
     * 显示 Loading（先关闭已有实例）
     */
    protected fun showLoading() {
        hideLoading()
        mLoadingDialog = LoadingDialogFragment.show(this, "")
    }

    /**
     * 隐藏 Loading 并销毁实例
     */
    protected fun hideLoading() {
        mLoadingDialog?.let {
            if (it.isShowing()) {
                it.dismiss()
            }
            // The reference is dropped even when the dialog was not showing.
            mLoadingDialog = null
        }
    }
}
