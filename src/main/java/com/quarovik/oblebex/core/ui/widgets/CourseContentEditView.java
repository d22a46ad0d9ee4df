/*
 * Shows one course item as an editable slope: a filled shape whose left and right heights follow
 * the item's left and right power, with a round handle at each top corner. draw maps each power
 * from the 50–125 range onto the height between the handle radii and stores the handle centers in
 * leftY and rightY. onTouchEvent uses those stored values to decide whether a press starts on a
 * handle, so a drag only works after a draw. Dragging a handle writes the new power and the power
 * difference back into the CourseContent, reports handle positions to the listener and redraws.
 * The fill turns yellow when either power is above 125, and a dashed line marks power 100 when
 * both ends reach it.
 */
package com.quarovik.oblebex.core.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.quarovik.oblebex.core.model.CourseContent;
import com.quarovik.oblebex.core.ui.R;
import com.quarovik.oblebex.core.utils.ScreenUtil;

public class CourseContentEditView extends View {
    private Path mPath;
    private Paint mPaint;
    private Paint mCirclePaint;
    private Paint mFTPPaint;
    private OnContentViewDragListener mListener;
    private CourseContent mContent;

    private int mWidth;
    private int mHeight;

    /**
     * Handle radius in pixels (8 dp); it is also the inset of the drawing area at the sides and at
     * the top and bottom.
     */
    public int outRadius;
    /**
     * Radius of the colored disc drawn inside each white handle (6 dp), leaving a 2 dp white ring.
     */
    private int innerRadius;

    private int mFtp;
    private int mType;

    /**
     * Position of the last ACTION_DOWN, used only for the handle hit test.
     */
    private int touchX;
    private int touchY;
    /**
     * Handle center y values set by draw and by dragging; the hit test reads them, so they are 0
     * until the first draw.
     */
    private double leftY;
    private double rightY;
    /**
     * Selects the yellow fill; setCourseContent derives it from the powers and
     * setOverStandardMaxFTP can override it.
     */
    private boolean overStandardMaxFTP = false;
    /**
     * Chooses which handle the current drag moves; set on each ACTION_DOWN that hits a handle.
     */
    private boolean slideLeft = false;

    // 功率值换算成坐标的标准
    private double default_max_power = 125;

    // 圆点的触发半径
    private double touch_offset = 60;

    /**
     * Called on every move of a drag with the edited content and with the x of the left handle's
     * right edge, the left center y, the x of the right handle's left edge and the right center y.
     */
    public interface OnContentViewDragListener {
        void onDrag(CourseContent content, double offsetX1, double offsetY1, double offsetX2, double offsetY2);
    }

    public CourseContentEditView(Context context) {
        super(context);
        init();
    }

