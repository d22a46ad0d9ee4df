package com.quarovik.oblebex.core.ui

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.quarovik.oblebex.core.utils.ViewBindingUtil

/**
 * Activity基类, 基于 ViewBinding
 */
abstract class BaseBindingActivity<VB : ViewBinding> : BaseActivity() {

    // ViewBinding 根视图 (真正传递给 setContentView 的 View)
    private var rootView: View? = null


    // ViewBinding 对象
    protected val mBinding: VB by lazy {
        // The binding class comes from the generic VB argument, and inflation happens on the first
        // access of mBinding.
        ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
    }

    /**
     * 生命周期方法
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 统一设置为 ViewBinding 的根 View
        rootView = mBinding.root
        // This goes through BaseActivity's setContentView, so root insets are applied before
        // initView and initViewModel run.
        setContentView(rootView)

        // 初始化视图和数据
        initView(rootView!!, savedInstanceState)
        initViewModel()
    }

    /**
     * 子类实现：初始化 View 和数据等
     */
    protected abstract fun initView(rootView: View, savedInstanceState: Bundle?)

    /**
     * 子类如需 ViewModel 初始化可覆写
     */
    open fun initViewModel() {}


}
