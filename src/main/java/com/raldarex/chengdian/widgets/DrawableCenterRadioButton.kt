/*
 * Centers a RadioButton's compound drawables and text as one block. It recomputes padding on every
 * layout pass, before the base class positions its contents.
 */
package com.raldarex.chengdian.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatRadioButton

/**
 * 图标与文字整体居中显示的RadioButton
 */
class DrawableCenterRadioButton : AppCompatRadioButton {

    constructor(ctx: Context) : super(ctx) {}

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {}

    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {}


    /**
     * Padding is set before super.onLayout so the base layout places the text and drawables using
     * the new values. Each pair of opposite edges gets half the leftover space.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val drawables: Array<Drawable?> = compoundDrawables
        val drawableLeft = drawables[0]
        val drawableTop = drawables[1]
        val drawableRight = drawables[2]
        val drawableBottom = drawables[3]
        val str = text.toString()
        val textWidth = paint.measureText(str, 0, str.length)
        // Line height is multiplied by the line count, so wrapped text counts at its full height.
        val textHeight = lineHeight * lineCount.toDouble()
        var drawableWidth = 0
        var spacingHorizontal = 0
        if (drawableLeft != null) {
            drawableWidth += drawableLeft.intrinsicWidth
            spacingHorizontal += compoundDrawablePadding
        }
        if (drawableRight != null) {
            drawableWidth += drawableRight.intrinsicWidth
            spacingHorizontal += compoundDrawablePadding
        }
        val bodyWidth = textWidth + drawableWidth + spacingHorizontal
        // Example: width 200, text 80, and a left drawable of 24 with padding 8 give a body of 112
        // and 44 on each side. A body wider than the view makes this negative.
        val horizontalPadding = ((width - bodyWidth).toInt()) / 2

        var drawableHeight = 0
        var spacingVertical = 0
        if (drawableTop != null) {
            drawableHeight += drawableTop.intrinsicHeight
            spacingVertical += compoundDrawablePadding
        }
        if (drawableBottom != null) {
            drawableHeight += drawableBottom.intrinsicHeight
            spacingVertical += compoundDrawablePadding

        }
        // Only top and bottom drawables add height, just as only left and right drawables add
        // width.
        val bodyHeight = (textHeight + drawableHeight + spacingVertical).toFloat()
        val verticalPadding = (height - bodyHeight).toInt() / 2
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        super.onLayout(changed, left, top, right, bottom)
    }
}
