/*
 * Gives View, ImageView and TextView extensions for dimmed disabled state, a spinning loading
 * icon, system-bar inset padding, visibility, debounced clicks, rotation and start drawables. The
 * padding inset helper waits for the first pre-draw, snapshots the padding, then installs an
 * insets listener that adds bar sizes to that snapshot each time insets are applied.
 */
package com.quarovik.oblebex.core.ext

import android.animation.ObjectAnimator
import android.os.SystemClock
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.graphics.Insets
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.quarovik.oblebex.core.R

/**
 * True only while an attached Animation has started and not ended; no animation counts as not
 * animating.
 */
val View.isAnimating: Boolean
    get() = animation?.let { it.hasStarted() && !it.hasEnded() } ?: false

fun View.setAlphaEnable(enable: Boolean) {
    isEnabled = enable
    alpha = if (enable) {
        1.0f
    } else {
        0.3f
    }
}

fun ImageView.startLoading(@DrawableRes loadingRes: Int = R.drawable.loading_24) {
    // Skips a second start while the spin runs, so calling again does not restart it.
    if(this.isAnimating){
        return
    }
    this.setImageResource(loadingRes)
    // A full turn about the view's own centre (0.5 of width and height), one turn per second at
    // linear speed.
    RotateAnimation(
        0f,
        360f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    ).apply {
        repeatCount = 10000
        duration = 1000
        interpolator = LinearInterpolator()
    }.let {
        startAnimation(it)
    }
}


fun View.applySystemBarsInsets(block: (View, Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        block(view, systemBarsInsets)
        // Returns the insets unchanged rather than consumed.
        insets
    }
    // Asks for a fresh insets pass so the block runs even if insets were already delivered.
    ViewCompat.requestApplyInsets(this)
}

fun View.applySystemBarsInsets(
    left: Boolean = false,
    top: Boolean = false,
    right: Boolean = false,
    bottom: Boolean = false
): OneShotPreDrawListener {
    // Create a snapshot of the view's padding
    return OneShotPreDrawListener.add(this) {
        // Padding is read once at first pre-draw and kept, so each inset pass adds to the original
        // value, e.g. left padding 16 plus a 24 bar gives 40 every time, never 64.
        val viewPaddingLeft = paddingLeft
        val viewPaddingRight = paddingRight
        val viewPaddingTop = paddingTop
        val viewPaddingBottom = paddingBottom
        applySystemBarsInsets { v, systemBarsInsets ->
            v.setPadding(
                if(left) viewPaddingLeft + systemBarsInsets.left else viewPaddingLeft,
                if (top) viewPaddingTop + systemBarsInsets.top else viewPaddingTop,
                if(right) viewPaddingRight + systemBarsInsets.right else viewPaddingRight,
                if (bottom) viewPaddingBottom + systemBarsInsets.bottom else viewPaddingBottom
            )
        }
    }
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.visibleGone() {
    visibility = View.GONE
}

fun View.inVisible() {
    visibility = View.INVISIBLE
}

/**
 * A click listener that runs block only when at least interval ms have passed since the last tap
 * it let through; quicker taps are dropped.
 */
fun debounce(interval: Long = 500L, block: (View) -> Unit): View.OnClickListener = interval.debounce(block)

@JvmName("debounceWithInterval")
fun Long.debounce(block: (View) -> Unit): View.OnClickListener {
    // lastClick is captured per returned listener, so each listener keeps its own timing; 0 means
    // no tap yet.
    var lastClick = 0L
    return View.OnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        // With interval 500, taps at 1000 and 1300 ms: the first passes, the second is dropped; a
        // tap at 1500 passes again.
        if (lastClick == 0L || now - lastClick >= this) {
            lastClick = now
            block(v)
        }
    }
}

fun View.debounce(interval: Long = 500L, block: (View) -> Unit) = setOnClickListener(interval.debounce(block))

/**
 * These three aliases all install the same 500 ms debounced listener.
 */
fun View.setOnDebounceClickListener(block: (View) -> Unit) = debounce(500L, block)

fun View.setThrottleClickListener(block: (View) -> Unit) = debounce(500L, block)

fun View.clicks(block: (View) -> Unit) = debounce(500L, block)

// Turns the view from one angle to another, e.g. an expand arrow from -90 to 0 degrees.
fun View.rotate(from: Float, to: Float) {
    ObjectAnimator.ofFloat(this, View.ROTATION, from, to).start()
}

// A null res clears the start drawable.
fun TextView.setStartDrawable(@DrawableRes res: Int?) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(res ?: 0, 0, 0, 0)
}
