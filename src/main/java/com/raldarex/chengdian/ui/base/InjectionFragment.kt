/*
 * Base fragment that injects Dagger fields, builds its root view once and reuses it across view
 * recreations, and wraps transition animations so subclasses hear when they end. The abstract
 * two-argument onCreateView builds the view, and onViewCreated then calls onInit once and installs
 * a back handler. onLazyInit runs at most once per instance, when the view exists and
 * userVisibleHint is true, triggered by whichever of setUserVisibleHint or onResume comes later. A
 * loading dialog can also be shown and dismissed.
 */
package com.raldarex.chengdian.ui.base

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.raldarex.chengdian.extensions.endWithAction
import com.raldarex.chengdian.ui.dialog.LoadingDialogFragment

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

abstract class InjectionFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Only the newest dialog is kept, so an earlier one shown without dismissal can no longer be
     * dismissed here.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * 是否具还没有执行懒加载的状态
     */
    private var isCreated: Boolean = false

    /**
     * 是否已经执行了懒加载方法[onLazyInit]
     */
    private var isLazyInit: Boolean = false

    /**
     * This is set after the first onViewCreated, so onInit is not repeated when the cached view is
     * attached again.
     */
    private var isViewCreated: Boolean = false

    /**
     * The view is kept for the fragment's lifetime and returned from every later onCreateView.
     */
    private var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    fun showLoadingDialog(message: String) {
        loadingDialog = LoadingDialogFragment.show(this, message)
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
    }

    final override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Only a non-null animation is wrapped. onAnimationEnd(enter) then fires when it ends,
        // unless the fragment is detached by then, and with no animation it never fires.
        val anim = onCreateFbAnimation(transit, enter, nextAnim)
        if (anim != null) {
            return FbAnimationSet(true).add(anim).endWithAction {
                if (!isDetached) {
                    onAnimationEnd(enter)
                }
            }
        }
        return anim
    }

    /**
     * 子类可重写以提供转场动画，返回的动画会被包装成[FbAnimationSet]
     */
    protected open fun onCreateFbAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (nextAnim != 0) {
            try {
                return activity?.let { AnimationUtils.loadAnimation(it, nextAnim) }
            } catch (e: Exception) {
                // 加载失败时使用默认动画
            }
        }
        // This calls Fragment's own onCreateAnimation, not the final override above, so there is
        // no recursion.
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * 记录监听器，可手动触发动画结束回调的AnimationSet
     */
    class FbAnimationSet : AnimationSet {
        /**
         * The listener is held so that notificationAnimationEnd can fire the end callback by hand.
         */
        private var animationListener: Animation.AnimationListener? = null

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
        constructor(shareInterpolator: Boolean) : super(shareInterpolator)

        override fun setAnimationListener(listener: Animation.AnimationListener?) {
            this.animationListener = listener
            super.setAnimationListener(listener)
        }

        fun add(newAnimation: Animation): FbAnimationSet {
            addAnimation(newAnimation)
            return this
        }

        fun notificationAnimationEnd() {
            animationListener?.onAnimationEnd(this)
        }
    }

    protected open fun onAnimationEnd(enter: Boolean) {
        // override this to get onAnimationEnd callback
    }

    final override fun onCreateView(inflater: LayoutInflater,
                                    container: ViewGroup?,
                                    savedInstanceState: Bundle?): View? {
        // The view is built only on the first call that has a container; later calls reuse
        // rootView.
        if (rootView == null && container != null) {
            onCreateViewBefore()
            rootView = onCreateView(inflater, container)
        }
        return if (rootView != null) {
            // isCreated tells lazy loading that a view exists. The cached view is removed from its
            // old parent because a View can have only one parent and the new container adds it
            // again.
            isCreated = true
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
            rootView
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    protected open fun onCreateViewBefore() {}

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onInit runs only for the first view, since later recreations reuse the same view.
        if (!isViewCreated) {
            onInit(savedInstanceState)
        }
        isViewCreated = true

        // Because the callback is tied to viewLifecycleOwner, it is removed with each view and
        // added again on the next onViewCreated. When onBackPressed returns false, the navigation
        // back stack is popped.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!onBackPressed()) {
                    findNavController().popBackStack()
                }
            }
        })
    }

    abstract fun onInit(savedInstanceState: Bundle?)


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isCreated makes lazy init wait for the view; onResume covers the case where the hint
        // arrived first.
        if (isVisibleToUser && !isLazyInit && isCreated) {
            prepareLazyInit()
        }
    }

    /**
     * 可见且尚未执行懒加载时执行懒加载
     */
    override fun onResume() {
        super.onResume()
        if (userVisibleHint && !isLazyInit && isCreated) {
            prepareLazyInit()
        }
    }

    /**
     * Return true to consume the back press; false lets the handler pop the navigation stack.
     */
    protected open fun onBackPressed(): Boolean = false

    private fun prepareLazyInit() {
        onLazyInit()
        // isLazyInit stops repeats from both onResume and setUserVisibleHint, since isCreated is
        // set again by onCreateView.
        isCreated = false
        isLazyInit = true
    }

    abstract fun onLazyInit()

    override fun onDestroy() {
        super.onDestroy()
    }


}