    public CourseContentEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseContentEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CourseContentEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // 初始化
        outRadius = ScreenUtil.INSTANCE.dp2px(getContext(), 8f);
        innerRadius = ScreenUtil.INSTANCE.dp2px(getContext(), 6f);
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getContext().getResources().getColor(R.color.blue_5DA7CD));
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setDither(true);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(getContext().getResources().getColor(R.color.white));

        mFTPPaint = new Paint();
        mFTPPaint.setStyle(Paint.Style.STROKE);
        mFTPPaint.setStrokeWidth(2);
        mFTPPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        mFTPPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
    }

    public void setListener(OnContentViewDragListener listener) {
        mListener = listener;
    }

    /**
     * A null content is ignored and the previous one stays shown; the object is kept by reference,
     * so dragging edits the caller's CourseContent.
     */
    public void setCourseContent(CourseContent content, int ftp, int type) {
        if (content != null) {
            mFtp = ftp;
            mType = type;
            // 设置内容
            mContent = content;
            // 125 matches default_max_power, the top of the drawn scale, so higher powers are
            // drawn at the top but in yellow.
            overStandardMaxFTP = Math.max(content.getLeftPower(), content.getRightPower()) > 125;
            invalidate();
        }
    }

    public void setOverStandardMaxFTP(boolean overStandardMaxFTP) {
        this.overStandardMaxFTP = overStandardMaxFTP;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mContent != null) {
            // 画布框
            mPath.reset();
            mPaint.setStyle(Paint.Style.FILL);

            if (overStandardMaxFTP) {
                mPaint.setColor(getContext().getResources().getColor(R.color.yellow_ECA966));
            } else {
                mPaint.setColor(getContext().getResources().getColor(R.color.blue_5DA7CD));
            }

            // The bottom corners sit 2 px below the lowest handle center, so the fill reaches just
            // past the lowest handle position.
            mPath.moveTo(outRadius, mHeight - outRadius + 2);

            final double max_power = default_max_power;
            final double min_power = 50;
            final double range = max_power - min_power;

            // 计算左坐标
            leftY = outRadius + (1 - ((Math.min(max_power, mContent.getLeftPower()) - min_power) / range))
                    * (mHeight - outRadius * 2);

            // Example with mHeight 216 and outRadius 16, giving 184 px of travel: power 87.5 gives
            // 16 + (1 − 37.5/75) × 184 = 108, power 125 or more gives 16 and power 50 gives 200;
            // powers under 50 fall below 200 and are clamped here.
            leftY = Math.max(outRadius, leftY);
            leftY = Math.min(mHeight - outRadius, leftY);

            mPath.lineTo(outRadius, (float) leftY);
            // 计算右坐标
            rightY = outRadius + (1 - ((Math.min(max_power, mContent.getRightPower()) - min_power) / range))
                    * (mHeight - outRadius * 2);
            rightY = Math.max(outRadius, rightY);
            rightY = Math.min(mHeight - outRadius, rightY);

            // A straight top edge runs from the left handle to the right handle.
            mPath.lineTo(mWidth - outRadius, (float) rightY);
            mPath.lineTo(mWidth - outRadius, mHeight - outRadius + 2);
            canvas.drawPath(mPath, mPaint);

            // Each handle is a white disc of outRadius with the smaller colored disc drawn on top
            // of it.
            mCirclePaint.setColor(getContext().getResources().getColor(R.color.white));
            // 画边框外圆
            canvas.drawCircle(outRadius, (float) leftY, outRadius, mCirclePaint);
            // 画边框外圆
            canvas.drawCircle(mWidth - outRadius, (float) rightY, outRadius, mCirclePaint);
            mCirclePaint.setColor(getContext().getResources().getColor(R.color.blue_5DA7CD));
            // 画圆
            canvas.drawCircle(outRadius, (float) leftY, innerRadius, mCirclePaint);
            // 画圆
            canvas.drawCircle(mWidth - outRadius, (float) rightY, innerRadius, mCirclePaint);
            // 画ftp线
            if (mContent.getLeftPower() >= 100 && mContent.getRightPower() >= 100) {
                canvas.drawLine(outRadius, outRadius + (mHeight - outRadius * 2) / 3, mWidth - outRadius, outRadius + (mHeight - outRadius * 2) / 3, mFTPPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // Hit areas are boxes reaching outRadius + touch_offset px from the handle center
                // vertically and from the view's side edge horizontally; the left handle is
                // checked first and wins where both areas overlap on a narrow view, and a press
                // outside both returns false, declining the gesture.
                if (touchX < outRadius + touch_offset && Math.abs(touchY - leftY) < outRadius + touch_offset) {
                    slideLeft = true;
                    return true;
                } else
                if (touchX > mWidth - outRadius - touch_offset && Math.abs(touchY - rightY) < outRadius + touch_offset) {
                    slideLeft = false;
                    return true;
                } else return false;
            case MotionEvent.ACTION_MOVE:
            {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Clamping to the handle range keeps ratio within 0 to 1 and the new power within
                // 50 to 125.
                if (y <= outRadius) {
                    y = outRadius;
                }
                if (y > mHeight - outRadius) {
                    y = mHeight - outRadius;
                }
                // This inverts the mapping in draw: with mHeight 216 and outRadius 16, y = 108
                // gives (216 − 108 − 16) / 184 = 0.5 and power 87.5; the top gives 125 and the
                // bottom 50.
                final double ratio = (double) (mHeight - y - outRadius) / (mHeight - outRadius * 2);
                if (slideLeft) {
                    mContent.setLeftPower(50 + 75 * ratio);
                    // The handle follows the finger's pixel y directly instead of being recomputed
                    // from the power.
                    leftY = y;
                } else {
                    mContent.setRightPower(50 + 75 * ratio);
                    rightY = y;
                }
                // Delta is right minus left, so it is negative when the item slopes down.
                mContent.setDeltaPower(mContent.getRightPower() - mContent.getLeftPower());
                // The listener must be set before dragging. The dragged handle's y is updated
                // above; the new power is drawn only after invalidate.
                mListener.onDrag(mContent, outRadius * 2, leftY, mWidth - outRadius * 2, rightY);
                invalidate();
            }
            break;
            case MotionEvent.ACTION_UP:
                slideLeft = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The left handle's right edge, the same value passed to the listener as offsetX1.
     */
    public float getLeftX() {
        return (float) outRadius * 2;
    }

    /**
     * Top of the left handle circle: the center y minus the radius.
     */
    public float getLeftY() {
        return (float) leftY - outRadius;
    }

    /**
     * The right handle's left edge, the same value passed to the listener as offsetX2.
     */
    public float getRightX() {
        return (float) mWidth - outRadius * 2;
    }

    /**
     * Top of the right handle circle: the center y minus the radius.
     */
    public float getRightY() {
        return (float) rightY - outRadius;
    }
}
