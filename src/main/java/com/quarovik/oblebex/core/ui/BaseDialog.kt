/*
 * Provides a dialog base whose constructor parameters describe window size, gravity, animation,
 * dimming and cancel behaviour. onCreate inflates the generic binding, sets it as content, applies
 * those window attributes and cancel flags, and finally calls initView, so subclasses work with an
 * already configured window.
 */
package com.quarovik.oblebex.core.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.utils.ViewBindingUtil

abstract class BaseDialog<VB : ViewBinding> @JvmOverloads constructor(
    context: Context,
    themeResId: Int = R.style.DialogStyle,
    val width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    val gravity: Int = Gravity.CENTER,
    val animationId: Int = 0,
    val cancelOutside: Boolean = false,
    val backgroundDimEnabled: Boolean = true,
    val dimAmount: Float = 0.8f
) : Dialog(context, themeResId) {

    // ViewBinding 对象
    protected val mBinding: VB by lazy {
        // Lazy, so inflation first happens when mBinding is read, normally by setContentView in
        // onCreate.
        ViewBindingUtil.inflateWithGeneric<VB>(this, layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 绑定布局
        setContentView(mBinding.root)

        window?.apply {
            attributes.width = width
            attributes.height = height
            attributes.gravity = gravity
            // An animationId of 0 keeps the theme's window animation.
            if (animationId != 0) {
                setWindowAnimations(animationId)
            }
            if (backgroundDimEnabled) {
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // The amount is set only when dimming is enabled; otherwise the window keeps its
                // existing dim settings.
                attributes.dimAmount = dimAmount
            }
        }
        setCanceledOnTouchOutside(cancelOutside)
        // One flag drives both touch-outside and back-key cancelling, so with false the dialog
        // closes only from code.
        setCancelable(cancelOutside)
        initView()
    }

    open fun initView() {
    }

}
