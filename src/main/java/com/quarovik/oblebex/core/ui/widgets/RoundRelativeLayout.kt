package com.quarovik.oblebex.core.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.RelativeLayout
import com.quarovik.oblebex.core.R

/**
 * RelativeLayout with rounded corners of rlRadius. Background and children are clipped to them;
 * with rlClipBackground the corners are also painted over in that colour.
 */
class RoundRelativeLayout : RelativeLayout {

    private val radius: Float
    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cornerPath = Path()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout)
        radius = a.getDimension(R.styleable.RoundRelativeLayout_rlRadius, 0f)
        cornerPaint.color = a.getColor(R.styleable.RoundRelativeLayout_rlClipBackground, Color.TRANSPARENT)
        a.recycle()
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The area between the bounds and the rounded rectangle.
        cornerPath.reset()
        cornerPath.fillType = Path.FillType.EVEN_ODD
        cornerPath.addRect(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
        cornerPath.addRoundRect(0f, 0f, w.toFloat(), h.toFloat(), radius, radius, Path.Direction.CW)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (cornerPaint.color != Color.TRANSPARENT) {
            canvas.drawPath(cornerPath, cornerPaint)
        }
    }
}
