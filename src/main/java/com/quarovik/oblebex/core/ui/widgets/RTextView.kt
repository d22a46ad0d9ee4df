package com.quarovik.oblebex.core.ui.widgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView whose text, background and border colours the code sets; until then it is a plain
 * TextView. The border has no width, so its colour is not drawn.
 */
class RTextView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(ctx, attrs, defStyleAttr) {

    private var backgroundColorNormal = 0
    private var borderColorNormal = 0

    fun setTextColorNormal(@ColorInt color: Int) = setTextColor(color)

    fun setBorderColorNormal(@ColorInt color: Int) {
        borderColorNormal = color
        refreshBackground()
    }

    fun setBackgroundColorNormal(@ColorInt color: Int) {
        backgroundColorNormal = color
        refreshBackground()
    }

    private fun refreshBackground() {
        background = GradientDrawable().apply {
            setColor(backgroundColorNormal)
            setStroke(0, borderColorNormal)
        }
    }
}
