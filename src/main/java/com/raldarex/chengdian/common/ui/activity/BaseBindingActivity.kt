/*
 * Inflates the generic binding, installs its root as the content view, and then calls initView
 * before initViewModel. This means view-model code can rely on views that are already set up.
 */
package com.raldarex.chengdian.common.ui.activity

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import com.raldarex.chengdian.common.utils.ViewBindingUtil

abstract class BaseBindingActivity<VB:ViewBinding>: BaseActivity() {
    /**
     * The binding is first built at the rootView assignment, after super.onCreate has set up the
     * window.
     */
    protected val mBinding: VB by lazy {
        ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
    }

    private var rootView: View? = null

    @CallSuper
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        rootView = mBinding.root
        setContentView(rootView)

        // rootView was assigned just above, so the non-null assertion holds here.
        initView(rootView!!, savedInstanceState)
        initViewModel()
    }

    open fun initViewModel() {

    }

    protected abstract fun initView(rootView: View, savedInstanceState: Bundle?)
}
