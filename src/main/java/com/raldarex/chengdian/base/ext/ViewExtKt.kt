/*
 * View helpers for enabled state, a spinning loading icon and system-bar insets. The one-shot
 * padding overload captures the view's padding at first draw. It then goes through the listener
 * overload, which adds the bar insets to that fixed base on each inset dispatch.
 */
package com.raldarex.chengdian.base.ext

import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.graphics.Insets
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.raldarex.chengdian.base.R

fun View.isAnimating(): Boolean {
    val animation = animation
    // Returns true only between an animation's start and its end, and returns false when there is
    // no animation.
    return animation?.hasStarted() == true && !animation.hasEnded()
}

fun View.setAlphaEnable(enable: Boolean) {
    isEnabled = enable
    // A disabled view is drawn at 30% opacity.
    alpha = if (enable) 1f else 0.3f
}

fun ImageView.startLoading(
    @DrawableRes loadingRes: Int = R.drawable.loading_24
) {
    // Returns early while an animation is running, so repeated calls do not restart the spin.
    if (isAnimating())
        return
    setImageResource(loadingRes)
    // The rotation pivots on the view's center (0.5 of its width and of its height).
    startAnimation(RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f).apply {
        // 10000 repeats at 1000 ms each runs for about 10,000 s, roughly 2.8 hours.
        repeatCount = 10000
        duration = 1000
        interpolator = LinearInterpolator()
    })
}

fun View.applySystemBarsInsets(block: (view: View, systemBarsInsets: Insets) -> Unit) {
    // Setting this listener replaces any earlier insets listener on the view.
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        block(v, systemBarsInsets)
        // The insets are returned unconsumed, so child views still receive them.
        insets
    }
    // Asks for a new dispatch so the block runs even if insets were already delivered.
    ViewCompat.requestApplyInsets(this)
}

/**
 * Returns the OneShotPreDrawListener, which the caller can use to remove it before it fires.
 */
fun View.applySystemBarsInsets(
    left: Boolean = false,
    top: Boolean = false,
    right: Boolean = false,
    bottom: Boolean = false
) =
    OneShotPreDrawListener.add(
        this,
        Runnable {
            // The base padding is read once, before the first draw, so later dispatches do not
            // stack up: top padding 16 plus a 24 px status bar gives 40 every time, never 64.
            val viewPaddingLeft = paddingLeft
            val viewPaddingRight = paddingRight
            val viewPaddingTop = paddingTop
            val viewPaddingBottom = paddingBottom
            applySystemBarsInsets { view, systemBarsInsets ->
                view.setPadding(
                    if (left) viewPaddingLeft + systemBarsInsets.left else viewPaddingLeft,
                    if (top) viewPaddingTop + systemBarsInsets.top else viewPaddingTop,
                    if (right) viewPaddingRight + systemBarsInsets.right else viewPaddingRight,
                    if (bottom) viewPaddingBottom + systemBarsInsets.bottom else viewPaddingBottom
                )
            }
        }
    )
