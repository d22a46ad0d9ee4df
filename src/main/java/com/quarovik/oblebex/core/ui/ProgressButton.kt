/*
 * Draws a rounded button whose face can turn into a progress bar. setText and setProgress only
 * store state and invalidate, and onDraw reads that state on every draw. It paints the background,
 * then the filled part clipped to the progress fraction, then centered text. One Paint serves
 * every step, so each step sets its color first.
 */
package com.quarovik.oblebex.core.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.quarovik.oblebex.core.R

/**
 * Button that turns into a progress bar: with a progress between 1 and 99 it fills from the left and
 * shows the percentage, otherwise it shows its text.
 */
class ProgressButton : View {

    private val bgColor: Int
    private val progressBackgroundColor: Int
    private val progressColor: Int
    private val textColor: Int
    private val progressTextColor: Int
    private val cornerRadius: Float
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var label: String = ""
    private var currentProgress = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton)
        bgColor = a.getColor(R.styleable.ProgressButton_pb_backgroundColor, Color.parseColor("#488D8B"))
        progressBackgroundColor = a.getColor(R.styleable.ProgressButton_pb_progressBackgroundColor, Color.GRAY)
        // Unset progress and progress-text colors fall back to the normal ones, so the two modes
        // look alike unless styled.
        progressColor = a.getColor(R.styleable.ProgressButton_pb_progressColor, bgColor)
        textColor = a.getColor(R.styleable.ProgressButton_pb_textColor, Color.WHITE)
        progressTextColor = a.getColor(R.styleable.ProgressButton_pb_progressTextColor, textColor)
        cornerRadius = a.getDimension(R.styleable.ProgressButton_pb_cornerRadius, 0f)
        paint.textSize = a.getDimension(R.styleable.ProgressButton_pb_textSize, 16 * resources.displayMetrics.scaledDensity)
        paint.textAlign = Paint.Align.CENTER
        a.recycle()
        isClickable = true
    }

    fun setText(text: String) {
        label = text
        // Resets progress so that the new label shows instead of a percentage.
        currentProgress = 0
        invalidate()
    }

    fun setProgress(progress: Int) {
        // Values are clamped to 0..100. Both 0 and 100 count as not in progress, so the label
        // comes back.
        currentProgress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inProgress = currentProgress in 1..99
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = if (inProgress) progressBackgroundColor else bgColor
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        if (inProgress) {
            canvas.save()
            // Clipping and then redrawing the same rounded rect keeps the left corners round. For
            // example, width 200 and progress 40 clip at 80 px.
            canvas.clipRect(0f, 0f, width * currentProgress / 100f, height.toFloat())
            paint.color = progressColor
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
            canvas.restore()
        }
        paint.color = if (inProgress) progressTextColor else textColor
        // Set after the color, because assigning a color also replaces alpha. Disabled text is
        // drawn at half opacity.
        paint.alpha = if (isEnabled) 255 else 128
        // Centers the text vertically. Ascent is negative, so with ascent -30 and descent 8 the
        // baseline sits 11 px below the middle.
        val baseline = height / 2f - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(if (inProgress) "$currentProgress%" else label, width / 2f, baseline, paint)
    }
}
