/*
 * Keeps the text and compound drawables of a radio button centred as a group by recomputing equal
 * padding before every layout. The horizontal extent adds the text width, the left and right
 * drawable widths, and one drawablePadding per drawable present. The vertical extent adds the text
 * height (line height times line count), the top and bottom drawable heights, and their paddings.
 * Half of the leftover space on each axis becomes the padding on both sides.
 */
package com.quarovik.oblebex.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

class DrawableCenterRadioButton : AppCompatRadioButton {

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)
    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val drawables = compoundDrawables
        val drawableLeft = drawables[0]
        val drawableTop = drawables[1]
        val drawableRight = drawables[2]
        val drawableBottom = drawables[3]
        val txt = text.toString()
        val txtLen = paint.measureText(txt, 0, txt.length)
        val txtHight = lineHeight * lineCount.toDouble()
        //计算文字和drawable间隔的总宽度
        var txtDrawWidth = 0
        var spacingWidth = 0

        //如果drawableLeft有值，则需要计算drawable的宽度，并且间隔一个drawablePadding
        if (drawableLeft != null) {
            txtDrawWidth += drawableLeft.intrinsicWidth
            spacingWidth += compoundDrawablePadding
        }

        //如果drawableRight有值，则需要计算drawable的宽度，并且间隔一个drawablePadding
        if (drawableRight != null) {
            txtDrawWidth += drawableRight.intrinsicWidth
            spacingWidth += compoundDrawablePadding
        }
        val totalTextWidth = txtDrawWidth + txtLen + spacingWidth
        // For example, a 300px view with 100px of text, a 40px left drawable and 10px padding has
        // a 150px group, giving 75px of padding on each side.
        val paddingH = (width - totalTextWidth).toInt() / 2
        // The counters are reused for the vertical pass, so they must be reset here.
        txtDrawWidth = 0
        spacingWidth = 0
        if (drawableTop != null) {
            txtDrawWidth += drawableTop.intrinsicHeight
            spacingWidth += compoundDrawablePadding
        }
        if (drawableBottom != null) {
            txtDrawWidth += drawableBottom.intrinsicHeight
            spacingWidth += compoundDrawablePadding
        }
        val totalTextHigh = (txtDrawWidth + txtHight + spacingWidth).toFloat()
        val paddingV = (height - totalTextHigh).toInt() / 2
        // The padding is set before super.onLayout so this layout pass already uses the centred
        // values.
        setPadding(paddingH, paddingV, paddingH, paddingV)
        super.onLayout(changed, left, top, right, bottom)
    }

}
