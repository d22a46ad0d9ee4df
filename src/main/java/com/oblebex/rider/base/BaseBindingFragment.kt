/*
 * Inflates a view binding chosen from the subclass's type argument and then runs the subclass
 * hooks in order: initView and then initEvent once the view exists, and initData from the lazyInit
 * override, which may come later. The binding is held from onCreateView until onDestroyView or
 * onDestroy clears it, and mBinding only works inside that window. A permission helper splits the
 * requested permissions into granted and denied and calls only one of two callbacks.
 */
package com.oblebex.rider.base

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.raldarex.chengdian.extensions.ViewBindingUtil
import com.raldarex.chengdian.ui.base.LazyFragment
import io.reactivex.functions.Consumer

abstract class BaseBindingFragment<VB : ViewBinding> : LazyFragment() {
    private var _binding: VB? = null
    /**
     * Throws NullPointerException if read before onCreateView sets the binding or after
     * onDestroyView clears it.
     */
    protected val mBinding: VB
        get() = _binding!!

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be stored before root is read, because mBinding throws while the field
        // is null.
        _binding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false)
        return mBinding.root
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initEvent, so listeners can be attached to views that are already
        // prepared.
        initView(view)
        initEvent()
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // The view hierarchy is gone, so the binding must not keep it alive while the fragment
        // sits on the back stack.
        _binding = null
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    @CallSuper
    override fun lazyInit() {
        initData()
    }

    protected fun checkSelfPermission(
        permissions: List<String>,
        grantedCallback: Consumer<List<String>>,
        deniedCallback: Consumer<List<String>>
    ) {
        // context is null while the fragment is detached, so the helper fails here rather than
        // later.
        val mContext = context
            ?: throw IllegalStateException("you must call this method after fragment has been attached to activity")
        val grantedPermissions = ArrayList<String>()
        val deniedPermissions = ArrayList<String>()
        var granted = true
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(mContext, it) != PackageManager.PERMISSION_GRANTED) {
                granted = false
                deniedPermissions.add(it)
            } else {
                grantedPermissions.add(it)
            }
        }
        // If any permission is denied, only deniedCallback fires, and it gets only the denied
        // names: for [A granted, B denied] it receives [B]. An empty list leaves granted true, so
        // grantedCallback receives an empty list.
        if (granted) {
            grantedCallback.accept(grantedPermissions)
        } else {
            deniedCallback.accept(deniedPermissions)
        }
    }

    protected abstract fun initView(rootView: View)

    protected abstract fun initEvent()

    protected abstract fun initData()

}
