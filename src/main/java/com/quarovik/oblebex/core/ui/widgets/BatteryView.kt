/*
 * Draws a battery icon: a stroked rounded outline, a filled terminal nub on its right, and an
 * inner fill bar whose width follows the charge level. onSizeChanged works out the outline
 * rectangle and nub path once per size, and onDraw reuses them on every frame. Setting battery
 * clamps the value and triggers a redraw. The outline and the fill take their colour from the same
 * thresholds: 20 and below is low, 21 to 40 is warning, and anything higher is healthy.
 */
package com.quarovik.oblebex.core.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.utils.ScreenUtil

class BatteryView : View {

    companion object {
        /**
         * The range 0..100 has 101 values, so count() - 1 gives 100, the divisor that turns a
         * level into a fill fraction.
         */
        private val BATTERY_RANGE = 0..100
    }

    /**
     * 电池电量 (0..100)
     */
    var battery: Int = BATTERY_RANGE.first
        set(battery) {
            // Out-of-range values are clamped rather than rejected, so 150 becomes 100 and -5
            // becomes 0.
            field = battery.coerceIn(BATTERY_RANGE)
            invalidate()
        }

    /**
     * This one paint is shared by the outline, the nub and the fill, so each draw step sets style
     * and colour before drawing.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { isAntiAlias = true }

    private val bgRectF = RectF()
    private val bgCornerRadius = ScreenUtil.dp2FloatPx(context, 4f)
    private val bgBorderWidth = ScreenUtil.dp2FloatPx(context, 1f)

    private val positivePolePath = Path()
    private val positivePoleWidth = ScreenUtil.dp2FloatPx(context, 1.6f)
    private val positivePoleHeight = ScreenUtil.dp2FloatPx(context, 3.8f)
    private val positivePoleRadius = ScreenUtil.dp2FloatPx(context, 1.1f)

    private val batteryRectF = RectF()
    private val batteryMargin = ScreenUtil.dp2FloatPx(context, 1f)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Each side moves in by half the border width so the centred stroke stays inside the
        // padding; the right edge also leaves positivePoleWidth free for the nub.
        bgRectF.set(
                paddingStart + bgBorderWidth / 2,
                paddingTop + bgBorderWidth / 2,
                measuredWidth - paddingEnd - bgBorderWidth / 2 - positivePoleWidth,
                measuredHeight - paddingBottom - bgBorderWidth / 2
        )

        // The nub starts at the outer edge of the outline's stroke and is centred vertically on
        // the outline.
        val positivePoleStartX = bgRectF.right + bgBorderWidth / 2
        val positivePoleEndX = positivePoleStartX + positivePoleWidth
        val positivePoleStartY = (bgRectF.top + bgRectF.bottom) / 2 - positivePoleHeight / 2
        val positivePoleEndY = positivePoleStartY + positivePoleHeight
        positivePolePath.run {
            reset()
            // The path's left side is square and its two right corners are rounded with quadratic
            // curves of radius positivePoleRadius.
            moveTo(positivePoleStartX, positivePoleStartY)
            lineTo(positivePoleEndX - positivePoleRadius, positivePoleStartY)
            quadTo(
                    positivePoleEndX,
                    positivePoleStartY,
                    positivePoleEndX,
                    positivePoleStartY + positivePoleRadius
            )
            lineTo(positivePoleEndX, positivePoleEndY - positivePoleRadius)
            quadTo(
                    positivePoleEndX,
                    positivePoleEndY,
                    positivePoleEndX - positivePoleRadius,
                    positivePoleEndY
            )
            lineTo(positivePoleStartX, positivePoleEndY)
            lineTo(positivePoleStartX, positivePoleStartY)
            close()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The level is read once here, so the border colour and the empty check use the same
        // value.
        val battery = battery
        drawBackground(canvas, getBorderColor(battery))

        // At zero only the outline and nub are drawn, with no fill bar.
        if (battery == BATTERY_RANGE.first) return

        drawBattery(canvas, getBatteryColor(battery))
    }

    private fun drawBackground(canvas: Canvas, @ColorInt borderColor: Int) {
        paint.style = Paint.Style.STROKE
        paint.color = borderColor
        paint.strokeWidth = bgBorderWidth
        canvas.drawRoundRect(bgRectF, bgCornerRadius, bgCornerRadius, paint)

        // draw positive pole
        paint.style = Paint.Style.FILL

        paint.color = borderColor
        canvas.drawPath(positivePolePath, paint)
    }

    private fun drawBattery(canvas: Canvas, @ColorInt batteryColor: Int) {
        paint.style = Paint.Style.FILL
        paint.color = batteryColor

        // The fill area sits inside the stroke's inner edge plus batteryMargin on every side.
        val startX = bgRectF.left + bgBorderWidth / 2 + batteryMargin
        val batteryWidth =
                bgRectF.right - bgBorderWidth / 2 - batteryMargin - startX
        // For example, a level of 50 gives 50 / 100 = 0.5, so the bar covers half the inner width.
        val realBatteryWidth = batteryWidth * (battery / (BATTERY_RANGE.count() - 1f))
        batteryRectF.set(
                startX,
                bgRectF.top + bgBorderWidth / 2 + batteryMargin,
                startX + realBatteryWidth,
                bgRectF.bottom - bgBorderWidth / 2 - batteryMargin
        )

        // The corner radius is capped so the fill nests inside the outline's corners. A narrow bar
        // uses half its width as the radius and is also inset vertically by 20% of the shortfall:
        // with maxRadius 3px and a 2px bar, the radius is 1 and each side moves in 0.4px.
        val maxRadius = bgCornerRadius - batteryMargin
        val radius = (realBatteryWidth / 2).coerceAtMost(maxRadius)
        batteryRectF.inset(0f, (maxRadius - radius) * 0.2f)
        canvas.drawRoundRect(
                batteryRectF, radius, radius, paint
        )
    }

    private fun withAlpha(@ColorInt color: Int, alpha: Float): Int = Color.argb(
            (alpha.coerceIn(0f, 1f) * 255).toInt(),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
    )

    @ColorInt
    private fun getBatteryColor(@androidx.annotation.Size(min = 0, max = 100) batteryValue: Int): Int {
        return context.getColor(when {
            batteryValue <= 20 -> R.color.battery_color_low
            batteryValue <= 40 -> R.color.battery_color_warning
            else -> R.color.battery_color_healthy
        })
    }

    @ColorInt
    private fun getBorderColor(@androidx.annotation.Size(min = 0, max = 100) batteryValue: Int): Int {
        // The low and warning colours match the fill, but a healthy battery uses a separate border
        // colour.
        return context.getColor(when {
            batteryValue <= 20 -> R.color.battery_color_low
            batteryValue <= 40 -> R.color.battery_color_warning
            else -> R.color.battery_border_color_healthy
        })
    }

}
