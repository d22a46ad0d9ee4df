/*
 * Draws a compact preview of a course's power profile: a rounded background, the profile filled
 * inside it, and a dashed line across the middle. setCoursesContent rounds the model's maximum
 * power up and writes it back into the model, and draw maps each item's powers from 45 at the
 * bottom to that maximum at the top. Drawing is clipped to the rounded background, and the
 * background and dashed line appear even with no model set.
 */
package com.quarovik.oblebex.core.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.quarovik.oblebex.core.model.CourseContent;
import com.quarovik.oblebex.core.model.CourseModel;
import com.quarovik.oblebex.core.ui.R;
import com.quarovik.oblebex.core.utils.ScreenUtil;

public class CoursesSummaryView extends View {

    private Paint mPaint;
    private Paint mBgPaint;

    private Path mPath;

    private CourseModel mModel;
    private float mItemWidth;
    private float mWidth;
    private float mHeight;

    private int radius;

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

    public void setCoursesContent(CourseModel content) {
        // Null or item-less content is ignored, and any model set before is kept.
        if (content == null || content.getCourseItems().isEmpty())
            return;
        mModel = content;
        //1001～1049 均为1050，即向上取整为50的倍数，最小为150
        double fakeMax = mModel.getMaxPower() <= 150 ? 150 : ((mModel.getMaxPower() % 50) == 0 ? mModel.getMaxPower() : (50 * (int) (mModel.getMaxPower() / 50.0 + 1)));
        // The rounded value is written into the caller's model and read by draw as the top of the
        // scale; rounding again leaves it unchanged, so 1050 stays 1050.
        mModel.setMaxPower(fakeMax);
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

        //绘制背景
        mPath.reset();
        mPath.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.drawPath(mPath, mBgPaint);
        // The clip stays for the rest of this draw, so the profile and the dashed line are trimmed
        // to the rounded corners.
        canvas.clipPath(mPath);

        //画发电
        if (mModel != null && !mModel.getCourseItems().isEmpty()) {
            mPaint.setStyle(Paint.Style.FILL);
            // The dash effect from the previous draw is still on this paint, so it is cleared
            // before filling.
            mPaint.setPathEffect(null);
            mPaint.setColor(getContext().getResources().getColor(R.color.blue_4C758F));
            //一段一段区间的分布
            //功率最小值是45%FTP, 计算绘制高度与具体功率的比值
            double powerRange = (mModel.getMaxPower() - 45);

            //片段等分
            mItemWidth = mWidth / mModel.getCourseItems().size();
            float startY;
            float endY1;

            //遍历绘制每一个课程片段
            mPath.reset();
            float startX = 0;
            for (int i = 0; i < mModel.getCourseItems().size(); i++) {
                CourseContent content = mModel.getCourseItems().get(i);
                if (i == 0) {
                    mPath.moveTo(startX, mHeight);
                }
                // Powers below 45 are raised to 45 so they sit on the bottom edge rather than
                // below the view.
                double leftPower = content.getLeftPower() < 45 ? 45 : content.getLeftPower();
                double rightPower = content.getRightPower() < 45 ? 45 : content.getRightPower();
                //当前比例 * 直线距离 = baseY;
                startY = (float) (mHeight - mHeight * ((leftPower - 45) / (powerRange)));
                mPath.lineTo(startX, startY);
                startX += (content.getTimes() * mWidth / mModel.getTotalTimes());
                endY1 = (float) (mHeight - mHeight * ((rightPower - 45) / (powerRange)));
                mPath.lineTo(startX, endY1);

                if (i == mModel.getCourseItems().size() - 1) {
                    // Closing down to the bottom edge lets the fill cover the area under the
                    // profile.
                    mPath.lineTo(startX, mHeight);
                }
            }
            canvas.drawPath(mPath, mPaint);
        }

        //绘制中间虚线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
        // Alternating 6 px dashes and gaps mark the power half way between 45 and the max.
        mPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        mPath.reset();
        mPath.moveTo(0, (float) (mHeight * 0.5));
        mPath.lineTo(mWidth, (float) (mHeight * 0.5));
        canvas.drawPath(mPath, mPaint);
    }
}
