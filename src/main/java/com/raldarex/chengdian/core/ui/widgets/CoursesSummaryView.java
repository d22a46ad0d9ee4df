/*
 * Draws a compact course preview: a rounded dark background, the course's power profile filled in
 * and clipped to the rounded corners, and a dashed line across the middle. setCoursesContent
 * rounds the model's maximum power up to a scale ceiling and writes it back into the model. draw
 * reads that ceiling from the model to scale the heights. The background and dashed line are drawn
 * even when no model is set.
 */
package com.raldarex.chengdian.core.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.raldarex.chengdian.base.R;
import com.raldarex.chengdian.core.model.CourseContent;
import com.raldarex.chengdian.core.model.CourseModel;
import com.raldarex.chengdian.core.utils.ScreenUtil;

public class CoursesSummaryView extends View {
    private Path mPath;
    private float mWidth;
    private float mHeight;
    private Paint mPaint;
    private float mItemWidth;
    private CourseModel mModel;
    private int radius;
    private Paint mBgPaint;

    public CoursesSummaryView(Context context) {
        super(context);
        init();
    }

    public CoursesSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoursesSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CoursesSummaryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        radius = ScreenUtil.INSTANCE.dp2px(getContext(), 8);
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getContext().getResources().getColor(R.color.blue_4C758F));
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setDither(true);
        mBgPaint.setColor(getContext().getResources().getColor(R.color.blue_2D444C));
    }

    public void setCoursesContent(CourseModel model) {
        // A null model or one without items is ignored, and the model shown before stays.
        if (model == null || model.getCourseItems().isEmpty()) return;

        this.mModel = model;
        double max;
        // Ceiling rules: 150 or less becomes 150, an exact multiple of 50 is kept, and anything
        // else rounds up to the next multiple, e.g. 230 becomes 250.
        if (mModel.getMaxPower() <= 150) {
            max = 150;
        } else {
            if (mModel.getMaxPower() % 50 == 0) {
                max = mModel.getMaxPower();
            } else {
                max = (int) ((mModel.getMaxPower() / 50) + 1) * 50;
            }
        }

        // The rounded value replaces the model's own maximum power, so every other reader of this
        // model sees it; applying the rule again leaves it unchanged.
        mModel.setMaxPower(max);
        postInvalidate();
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
        mPath.reset();
        // The same path serves first as the background and then as the clip, which keeps the
        // profile and dashed line inside the rounded corners.
        mPath.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.drawPath(mPath, mBgPaint);
        canvas.clipPath(mPath);

        if (mModel != null && !mModel.getCourseItems().isEmpty()) {
            mPaint.setStyle(Paint.Style.FILL);
            // The dash effect set at the end of the previous draw stays on mPaint, so it is
            // cleared here before filling.
            mPaint.setPathEffect(null);
            mPaint.setColor(getContext().getResources().getColor(R.color.blue_4C758F));

            double power = 45;
            double max = mModel.getMaxPower() - power;
            mItemWidth = mWidth / mModel.getCourseItems().size();
            mPath.reset();
            float staticX = 0;
            for (int i = 0; i < mModel.getCourseItems().size(); i++) {
                CourseContent item = mModel.getCourseItems().get(i);
                if (i == 0) {
                    mPath.moveTo(staticX, mHeight);
                }
                // Powers under 45 are raised to 45 so they rest on the bottom edge.
                double leftPower = item.getLeftPower() < 45 ? 45 : item.getLeftPower();
                // Height scale: 45 maps to the bottom and the ceiling to the top, e.g. with a
                // ceiling of 150 a power of 150 gives y 0.
                float leftHeight = (float) (mHeight - (mHeight * (((leftPower - power)) / max)));
                mPath.lineTo(staticX, leftHeight);
                double rightPower = item.getRightPower() < 45 ? 45 : item.getRightPower();
                float rightHeight = (float) (mHeight - (mHeight * ((rightPower - power) / max)));
                float progress = (float) item.getTimes();
                // Widths follow each item's share of the total time, so the profile spans the full
                // width.
                float endX = progress * mWidth / mModel.getTotalTimes();
                staticX = staticX + endX;
                mPath.lineTo(staticX, rightHeight);
                if (i == mModel.getCourseItems().size() - 1) {
                    mPath.lineTo(staticX, mHeight);
                }
            }

            canvas.drawPath(mPath, mPaint);
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
        mPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        mPath.reset();
        // Dashes of 6px on and 6px off at half height; with a ceiling of 150 this is the level of
        // power 97.5.
        mPath.moveTo(0, (float) (mHeight * 0.5));
        mPath.lineTo(mWidth, (float) (mHeight * 0.5));
        canvas.drawPath(mPath, mPaint);
    }
}
