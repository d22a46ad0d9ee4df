/*
 * A ScrollView that, on every touch while canScroll is true and forceFixed is false, asks its
 * parent not to intercept, so this view keeps the gesture instead of an enclosing scroller.
 */
package com.quarovik.oblebex.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class ControlScrollView : ScrollView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 强制禁止滚动
     */
    @get:JvmName("isForceFixed")
    var forceFixed: Boolean = false

    /**
     * 内容是否可滚动
     */
    @get:JvmName("isCanScroll")
    var canScroll: Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!forceFixed) {
            if (canScroll) {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }

        return super.dispatchTouchEvent(ev)
    }
}
