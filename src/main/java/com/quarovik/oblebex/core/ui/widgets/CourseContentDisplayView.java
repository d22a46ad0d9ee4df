/*
 * Draws a course profile as a row of filled segments, one per course item, whose widths share the
 * view width in proportion to each item's time and whose left and right tops follow the item's
 * left and right power. setCourseContent stores the model, and its first call also starts a
 * grow-in animation whose progress scales every segment's height; onSizeChanged keeps that scale
 * in step with the view size. Taps go through a GestureDetector that finds the segment under the
 * finger, marks it as the only selected item, notifies the listener and redraws. draw then shows
 * the selected segment in another color, inset at its sides, with an arrow icon.
 */
package com.quarovik.oblebex.core.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.quarovik.oblebex.core.model.CourseContent;
import com.quarovik.oblebex.core.model.CourseModel;
import com.quarovik.oblebex.core.ui.R;
import com.quarovik.oblebex.core.utils.ScreenUtil;

public class CourseContentDisplayView extends View {
    private Path mPath;
    private Paint mPaint;
    private OnCourseItemClickListener mListener;
    private CourseModel mModel;

    private int mWidth;
    private int mHeight;

    private int mIdx;

    /**
     * Pixel height that spans the 75-unit power range above the baseline of 45; it equals
     * mAnimatedFraction times mHeight, so it is 0 before the first animation frame and the bars
     * start flat.
     */
    private int mAnimatedHeight;

    /**
     * Animation progress from 0 to 1, kept so onSizeChanged can rebuild mAnimatedHeight for a new
     * height.
     */
    private float mAnimatedFraction;

    private double default_max_power = 125;

    private GestureDetector gestureDetector;

    private Bitmap arrowImg;
    private Rect imgRect;
    /**
     * Side of the arrow icon in pixels (12 dp); segment tops are also clamped to at least this far
     * below the top edge, which leaves room for the icon.
     */
    private int imgSize;

    /**
     * Receives the tapped item after its selected flag has been set.
     */
    public interface OnCourseItemClickListener {
        void click(CourseContent content);
    }

    public void setListener(OnCourseItemClickListener listener) {
        mListener = listener;
    }

    public CourseContentDisplayView(Context context) {
        super(context);
        init();
    }

