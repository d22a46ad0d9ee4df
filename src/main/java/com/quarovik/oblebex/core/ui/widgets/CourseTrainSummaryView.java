/*
 * Draws a course's power profile as a filled area over a labelled time axis, and traces the power
 * reached during training on top of it. setCourseModel fixes the scale ceiling fakeMax, builds the
 * axis labels and restarts the trace; updateTrainInfo then supplies the current power and elapsed
 * time. Height maps power linearly, from 45 at the top of the tick marks to fakeMax at the top of
 * the view, and x is a share of the model's total times. The trace path is kept between draws, and
 * each draw appends one point to it.
 */
package com.quarovik.oblebex.core.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.quarovik.oblebex.core.model.CourseContent;
import com.quarovik.oblebex.core.model.CourseModel;
import com.quarovik.oblebex.core.ui.R;
import com.quarovik.oblebex.core.utils.DateUtil;
import com.quarovik.oblebex.core.utils.ScreenUtil;
import com.quarovik.oblebex.core.utils.course.CourseHomeManager;

import java.util.ArrayList;

public class CourseTrainSummaryView extends View {
    private Paint mPaint;
    private Paint mTextPaint;

    private ArrayList<String> timeIndexList;
    private Path mPath;
    private Path mProgressPath;
    private Rect mTextRect;

    private int mTimeLineHeight;
    private int mTimeTextMargin;

    private float mWidth;
    private float mHeight;


    private CourseModel mModel;
    private int mElapsedTime;
    private int mPower;
    /**
     * Rounded-up ceiling of the model's maximum power, which maps to the top of the view.
     */
    private double fakeMax;

    public CourseTrainSummaryView(Context context) {
        super(context);
        init();
    }

