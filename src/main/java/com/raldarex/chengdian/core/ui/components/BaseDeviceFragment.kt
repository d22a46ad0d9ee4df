/*
 * Base for device screens: it inflates a ViewBinding from the subclass's generic type and ties the
 * view model's DFU listener to the view lifecycle. onViewCreated calls initView, initViewModel and
 * initEvent in that order, so views exist before view-model wiring and event setup run. The
 * listener is registered on every onResume and unregistered in onDestroyView. Loading dialogs are
 * tracked the same way as in the activity base: at most one reference is held at a time.
 */
package com.raldarex.chengdian.core.ui.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.raldarex.chengdian.base.utils.ViewBindingUtil
import com.raldarex.chengdian.core.ui.dialog.LoadingDialogFragment
import com.raldarex.chengdian.core.ui.dialog.UpgradeFirmWareDialog
import com.raldarex.chengdian.core.viewmodel.BaseDeviceViewModel

/**
 * 设备Fragment基类
 */
abstract class BaseDeviceFragment<VM : BaseDeviceViewModel, VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null
    /**
     * Valid only from onCreateView until onDestroyView; reading it outside that span throws
     * NullPointerException.
     */
    protected val mBinding: VB
        get() = _binding!!

    protected abstract val mViewModel: VM

    protected var mLoadingDialog: LoadingDialogFragment? = null
    protected var upgradeDialog: UpgradeFirmWareDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // 使用 ViewBindingUtil 自动获取 ViewBinding
        _binding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initViewModel()
        initEvent()
    }

    protected abstract fun initView(rootView: View)

    protected abstract fun initViewModel()

    protected abstract fun initEvent()

    override fun onResume() {
        super.onResume()
        // This runs on every resume, while the matching unregister runs once, in onDestroyView.
        mViewModel.registerDfuListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewModel.unRegisterDfuListener()
        // Dropping the binding lets the old view tree be collected while the fragment instance
        // lives on, for example on the back stack.
        _binding = null
    }

    override fun onDestroy() {
        // Released in onDestroyView as well as onDestroy.
        _binding = null
        super.onDestroy()
    }

    protected fun showLoading(message: String = "") {
        hideLoading()
        // requireContext throws if the fragment is not attached, and the cast needs the host
        // context to be a FragmentActivity.
        mLoadingDialog = LoadingDialogFragment.show(requireContext() as FragmentActivity, message)
    }

    protected fun hideLoading() {
        mLoadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            mLoadingDialog = null
        }
    }
}