    public CourseContentDisplayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseContentDisplayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CourseContentDisplayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // 初始化
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getContext().getResources().getColor(R.color.blue_4C758F));

        arrowImg = BitmapFactory.decodeResource(getContext().getResources(), com.quarovik.oblebex.core.R.mipmap.icon_arrow_down);
        imgRect = new Rect();
        imgSize = ScreenUtil.INSTANCE.dp2px(getContext(), 12f);

        // The detector only reacts to single taps; onTouchEvent feeds it every event.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps before setCourseContent has been called are consumed and ignored.
                if (mModel == null) {
                    return true;
                }
                // Segment edges are computed exactly as in draw(), so hit areas match the drawn
                // bars.
                float x = e.getX();
                int left = 0;
                CourseContent content = null;
                for (CourseContent item : mModel.getCourseItems()) {
                    // Widths use integer division, so the segments can end a few pixels short of
                    // mWidth and a tap there matches nothing; a total time of zero throws
                    // ArithmeticException.
                    float right = left + (item.getTimes() * mWidth / mModel.getTotalTimes());
                    // Both edges are inclusive, so a tap on a shared edge matches two items and
                    // the later one wins: with mWidth 300 and times 10 and 20 of 30, the edges are
                    // 0–100 and 100–300, and x = 100 selects the second.
                    if (x >= left && x <= right) {
                        content = item;
                    }
                    // right is already a whole number here, so rounding only converts it for the
                    // int left.
                    left = Math.round(right);
                }
                if (content != null) {
                    for (CourseContent item : mModel.getCourseItems()) {
                        // Clears every other item, so exactly one item is selected after a tap
                        // that hits a segment.
                        item.setSelected(item == content);
                    }
                    if (mListener != null) {
                        mListener.click(content);
                    }
                }
                // Redraws even when the tap missed every segment; the selection then stays as it
                // was.
                postInvalidate();
                return true;
            }
        });
    }

    public void setCourseContent(CourseModel model, int idx) {
        // Only the first model triggers the grow-in; later models are drawn at the current scale
        // at once.
        boolean needAnimator = mModel == null;
        mModel = model;
        mIdx = idx;
        if (needAnimator) {
            ValueAnimator animator = new ValueAnimator();
            // Animates a fraction of the height, so a later size change is still honoured.
            animator.setFloatValues(0f, 1f);
            animator.setDuration(300);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                mAnimatedFraction = (float) animation.getAnimatedValue();
                mAnimatedHeight = (int) (mAnimatedFraction * mHeight);
                invalidate();
            });
            animator.start();
        }
        // postInvalidate may also be called from threads other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Measured sizes are used here; both stay 0 until the first layout, so nothing is visible
        // before it.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Rescales the animated height so a resize keeps the same animation progress.
        mAnimatedHeight = (int) (mAnimatedFraction * mHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mModel != null) {
            final double max_power = default_max_power;
            final double min_power = 50;
            final double range = max_power - min_power;

            double left_power;
            double right_power;

            // 左、右坐标和真实offset
            float left;
            // right holds the x of the current segment's left edge at the start of each pass and
            // its right edge after the width is added; left, by contrast, is a y value.
            int right = 0;

            for (int idx = 0; idx < mModel.getCourseItems().size(); idx++) {
                CourseContent content = mModel.getCourseItems().get(idx);
                mPath.reset();

                // 高度以45为基准，低于range下限
                left_power = content.getLeftPower() - 45;
                right_power = content.getRightPower() - 45;

                // 计算Top
                left = (float) (mHeight - mAnimatedHeight * left_power / range);
                if (left < imgSize) {
                    left = imgSize;
                }
                if (left > mHeight) {
                    left = mHeight;
                }
                // A selected segment's outline is drawn 6 px in from each side edge.
                if (content.getSelected()) {
                    mPaint.setColor(getContext().getResources().getColor(R.color.blue_1c272d));
                    canvas.drawRect(right, left, right + 6, left, mPaint);

                    mPath.moveTo(right + 6, mHeight);
                    mPath.lineTo(right + 6, left);
                } else {
                    mPath.moveTo(right, mHeight);
                    mPath.lineTo(right, left);
                }
                // 计算TopRight
                int width = content.getTimes() * mWidth / mModel.getTotalTimes();
                right += width;
                // The right top uses the same mapping and clamps as the left top.
                float right2 = (float) (mHeight - mAnimatedHeight * right_power / range);
                if (right2 < imgSize) {
                    right2 = imgSize;
                }

                if (right2 > mHeight) {
                    right2 = mHeight;
                }
                if (content.getSelected()) {
                    mPaint.setColor(getContext().getResources().getColor(R.color.blue_1c272d));
                    canvas.drawRect(right - 6, right2, right, right2, mPaint);
                    mPath.lineTo(right - 6, right2);
                    mPath.lineTo(right - 6, mHeight);
                } else {
                    mPath.lineTo(right, right2);
                    mPath.lineTo(right, mHeight);
                }
                // 填充颜色
                if (content.getSelected()) {
                    mPaint.setColor(getContext().getResources().getColor(R.color.blue_5DA7CD));
                } else {
                    mPaint.setColor(getContext().getResources().getColor(R.color.blue_4C758F));
                }

                // The path is not closed explicitly; filling closes it from the last point back to
                // the start along the bottom.
                canvas.drawPath(mPath, mPaint);


                if (content.getSelected()) {
                    imgRect.setEmpty();
                    // The arrow's bottom sits halfway between the two tops and the icon is
                    // centered on the segment: with imgSize 24, tops 40 and 80 and a segment
                    // spanning x 100–200, it covers x 138–162 and y 36–60.
                    float top = Math.min(left, right2);
                    final float bottom = top + (Math.max(left, right2) - top) / 2;
                    float offset = right - width / 2f;
                    imgRect.set((int) (offset - imgSize / 2), (int) (bottom - imgSize), (int) (offset + imgSize / 2), (int) bottom);
                    canvas.drawBitmap(arrowImg, null, imgRect, mPaint);
                }
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Always claims the event, so the later events of a gesture, including the ACTION_UP that
        // completes a tap, reach the detector.
        return true;
    }
}
