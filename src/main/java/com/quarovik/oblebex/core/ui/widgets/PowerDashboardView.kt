/*
 * Draws a 270° gauge arc with a sweep gradient and a short highlighted range segment, and slides a
 * separate ImageView marker along a circle to show a power reading against a target.
 * setTargetPower sets the target, and setPower clamps a reading to twice that target before
 * handing it to moveDashboard. moveDashboard turns the reading into a fraction of the arc and
 * animates the marker from the previous fraction to the new one. onSizeChanged rebuilds the paths
 * from the view size, and the next onDraw moves the marker to the arc's start. The marker is only
 * visible once addImageView has put it into a RelativeLayout.
 */
package com.quarovik.oblebex.core.ui.widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.quarovik.oblebex.core.R

class PowerDashboardView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    /*
    * 当前目标值
    * */
    var currentValue = 0
    /**
     * Strokes the gradient gauge arc, and its round caps soften both ends of the arc.
     */
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Strokes the range segment, one pixel wider than the gradient stroke and with square caps, so
     * it fully covers the part of the arc it is drawn over.
     */
    private val paintRang: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path: Path = Path()
    private val rangeaPath: Path = Path()

    //背景深灰色仪表盘的半径
    private val viewRadii = 200f


    //开始角度
    private val startAngle = 135f

    //经过的角度
    private val sweepAngle = 270f

    //ImageView每次改变后的角度做判断
    private var newValue: Double = 0.0
    /**
     * Both hold a fraction of the arc, where 0.0 is its start and 1.0 its end. They begin at 0, so
     * the first reading animates from the start.
     */
    private var oldValue: Double = 0.0

    //ImageView进度中的path
    private var progressPath: Path
    /**
     * Created in init but not attached to any layout here, so it is laid out only after
     * addImageView has been called.
     */
    private var progressImageView: ImageView

    //onSizeChanged 后需要在下一次绘制时将ImageView放到起始位置
    private var pendingStartPosition = false

    init {
        progressPath = Path()
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 20f
        paint.strokeCap = Paint.Cap.ROUND
        paintRang.style = Paint.Style.STROKE
        paintRang.strokeWidth = 21f
        paintRang.strokeCap = Paint.Cap.SQUARE
        //初始化ImageView
        progressImageView = ImageView(context)
        progressImageView.setImageResource(R.mipmap.course_progress)
    }

    fun moveDashboard(value: Int) {
        //计算当前仪表盘的中心坐标
        val centerY = MeasureSpec.getSize(measuredHeight)
        // The previous fraction becomes the starting point of this animation.
        oldValue = newValue

        /*
        *  弧度计算方式
        * 根据传入的值计算圆的角度，算出当前指针的角度
        * value 中存入进行弧度的角度度数
        * */

        //oldValue 到 newValue 动画
        newValue = value / (currentValue * 2.0)
        // The fraction comes from the value and the target: with a target of 100, a value of 100
        // gives 0.5 and the clamped maximum of 200 gives 1.0. The target must be nonzero, or the
        // fraction is not finite. Equal fractions return early without animating.
        if (newValue > oldValue) {
            // The constants are 270° and 135° in radians, so a fraction maps to its degree on the
            // arc minus a full turn. A fraction of 0 gives 135 − 360 = −225°, which points the
            // same way as startAngle, and 1 gives 405 − 360 = 45°.
            val oldValueDegree: Double =
                (oldValue * 4.71238898038469 + 2.356194490192345 - Math.PI * 2) * 180 / Math.PI
            val valueDegree =
                (newValue * 4.71238898038469 + 2.356194490192345 - Math.PI * 2) * 180 / Math.PI
            // This is positive here, so the arc is traced forward. For example, going from 0 to
            // 0.5 runs from −225° to −90°, a sweep of 135°.
            val sweepDegree: Double = valueDegree - oldValueDegree
            progressPath.reset()
            // The marker path uses the gauge's circle shifted 29 px left, the same oval that
            // onSizeChanged uses.
            progressPath.addArc(
                width / 2f - viewRadii - 29,
                centerY / 2f - viewRadii,
                width / 2f + viewRadii - 29,
                centerY / 2f + viewRadii,
                oldValueDegree.toFloat(),
                sweepDegree.toFloat()
            )
        }
        //oldValue 回落到 newValue 动画
        else if (newValue < oldValue) {
            val oldValueDegree: Double =
                (oldValue * 4.71238898038469 + 2.356194490192345 - Math.PI * 2) * 180 / Math.PI
            val valueDegree =
                (newValue * 4.71238898038469 + 2.356194490192345 - Math.PI * 2) * 180 / Math.PI
            // This is negative here, so addArc traces backwards from the old angle down to the new
            // one and the marker falls back along the gauge.
            val sweepDegree: Double = valueDegree - oldValueDegree

            progressPath.reset()
            progressPath.addArc(
                width / 2f - viewRadii - 29,
                centerY / 2f - viewRadii,
                width / 2f + viewRadii - 29,
                centerY / 2f + viewRadii,
                oldValueDegree.toFloat(),
                sweepDegree.toFloat()
            )
        } else {
            return
        }
        //ImageView经过progressPath
        ObjectAnimator.ofFloat(progressImageView, View.X, View.Y, progressPath).apply {
            // The marker's X and Y are animated together along progressPath, once, over 300 ms.
            repeatCount = 0
            duration = 300L
        }.start()
    }

    /*
    * 将ImageView添加到布局中
    * */
    fun addImageView(view: RelativeLayout) {
        // Call this once only, because a View can have only one parent.
        view.addView(progressImageView)
    }

    /*
    * 设置目标值的大小
    * */
    fun setTargetPower(power: Int) {
        currentValue = power
    }

    /*
    * 传入功率值
    * */
    fun setPower(power: Int) {
        // Readings above twice the target are clamped to exactly twice the target, so the marker
        // stops at the arc's end. For example, with a target of 100, a power of 250 moves the
        // marker to 200, a fraction of 1.0. Lower readings, negative ones included, pass through
        // unchanged.
        moveDashboard(
            if (power > currentValue * 2.0) {
                currentValue * 2
            } else {
                power
            }
        )
    }

    /**
     * A new gradient is built on every draw from the current size and colors, and it is centred on
     * the view so its colors run around the gauge.
     */
    override fun onDraw(canvas: Canvas) {
        //宽度
        val raduis = MeasureSpec.getSize(measuredWidth)
        //计算当前仪表盘的中心坐标
        val centerY = MeasureSpec.getSize(measuredHeight)

        //创建渐变颜色
        val sweepGradient = SweepGradient(
            raduis / 2f,
            centerY / 2f,
            intArrayOf(
                resources.getColor(com.quarovik.oblebex.core.ui.R.color.dashboard_one),
                resources.getColor(com.quarovik.oblebex.core.ui.R.color.dashboard_two),
                resources.getColor(com.quarovik.oblebex.core.ui.R.color.dashboard_three)
            ),
            floatArrayOf(0f, 0.5f, 0.75f)
        )
        // Rotating the gradient by 115° about the centre sets where its first color stop falls
        // relative to the arc, which starts at 135°.
        val matrix = Matrix()
        //设置旋转角度
        matrix.setRotate(115f, raduis / 2f, centerY / 2f)
        //设置渐变旋转方向
        sweepGradient.setLocalMatrix(matrix)
        paint.shader = sweepGradient
        canvas.drawPath(path, paint)

        //设置背景仪表盘范围颜色
        paintRang.color = resources.getColor(com.quarovik.oblebex.core.ui.R.color.dashboard_range)
        // Drawn after the gradient arc, so the range segment from 260° to 280° around the top sits
        // on top of it.
        canvas.drawPath(rangeaPath, paintRang)

        // Only the first draw after a resize runs this. The flag is cleared first so that later
        // redraws do not restart the animation.
        if (pendingStartPosition) {
            pendingStartPosition = false
            //ImageView经过progressPath
            ObjectAnimator.ofFloat(progressImageView, View.X, View.Y, progressPath).apply {
                repeatCount = 0
                duration = 300L
            }.start()
        }
    }

    //onSizeChanged,当控件的大小发生变化的时候，系统会回调这个方法
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        //仪表盘范围背景圆形
        rangeaPath.reset()
        // All paths are in this view's coordinates, centred on it and using the fixed 200 px
        // radius.
        rangeaPath.addArc(
            width / 2f - viewRadii,
            height / 2f - viewRadii,
            width / 2f + viewRadii,
            height / 2f + viewRadii,
            260f,
            20f
        )

        //仪表盘渐变圆形进度
        path.reset()
        path.addArc(
            width / 2f - viewRadii,
            height / 2f - viewRadii,
            width / 2f + viewRadii,
            height / 2f + viewRadii,
            startAngle,
            sweepAngle
        )

        //ImageView起始path
        progressPath.reset()
        // A 1° arc at startAngle, so the pending animation parks the marker at the gauge's start.
        // The stored old and new fractions are kept, so the next reading animates from the last
        // fraction.
        progressPath.addArc(
            width / 2f - viewRadii - 29,
            height / 2f - viewRadii,
            width / 2f + viewRadii - 29,
            height / 2f + viewRadii,
            startAngle, 1f
        )
        // The next onDraw consumes this flag.
        pendingStartPosition = true
    }
}
