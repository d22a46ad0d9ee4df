/*
 * Adds endWithAction to FbAnimationSet, which runs the action when the animation ends and returns
 * the same set so calls can chain.
 */
package com.raldarex.chengdian.extensions

import android.view.animation.Animation

import com.raldarex.chengdian.ui.base.InjectionFragment

fun InjectionFragment.FbAnimationSet.endWithAction(action: () -> Unit): InjectionFragment.FbAnimationSet {
    // This replaces any earlier listener, and the set keeps it, so notificationAnimationEnd also
    // runs the action.
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationRepeat(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            action()
        }
    })
    return this
}
