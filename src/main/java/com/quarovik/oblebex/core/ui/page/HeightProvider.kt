package com.quarovik.oblebex.core.ui.page

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Watches the soft keyboard of an activity: after each layout pass it measures how much of the
 * window the keyboard covers and tells the listener when that height changes (0 once it is gone).
 */
class HeightProvider(private val activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    private var listener: HeightListener? = null
    private var lastHeight = 0

    // The lowest bottom edge the visible frame has had: the window without a keyboard.
    private var heightMax = 0

    fun init(): HeightProvider {
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
        return this
    }

    fun setHeightListener(listener: HeightListener): HeightProvider {
        this.listener = listener
        return this
    }

    override fun onGlobalLayout() {
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        if (rect.bottom > heightMax) {
            heightMax = rect.bottom
        }
        val height = heightMax - rect.bottom
        if (height != lastHeight) {
            lastHeight = height
            listener?.onHeightChanged(height)
        }
    }

    interface HeightListener {
        fun onHeightChanged(height: Int)
    }
}
