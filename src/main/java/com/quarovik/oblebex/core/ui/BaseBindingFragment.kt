/*
 * Ties a generic ViewBinding to a LazyFragment. onCreateView inflates and stores the binding,
 * onViewCreated calls initView and then initEvent, and the lazy callback routes to initData. The
 * binding is dropped in onDestroy.
 */
package com.quarovik.oblebex.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.quarovik.oblebex.core.utils.ViewBindingUtil

/**
 * 支持 ViewBinding 的基础 Fragment
 * 泛型约束为 ViewBinding
 */
abstract class BaseBindingFragment<VB : ViewBinding> : LazyFragment() {

    /**
     * Read through mBinding, which throws if used before onCreateView or after onDestroy.
     */
    private var _binding: VB? = null
    // ViewBinding 对象（仅在 onCreateView ~ onDestroy 之间有效）
    protected val mBinding: VB get() = _binding!!

    // 创建视图（返回 ViewBinding 根视图）
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false)
        return mBinding.root
    }

    // 视图创建完成
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initEvent()
    }

    // Fragment 销毁时释放绑定引用
    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy rather than onDestroyView, so the binding keeps holding the last
        // view until the fragment is destroyed.
        _binding = null
    }

    // 懒加载回调
    override fun lazyInit() {
        initData()
    }

    // ---- 子类实现 ----
    /**
     * 子类实现：初始化除事件外的 View（查找、样式、默认设置等）
     */
    protected abstract fun initView(rootView: View)

    /**
     * 子类实现：绑定点击事件或监听器
     */
    protected abstract fun initEvent()

    /**
     * 子类实现：初始化数据（用于懒加载）
     */
    protected abstract fun initData()
}
