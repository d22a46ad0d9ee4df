package com.quarovik.oblebex.core.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.quarovik.oblebex.core.R

/**
 * TextView whose background (colour, border, corners), text colour and icon follow its state:
 * normal, pressed and unable (disabled). Without any of these attributes it stays a plain TextView.
 */
class RTextView : AppCompatTextView {

    private val backgroundColors = IntArray(3)
    private val borderColors = IntArray(3)
    private val borderWidths = IntArray(3)
    private val textColors = IntArray(3)
    private val icons = arrayOfNulls<Drawable>(3)
    private var dashWidth = 0f
    private var dashGap = 0f
    private val radii = FloatArray(8)
    private var iconWidth = 0
    private var iconHeight = 0
    private var iconDirection = ICON_LEFT
    private var hasBackground = false
    private var hasTextColor = false

    constructor(ctx: Context) : this(ctx, null)
    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, android.R.attr.textViewStyle)
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {
        val a = ctx.obtainStyledAttributes(attrs, R.styleable.RTextView)
        val bg = intArrayOf(R.styleable.RTextView_background_normal, R.styleable.RTextView_background_pressed, R.styleable.RTextView_background_unable)
        val bc = intArrayOf(R.styleable.RTextView_border_color_normal, R.styleable.RTextView_border_color_pressed, R.styleable.RTextView_border_color_unable)
        val bw = intArrayOf(R.styleable.RTextView_border_width_normal, R.styleable.RTextView_border_width_pressed, R.styleable.RTextView_border_width_unable)
        val tc = intArrayOf(R.styleable.RTextView_text_color_normal, R.styleable.RTextView_text_color_pressed, R.styleable.RTextView_text_color_unable)
        val ic = intArrayOf(R.styleable.RTextView_icon_src_normal, R.styleable.RTextView_icon_src_pressed, R.styleable.RTextView_icon_src_unable)
        hasBackground = (bg + bc + bw).any { a.hasValue(it) }
        hasTextColor = tc.any { a.hasValue(it) }
        for (i in 0..2) {
            // The pressed and unable states fall back to the normal one.
            backgroundColors[i] = a.getColor(bg[i], if (i == 0) 0 else backgroundColors[0])
            borderColors[i] = a.getColor(bc[i], if (i == 0) 0 else borderColors[0])
            borderWidths[i] = a.getDimensionPixelSize(bw[i], if (i == 0) 0 else borderWidths[0])
            textColors[i] = a.getColor(tc[i], if (i == 0) currentTextColor else textColors[0])
            icons[i] = a.getDrawable(ic[i]) ?: if (i == 0) null else icons[0]
        }
        dashWidth = a.getDimension(R.styleable.RTextView_border_dash_width, 0f)
        dashGap = a.getDimension(R.styleable.RTextView_border_dash_gap, 0f)
        val radius = a.getDimension(R.styleable.RTextView_corner_radius, 0f)
        val corners = intArrayOf(
            R.styleable.RTextView_corner_radius_top_left, R.styleable.RTextView_corner_radius_top_right,
            R.styleable.RTextView_corner_radius_bottom_right, R.styleable.RTextView_corner_radius_bottom_left
        )
        corners.forEachIndexed { i, attr ->
            radii[i * 2] = a.getDimension(attr, radius)
            radii[i * 2 + 1] = radii[i * 2]
        }
        iconWidth = a.getDimensionPixelSize(R.styleable.RTextView_icon_width, 0)
        iconHeight = a.getDimensionPixelSize(R.styleable.RTextView_icon_height, 0)
        iconDirection = a.getInt(R.styleable.RTextView_icon_direction, ICON_LEFT)
        a.getString(R.styleable.RTextView_text_typeface)?.let { typeface = Typeface.createFromAsset(ctx.assets, it) }
        a.recycle()
        refresh()
    }

    fun setTextColorNormal(@ColorInt color: Int) {
        textColors[0] = color
        hasTextColor = true
        refresh()
    }

    fun setBorderColorNormal(@ColorInt color: Int) {
        borderColors[0] = color
        hasBackground = true
        refresh()
    }

    fun setBackgroundColorNormal(@ColorInt color: Int) {
        backgroundColors[0] = color
        hasBackground = true
        refresh()
    }

    private fun refresh() {
        if (hasBackground) {
            background = StateListDrawable().apply {
                addState(intArrayOf(-android.R.attr.state_enabled), shape(2))
                addState(intArrayOf(android.R.attr.state_pressed), shape(1))
                addState(intArrayOf(), shape(0))
            }
        }
        if (hasTextColor) {
            setTextColor(
                ColorStateList(
                    arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_pressed), intArrayOf()),
                    intArrayOf(textColors[2], textColors[1], textColors[0])
                )
            )
        }
        if (icons[0] != null) {
            val icon = StateListDrawable().apply {
                addState(intArrayOf(-android.R.attr.state_enabled), icons[2])
                addState(intArrayOf(android.R.attr.state_pressed), icons[1])
                addState(intArrayOf(), icons[0])
            }
            icon.setBounds(
                0, 0,
                if (iconWidth > 0) iconWidth else icons[0]!!.intrinsicWidth,
                if (iconHeight > 0) iconHeight else icons[0]!!.intrinsicHeight
            )
            setCompoundDrawables(
                icon.takeIf { iconDirection == ICON_LEFT }, icon.takeIf { iconDirection == ICON_TOP },
                icon.takeIf { iconDirection == ICON_RIGHT }, icon.takeIf { iconDirection == ICON_BOTTOM }
            )
        }
    }

    private fun shape(state: Int) = GradientDrawable().apply {
        setColor(backgroundColors[state])
        setStroke(borderWidths[state], borderColors[state], dashWidth, dashGap)
        cornerRadii = radii
    }

    companion object {
        private const val ICON_LEFT = 1
        private const val ICON_TOP = 2
        private const val ICON_RIGHT = 3
        private const val ICON_BOTTOM = 4
    }
}
