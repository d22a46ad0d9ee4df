/*
 * Draws a training chart with three parts: a time axis with tick marks and labels along the
 * bottom, the course's power profile as a filled shape above it, and a line that traces the
 * reported power over elapsed time. setCourseModel works out the vertical ceiling and the axis
 * labels, then clears the traced line. updateTrainInfo stores the latest power and time and
 * requests a redraw. Each draw appends one point to the persistent progress path, so the line
 * grows with every redraw until a different model is set. Nothing chart-related is drawn before a
 * model is set.
 */
package com.raldarex.chengdian.core.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.raldarex.chengdian.base.R;
import com.raldarex.chengdian.core.model.CourseContent;
import com.raldarex.chengdian.core.model.CourseModel;
import com.raldarex.chengdian.core.utils.DateUtil;
import com.raldarex.chengdian.core.utils.ScreenUtil;
import com.raldarex.chengdian.core.utils.course.CourseHomeManager;

import java.util.ArrayList;

public class CourseTrainSummaryView extends View {
    private int mTimeLineHeight;
    private Paint mPaint;
    private Path mPath;
    private ArrayList<String> timeIndexList;
    private CourseModel mModel;
    /**
     * Kept across draws and reset only in setCourseModel; each draw adds one segment, so it holds
     * the trace of every progress point drawn so far.
     */
    private Path mProgressPath;
    private int mElapsedTime;
    private int mPower;
    private Paint mTextPaint;
    private Rect mTextRect;
    private int mTimeTextMargin;
    private float mWidth;
    private float mHeight;
    /**
     * Top of the vertical scale: the model's maximum power rounded up to a multiple of 50, and at
     * least 150; the bottom of the scale is 45.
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
        // Starts at 45% of FTP, which converts back to exactly the 45 floor in draw, e.g. FTP 200
        // gives 90, and 90 * 100 / 200 = 45.
        mPower = Math.round((float) (CourseHomeManager.INSTANCE.getFtp() * 45.0d / 100.0d));
    }

    public void setCourseModel(CourseModel model) {
        // Setting the same model again keeps the traced line instead of clearing it.
        if (mModel == model) return;
        this.mModel = model;
        // Ceiling examples: a maximum power of 120 gives 150, 200 stays 200, and 151 rounds up to
        // 200.
        if (mModel.getMaxPower() <= 150) {
            fakeMax = 150;
        } else {
            if (mModel.getMaxPower() % 50 == 0) {
                fakeMax = mModel.getMaxPower();
            } else {
                fakeMax = (int) ((mModel.getMaxPower() / 50) + 1) * 50;
            }
        }
        timeIndexList = new ArrayList<>();
        // Below four, the quarter points would repeat, so only start and end labels are made.
        // Otherwise five labels mark 0, 1/4, 1/2, 3/4 and all of the total, e.g. 600 gives 0, 150,
        // 300, 450 and 600 seconds.
        if (mModel.getTotalTimes() < 4) {
            timeIndexList.add("00:00");
            timeIndexList.add("00:0" + mModel.getTotalTimes());
        } else {
            for (int i = 0; i <= 4; i++) {
                long each = Math.round(mModel.getTotalTimes() / 4.0 * i);
                String timeText = DateUtil.INSTANCE.formatSecToMMSS(each);
                timeIndexList.add(timeText);
            }
        }
        // A new course starts a fresh trace at time zero and at the lowest power level.
        mProgressPath.reset();
        mElapsedTime = 0;
        mPower = Math.round((float) (CourseHomeManager.INSTANCE.getFtp() * 45.0d / 100.0d));
        postInvalidate();
    }

    /**
     * Only stores the values; the point is added on the next draw, so calls between draws keep
     * only the latest pair.
     */
    public void updateTrainInfo(int power, int elapsedTime) {
        mElapsedTime = elapsedTime;
        mPower = power;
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
        if (mModel == null) return;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
        // Only the first label's height is measured, and every label is taken to share it when
        // reserving the band at the bottom.
        String timeText = timeIndexList.get(0);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.getTextBounds(timeText, 0, timeText.length(), mTextRect);
        float widthPer = mWidth / (timeIndexList.size() - 1);
        // The chart fills y from 0 down to yStart; below it come the tick marks, then the text,
        // separated by margins.
        float yStart = mHeight - mTextRect.height() - mTimeLineHeight - mTimeTextMargin * 2;
        float yEnd = mHeight - mTextRect.height() - mTimeTextMargin * 2;
        float textY = mHeight - mTimeTextMargin;
        for (int i = 0; i < timeIndexList.size(); i++) {
            if (i == 0) {
                // End ticks move 2px inward so their stroke is not cut off at the view's edges;
                // their labels align to the edges instead of centring.
                float xLoc = (float) (i * widthPer + 2);
                canvas.drawLine(xLoc, yStart, xLoc, yEnd, mPaint);
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(timeIndexList.get(i), 0, textY, mTextPaint);
            } else if (i == timeIndexList.size() - 1) {
                float xLoc = (float) (i * widthPer - 2);
                canvas.drawLine(xLoc, yStart, xLoc, yEnd, mPaint);
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(timeIndexList.get(i), mWidth, textY, mTextPaint);
            } else {
                float xLoc = i * widthPer;
                canvas.drawLine(xLoc, yStart, xLoc, yEnd, mPaint);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(timeIndexList.get(i), xLoc, textY, mTextPaint);
            }
        }

        double power = 45;
        double max = fakeMax - power;

        float staticX = 0;
        mPath.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getContext().getResources().getColor(R.color.blue_4C758F));
        for (int i = 0; i < mModel.getCourseItems().size(); i++) {
            CourseContent item = mModel.getCourseItems().get(i);
            if (i == 0) {
                mPath.moveTo(staticX, yStart);
            }
            // Maps power onto the chart: 45 lands on yStart and fakeMax on 0, e.g. with fakeMax
            // 150 a power of 97.5 sits at half of yStart.
            float leftHeight = (float) (1 - (item.getLeftPower() - power) / max) * yStart;
            mPath.lineTo(staticX, leftHeight);

            // Each item's width is its share of the total time, and staticX sums these so the
            // segments join end to end.
            float endX = (float) (item.getTimes() * mWidth / mModel.getTotalTimes());
            staticX = staticX + endX;
            float rightHeight = (float) (1 - (item.getRightPower() - power) / max) * yStart;
            mPath.lineTo(staticX, rightHeight);

            // Dropping back to the baseline closes the shape so the fill sits on the time axis.
            if (i == mModel.getCourseItems().size() - 1) {
                mPath.lineTo(staticX, yStart);
            }
        }

        canvas.drawPath(mPath, mPaint);
        if (mProgressPath.isEmpty()) {
            mProgressPath.moveTo(0, yStart);
        }
        // Converts the current power to a percentage of FTP, the unit the profile uses, then
        // clamps it to the scale so the trace stays inside the chart.
        double progress = (double) ((mPower * 100) / CourseHomeManager.INSTANCE.getFtp());
        if (progress < 45) {
            progress = 45;
        }

        if (progress > fakeMax) {
            progress = fakeMax;
        }

        float wattPer = (float) ((1 - (progress - power) / max) * yStart);
        // x follows elapsed time on the same scale as the profile widths.
        float widthPer2 = (float) (mElapsedTime * mWidth / mModel.getTotalTimes());
        mProgressPath.lineTo(widthPer2, wattPer);

        mPaint.setStyle(Paint.Style.STROKE);
        // This stroke width stays on mPaint, so later draws render the tick marks with it too.
        mPaint.setStrokeWidth(2);
        mPaint.setColor(getContext().getResources().getColor(R.color.yellow_ECA966));
        canvas.drawPath(mProgressPath, mPaint);
    }
}
