/*
 * Fragment base that inflates the generic binding in onCreateView and drops it in onDestroyView,
 * so views are held only while they exist. onViewCreated calls initView and then initEvent.
 * initData runs from lazyInit, so its timing follows LazyFragment and not view creation.
 */
package com.raldarex.chengdian.common.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.raldarex.chengdian.common.utils.ViewBindingUtil

abstract class BaseBindingFragment<VB:ViewBinding> : LazyFragment() {
    /**
     * The field is nullable so that the binding can be released when the view is destroyed.
     */
    private var _binding: VB? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    protected val mBinding: VB get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        _binding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing this keeps a fragment on the back stack from holding its dead view tree.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Data loading is routed here, not to onViewCreated, so initData follows LazyFragment's
     * timing.
     */
    override fun lazyInit() {
        initData()
    }

    /**
     * 初始化事件监听
     */
    protected abstract fun initEvent()

    /**
     * 初始化数据
     */
    protected abstract fun initData()

    /**
     * 初始化View
     */
    protected abstract fun initView(rootView: View)
}
