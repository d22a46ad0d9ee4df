/*
 * Base for device screens that own a generic ViewBinding and a device view model. The binding is
 * inflated from the VB type argument in onCreateView and dropped in onDestroyView. Subclasses then
 * build views, observe the model and attach handlers, in that order. The model's DFU listener is
 * registered in onResume and unregistered in onDestroyView. Loading dialogs follow the same
 * single-instance pattern as the activity base.
 */
package com.raldarex.chengdian.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

import com.raldarex.chengdian.common.utils.ViewBindingUtil
import com.raldarex.chengdian.ui.dialog.LoadingDialogFragment
import com.raldarex.chengdian.ui.dialog.UpgradeFirmWareDialog
import com.raldarex.chengdian.ui.viewmodel.BaseDeviceViewModel

/**
 * 设备  fragment 基类
 **/
abstract class BaseDeviceFragment<VM:BaseDeviceViewModel,VB:ViewBinding> : Fragment() {
    /**
     * Backing field for mBinding; null before onCreateView and after onDestroyView.
     */
    private var _binding: VB? = null
    /**
     * Valid only from onCreateView until onDestroyView. Outside that window the !! throws
     * NullPointerException.
     */
    protected val mBinding:VB
        get() = _binding!!
    protected abstract val mViewModel:VM
    protected var upgradeDialog: UpgradeFirmWareDialog?=null
    protected var mLoadingDialog: LoadingDialogFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called in this order so that initViewModel and initEvent can use views set up by
        // initView.
        initView(view)
        initViewModel()
        initEvent()
    }

    open override fun onResume() {
        super.onResume()
        mViewModel.registerDfuListener()
    }

    open override fun onDestroyView() {
        super.onDestroyView()
        mViewModel.unRegisterDfuListener()
        _binding = null
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    abstract protected fun initView(rootView:View)

    abstract protected fun initViewModel()

    abstract protected fun initEvent()


    protected fun showLoading() {
        hideLoading()
        // The cast throws ClassCastException unless the host context is a FragmentActivity.
        mLoadingDialog = LoadingDialogFragment.show(requireContext() as FragmentActivity,"")
    }

    protected fun hideLoading(){
        mLoadingDialog?.apply {
            if (isShowing){
                dismiss()
            }
        }
        mLoadingDialog = null
    }
}
