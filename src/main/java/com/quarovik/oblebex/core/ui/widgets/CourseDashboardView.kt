/*
 * Draws a 270° gauge arc with a sweep gradient, a short tick at top centre, and a bitmap dot that
 * rides along the arc. setTargetPower sets the scale, and setPower turns a power reading into an
 * angle and animates the dot there over 300 ms from the previous angle. onSizeChanged builds the
 * arc path and gradient and places the dot at the arc start; draw paints all three. Every
 * constructor calls init first, because the lateinit paints, paths and bitmap must exist before
 * sizing or drawing.
 */
package com.quarovik.oblebex.core.ui.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.utils.ScreenUtil
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * @Description 功率显示控件
 */
class CourseDashboardView : View {

    // 控件宽度
    private var mWidth = 0f

    // 控件高度
    private var mHeight = 0f

    // 起始角度
    private val startAngle = 135f

    // 绘制的角度
    private val sweepAngle = 270f

    // 仪表盘弧线画笔
    private lateinit var arcPaint: Paint

    // 分割线宽度
    private var lineWidth = 0f

    // 弧线宽度
    private var arcWidth = 0f

    // 原点宽度
    private var circleProgressSize = 0f

    /**
     * Decoded once in init and drawn scaled into rect, so rect sets the dot's size and position.
     */
    private lateinit var progressBitmap: Bitmap

    // 圆点信息
    private lateinit var rect: Rect

    private lateinit var paint: Paint

    private lateinit var arcPath: Path

    private lateinit var progressPath: Path

    private lateinit var mProgressGradient: SweepGradient

    private lateinit var gradientMatrix4: Matrix

    /**
     * The gauge's full scale is twice this value, so a power equal to the target sits mid-arc
     * (135° past the start, i.e. the top), where the tick is drawn.
     */
    private var currentTargetPower = 0f

    /**
     * The end angle, relative to startAngle, requested by the previous setPower call; the next
     * animation starts from it.
     */
    private var lastAngle = 0f

    /**
     * Kept so a new setPower call can cancel the animation that is still running.
     */
    private var powerAnimator: ValueAnimator? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        lineWidth = ScreenUtil.dp2FloatPx(context, 2f)
        arcWidth = ScreenUtil.dp2FloatPx(context, 10f)
        circleProgressSize = ScreenUtil.dp2FloatPx(context, 20f)
        progressBitmap = BitmapFactory.decodeResource(
            resources,
            R.mipmap.course_progress
        )
        arcPath = Path()
        progressPath = Path()
        arcPaint = Paint()
        arcPaint.isAntiAlias = true
        arcPaint.isDither = true
        arcPaint.style = Paint.Style.STROKE
        arcPaint.strokeCap = Paint.Cap.ROUND
        arcPaint.strokeWidth = arcWidth
        paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.FILL
        rect = Rect()
    }

    fun setTargetPower(targetPower: Float) {
        currentTargetPower = targetPower
    }

    fun setPower(power: Float) {
        // Readings above twice the target are held at the end of the arc: with a target of 100, a
        // power of 250 becomes 200, which maps to 270°.
        var currentPower = if (power > currentTargetPower * 2) currentTargetPower * 2 else power
        // A zero target maps every reading to 0°, avoiding a division by zero; otherwise, for
        // example, power 50 with target 100 gives 270 * 50 / 200 = 67.5°.
        var currentAngle = if (currentTargetPower == 0f) 0f else sweepAngle * currentPower / (currentTargetPower * 2)
        val valueAnimator = ValueAnimator()
        valueAnimator.setFloatValues(lastAngle, currentAngle)
        lastAngle = currentAngle
        valueAnimator.duration = 300
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            val angle = (animation.animatedValue as Float) + startAngle
            // This radius matches the arc path's horizontal half-width, which is inset by half the
            // dot size, so the dot's centre sits on the arc.
            val radius = mWidth / 2 - circleProgressSize / 2
            rect.set(
                (mWidth / 2 + cos(toRadians(angle % 360)) * radius - circleProgressSize / 2).roundToInt(),
                (mHeight / 2 + sin(toRadians(angle % 360)) * radius - circleProgressSize / 2).roundToInt(),
                (mWidth / 2 + cos(toRadians(angle % 360)) * radius + circleProgressSize / 2).roundToInt(),
                (mHeight / 2 + sin(toRadians(angle % 360)) * radius + circleProgressSize / 2).roundToInt()
            )
            invalidate()
        }
        powerAnimator?.cancel()
        powerAnimator = valueAnimator
        valueAnimator.start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = measuredWidth.toFloat()
        mHeight = measuredHeight.toFloat()

        val mColors = intArrayOf(
            resources.getColor(com.quarovik.oblebex.core.ui.R.color.dashboard_one),
            resources.getColor(com.quarovik.oblebex.core.ui.R.color.dashboard_two),
            resources.getColor(com.quarovik.oblebex.core.ui.R.color.dashboard_three)
        )
        // Colour stops fall at 0, 0.5 and 0.75 of a full turn around the view centre.
        mProgressGradient = SweepGradient(mWidth / 2, mHeight / 2, mColors, floatArrayOf(0f, 0.5f,0.75f))

        arcPath.reset()
        arcPath.addArc(
            circleProgressSize / 2,
            circleProgressSize / 2,
            mWidth - circleProgressSize / 2,
            mHeight - circleProgressSize / 2,
            startAngle,
            sweepAngle
        ) //绘制圆弧

        gradientMatrix4 = Matrix()
        // Rotating the gradient by 115° about the centre puts its first colour just before the
        // arc's 135° start.
        gradientMatrix4.setRotate(115f, mWidth / 2, mHeight / 2) //设置渐变角度，默认开始渐变的一端水平向右

        mProgressGradient.setLocalMatrix(gradientMatrix4)
        val radius = mWidth / 2 - circleProgressSize / 2
        // Using startAngle - 90 = 45° with cos subtracted and sin added places the dot at the 135°
        // point, the arc's lower-left start.
        rect.set(
            (mWidth / 2 - cos(toRadians(startAngle - 90)) * radius - circleProgressSize / 2).roundToInt(),
            (mHeight / 2 + sin(toRadians(startAngle - 90)) * radius - circleProgressSize / 2).roundToInt(),
            (mWidth / 2 - cos(toRadians(startAngle - 90)) * radius + circleProgressSize / 2).roundToInt(),
            (mHeight / 2 + sin(toRadians(startAngle - 90)) * radius + circleProgressSize / 2).roundToInt()
        )
    }

    // 绘制仪表盘
    override fun draw(canvas: Canvas) {
        // Stroke settings and shader are reapplied on every draw before the arc is painted.
        super.draw(canvas)
        arcPaint.style = Paint.Style.STROKE
        arcPaint.strokeWidth = arcWidth
        arcPaint.shader = mProgressGradient
        //画渐变圆弧
        canvas.drawPath(arcPath, arcPaint) //绘制圆弧
        //画中间上方分割线
        paint.color = Color.parseColor("#1c272d")
        // The tick spans from the top edge down to circleProgressSize at the horizontal centre,
        // marking the target point.
        canvas.drawRect(
            mWidth / 2 - lineWidth / 2,
            0f,
            mWidth / 2 + lineWidth / 2,
            circleProgressSize,
            paint
        )
        //画原点
        canvas.drawBitmap(progressBitmap, null, rect, paint)
    }

    /**
     * For example, 180 becomes π.
     */
    private fun toRadians(degree: Float): Double {
        return degree * 2 * Math.PI / 360
    }

}