    public CourseTrainSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseTrainSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CourseTrainSummaryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mTimeLineHeight = ScreenUtil.INSTANCE.dp2px(getContext(), 4);
        mTimeTextMargin = ScreenUtil.INSTANCE.dp2px(getContext(), 1);
        mPath = new Path();
        mProgressPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 10));
        mTextPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
        mTextRect = new Rect();

        // Starts the trace power at 45% of FTP, rounded, so the first point sits on the baseline:
        // with FTP 200 it is 90, and 90 * 100 / 200 gives 45, the lowest plotted level.
        mPower = Math.round((float) (CourseHomeManager.INSTANCE.getFtp() * 45.0 / 100.0));
    }

    public void setCourseModel(CourseModel model) {
        // The same instance is ignored, so a repeated call keeps the trace; the model must be
        // non-null because its max power is read right away.
        if (this.mModel == model)
            return;

        // Besides the cases in the comment below, a multiple of 50 stays as is, so 1000 gives
        // 1000, and 1051 gives 50 * (int) 22.02 = 1100.
        this.mModel = model;

        //1001～1049 均为1050，即向上取整为50的倍数，最小为150
        fakeMax = mModel.getMaxPower() <= 150 ? 150 : ((mModel.getMaxPower() % 50) == 0 ? mModel.getMaxPower() : (50 * (int) (mModel.getMaxPower() / 50.0 + 1)));

        timeIndexList = new ArrayList<>();
        //时长小于4，只画时长（min:hh - min:hh）
        if (mModel.getTotalTimes() < 4) {
            // With fewer than 4 total times there are only start and end labels, and the end label
            // appends a single digit, so 3 becomes 00:03.
            timeIndexList.add("00:00");
            timeIndexList.add("00:0" + mModel.getTotalTimes());
        } else {
            // Otherwise there are five labels at quarter steps: a total of 600 yields the
            // formatted values of 0, 150, 300, 450 and 600.
            for (int i = 0; i <= 4; i++) {
                timeIndexList.add(DateUtil.INSTANCE.formatSecToMMSS(Math.round((mModel.getTotalTimes() / 4.0d) * i)));
            }
        }
        // A new model restarts the trace at zero elapsed time and the default power, so the next
        // draw seeds the path again at the baseline origin.
        mProgressPath.reset();
        mElapsedTime = 0;
        mPower = Math.round((float) (CourseHomeManager.INSTANCE.getFtp() * 45.0 / 100.0));
        postInvalidate();
    }

    public void updateTrainInfo(int power, int elapsedTime) {
        this.mElapsedTime = elapsedTime;
        this.mPower = power;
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
        if (mModel != null) {
            //直线部分
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
            String startTimeS = timeIndexList.get(0);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            mTextPaint.getTextBounds(startTimeS, 0, startTimeS.length(), mTextRect);

            // Labels are spread evenly: two labels sit at both edges, and five put one at every
            // quarter of the width.
            float splitWidth = mWidth / (timeIndexList.size() - 1);
            // startY is both the top of the tick marks and the chart baseline where power 45 sits;
            // the measured label height reserves the band below it.
            float startY = mHeight - mTextRect.height() - mTimeLineHeight - mTimeTextMargin * 2;
            float endY = mHeight - mTextRect.height() - mTimeTextMargin * 2;
            //时间文字的基线
            float linePowerY = mHeight - mTimeTextMargin;
            for (int i = 0; i < timeIndexList.size(); i++) {
                float startX = i * splitWidth;
                if (i == 0) {
                    // Edge ticks move 2 px inward so their stroke is not cut off, and their labels
                    // align to the edges to stay inside the view.
                    startX += 2;
                    canvas.drawLine(startX, startY, startX, endY, mPaint);
                    mTextPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(timeIndexList.get(i), 0, linePowerY, mTextPaint);
                } else if (i == timeIndexList.size() - 1) {
                    startX -= 2;
                    canvas.drawLine(startX, startY, startX, endY, mPaint);
                    mTextPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(timeIndexList.get(i), mWidth, linePowerY, mTextPaint);
                } else {
                    canvas.drawLine(startX, startY, startX, endY, mPaint);
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(timeIndexList.get(i), startX, linePowerY, mTextPaint);
                }
            }

            //功率最小值是45%FTP, 计算绘制高度与具体功率的比值
            double powerRange = (fakeMax - 45);
            //当前比例 * 直线距离 = baseY;进度条的高度一致，等于当前比例 * endX
            mPath.reset();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(getContext().getResources().getColor(R.color.blue_4C758F));
            float startX = 0;
            float endY1, endY2;
            // Each item adds a segment from its left power to its right power, with a width in
            // proportion to its times; items of 100, 200 and 300 in a total of 600 on a 600 px
            // view end at x 100, 300 and 600.
            for (int i = 0; i < mModel.getCourseItems().size(); i++) {
                CourseContent content = mModel.getCourseItems().get(i);

                if (i == 0) {
                    mPath.moveTo(startX, startY);
                }

                double leftPower = content.getLeftPower();
                // With fakeMax 150 the range is 105, so power 97.5 gives (1 - 0.5) * startY, half
                // way up.
                endY1 = (float) (1 - (leftPower - 45) / powerRange) * startY;
                mPath.lineTo(startX, endY1);
                startX += (content.getTimes() * mWidth / mModel.getTotalTimes());

                double rightPower = content.getRightPower();
                endY2 = (float) (1 - (rightPower - 45) / powerRange) * startY;
                mPath.lineTo(startX, endY2);

                // Dropping back to the baseline closes the fill along the bottom.
                if (i == mModel.getCourseItems().size() - 1) {
                    mPath.lineTo(startX, startY);
                }
            }
            canvas.drawPath(mPath, mPaint);

            //训练中功率
            //当前比例 * 直线距离 = baseY;进度条的endX一致，等于当前比例 * 时间 * X轴时间的倍数
            if (mProgressPath.isEmpty()) {
                mProgressPath.moveTo(0, startY);
            }
            double percent = mPower * 100 / CourseHomeManager.INSTANCE.getFtp();
            // The percent is held between 45 and fakeMax, the same range used for the profile;
            // power 150 with FTP 200 gives 75.
            percent = percent < 45 ? 45 : percent;
            percent = percent > fakeMax ? fakeMax : percent;
            endY2 = (float) ((1 - (percent - 45) / powerRange) * startY);
            // Each draw appends a point here, so repeated redraws with unchanged values add
            // duplicate points.
            startX = mElapsedTime * mWidth / mModel.getTotalTimes();
            mProgressPath.lineTo(startX, endY2);
            // These paint settings carry over; the next draw resets style and color but keeps the
            // 2 px stroke width for the ticks.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2);
            mPaint.setColor(getContext().getResources().getColor(R.color.yellow_ECA966));
            canvas.drawPath(mProgressPath, mPaint);
        }
    }
}
