/*
 * Draws a live training window: the current course item across most of the width and a sliver of
 * the next item at the right. It adds time labels, a progress marker, a shaded elapsed area, a
 * remaining-time badge and a trace of the rider's live power. setCourseContents must be called
 * first with a non-empty list; it sets the time scale, labels and power ceiling and clears the
 * trace. updateTrainTime then supplies elapsed time, remaining time and watts, and each redraw
 * extends the trace at the current progress x. Powers are percent of the FTP from
 * CourseHomeManager, with 45 at the baseline and fakeMax at the top of the view.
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
import java.util.List;

/**
 * 课程训练进度视图
 */
public class CourseTrainProgressView extends View {

    private Paint mPaint;

    private Paint mTextPaint;

    private Path mPath;

    /**
     * Live power trace; its points persist across draws and only setCourseContents clears them.
     */
    private Path mProgressPath;

    private float mWidth;

    private float mHeight;

    private int mTimeLineHeight;

    private int mTimeTextMargin;

    private Rect mTextRect;

    private List<CourseContent> mContentList;

    private ArrayList<String> timeIndexList;

    /**
     * Time scale for the progress x: the first item's full time plus one fifteenth of each later
     * item's time.
     */
    private int totalTime;

    /**
     * Latest power in watts. It starts at 45% of FTP so the trace begins on the chart floor; FTP
     * 200 gives 90.
     */
    private int mPower;

    private int mElapsedTime;

    private int mRemainTime;

    /**
     * Top of the power axis in percent of FTP, rounded up to a multiple of 50 with 150 as the
     * minimum.
     */
    private double fakeMax;

    private CourseModel mModel;

    public CourseTrainProgressView(Context context) {
        super(context);
        init();
    }

    public CourseTrainProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseTrainProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CourseTrainProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setClipToOutline(false);
        mTimeLineHeight = ScreenUtil.INSTANCE.dp2px(getContext(), 4);
        mTimeTextMargin = ScreenUtil.INSTANCE.dp2px(getContext(), 1);
        mPath = new Path();
        mProgressPath = new Path();
        //线画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getContext().getResources().getColor(R.color.font_gray));

        //文本画笔
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 18));
        mTextPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
        mTextRect = new Rect();

        mPower = Math.round((float)(CourseHomeManager.INSTANCE.getFtp() * 45.0 / 100.0));
    }

    public void setCourseContents(List<CourseContent> contents, CourseModel model) {
        this.mContentList = contents;
        totalTime = 0;
        // Items of 300 s and 150 s give 300 + 150/15 = 310.
        for (int i=0; i<mContentList.size();i++) {
            if (i == 0) {
                totalTime += mContentList.get(0).getTimes();
            } else {
                totalTime += mContentList.get(i).getTimes() / 15;
            }
        }

        // An empty list fails here on get(0).
        mRemainTime = contents.get(0).getTimes();
        mElapsedTime = 0;

        mModel = model;
        mProgressPath.reset();
        // Same rounding as in CourseDetailView: 260 becomes 300 and 120 becomes 150.
        fakeMax = mModel.getMaxPower() <= 150 ? 150 : mModel.getMaxPower() % 50 == 0 ? mModel.getMaxPower() : (int) (mModel.getMaxPower() / 50 + 1) * 50;

        timeIndexList = new ArrayList<>();
        // Labels cover the first item plus the whole next item. Under 3 s there are only two
        // hand-built labels. Otherwise there are three, at 0, half and full: 120 s plus 60 s gives
        // 0, 90 and 180 s.
        if (mContentList.get(0).getTimes() < 3) {
            timeIndexList.add("00:00");
            timeIndexList.add("00:0" + mContentList.get(0).getTimes());
        } else {

            int firstIndex = mContentList.get(0).getTimes() + (mContentList.size() > 1 ? mContentList.get(1).getTimes() : 0);
            for (int i = 0; i <= 2; i++) {
                timeIndexList.add(DateUtil.INSTANCE.formatSecToMMSS(Math.round(firstIndex * i / 2.0)));
            }
        }

        postInvalidate();
    }


    /**
     * Called on each training tick; postInvalidate allows calls from a background thread.
     */
    public void updateTrainTime(int elapsedTime, int remainTime, int power) {
        mElapsedTime = elapsedTime;
        mRemainTime = remainTime;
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

        // Also skips drawing until setCourseContents has run.
        if (mContentList == null || mContentList.size() < 1) return;

        //────────────────────────
        //          1:30
        //────────────────────────
        float timeIndexItemWidth = mWidth / (timeIndexList.size() - 1);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
        String text = timeIndexList.get(0);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
        // Bounds are measured before the switch to 10 dp, so they use the 18 dp size that init and
        // the end of each draw leave. mTextRect therefore fits the remaining-time badge text,
        // while the axis labels are drawn at 10 dp.
        mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
        mTextPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 10));
        // Baseline where power 45 sits; the ticks hang below it.
        float timeLineStartY = mHeight - mTextRect.height() - mTimeLineHeight - mTimeTextMargin * 2;
        float timeLineEndY = mHeight - mTextRect.height() - mTimeTextMargin * 2;
        float mTextY = mHeight - mTimeTextMargin;
        for (int i = 0; i < timeIndexList.size(); i++) {
            if (i == 0) {
                // End ticks move 2 px inward and their labels align to the edges, so nothing is
                // clipped.
                float timeLineX = i * timeIndexItemWidth + 2;
                canvas.drawLine(timeLineX, timeLineStartY, timeLineX, timeLineEndY, mPaint);
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(timeIndexList.get(i), 0, mTextY, mTextPaint);
            } else if (i == timeIndexList.size() - 1) {
                float timeLineX = i * timeIndexItemWidth - 2;
                canvas.drawLine(timeLineX, timeLineStartY, timeLineX, timeLineEndY, mPaint);
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(timeIndexList.get(i), mWidth, mTextY, mTextPaint);
            } else {
                float timeLineX = i * timeIndexItemWidth;
                canvas.drawLine(timeLineX, timeLineStartY, timeLineX, timeLineEndY, mPaint);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(timeIndexList.get(i), timeLineX, mTextY, mTextPaint);
            }
        }

        //────────────────────────
        //          曲线图
        //────────────────────────
        double range = fakeMax - 45;
        mPath.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getContext().getResources().getColor(R.color.blue_5DA7CD));
        //填充区
        mPath.moveTo(0,timeLineStartY);
        // Here fakeMax maps to y 0, so y = timeLineStartY * (1 - (p - 45) / range). Math.min keeps
        // powers under 45 on the baseline.
        float toY = Math.min(timeLineStartY, (float) (timeLineStartY * (1 - (mContentList.get(0).getLeftPower() - 45) / range)));
        mPath.lineTo(0,toY);
        // When a next item exists, the current item spans 0 to 14/15 of the width. The path then
        // jumps to the next item's left power and runs to the power 1/14 of the way along its ramp
        // at the right edge; a ramp from 100 to 170 gives 105 there.
        if (mContentList.size() > 1) {
            toY = Math.min(timeLineStartY, (float) (timeLineStartY * (1.0 - (mContentList.get(0).getRightPower() - 45) / range)));
            mPath.lineTo(mWidth * 14f/15f,toY);
            toY = Math.min(timeLineStartY, (float) (timeLineStartY * (1.0 - (mContentList.get(1).getLeftPower() - 45) / range)));
            mPath.lineTo(mWidth * 14f/15f,toY);
            toY = Math.min(timeLineStartY, (float) (timeLineStartY * (1.0 - ((mContentList.get(1).getRightPower() - mContentList.get(1).getLeftPower()) / 14 + mContentList.get(1).getLeftPower() - 45f) / range)));
            mPath.lineTo(mWidth,toY);
        } else {
            toY = Math.min(timeLineStartY, (float) (timeLineStartY * (1.0 - (mContentList.get(0).getRightPower() - 45) / range)));
            mPath.lineTo(mWidth,toY);
        }
        mPath.lineTo(mWidth, timeLineStartY);
        canvas.drawPath(mPath, mPaint);

        //进度区
        float progressX = mElapsedTime * (mContentList.size() > 1 ? mWidth * 14 / 15 : mWidth) / totalTime;
        //绘制底部圆点
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getContext().getResources().getColor(R.color.yellow_ECA966));
        canvas.drawCircle(progressX, timeLineStartY - 6, 6, mPaint);
        //绘制顶部圆点
        canvas.drawCircle(progressX, 6 , 6, mPaint);
        //绘制竖向线
        canvas.drawLine(progressX, 6 , progressX, timeLineStartY - 6 , mPaint);

        //────────────────────────
        //          进度
        //────────────────────────
        mPaint.setColor(getContext().getResources().getColor(R.color.yellow_66ECA966));
        // Translucent fill over the elapsed part of the chart.
        canvas.drawRect(0, 0, progressX, timeLineStartY, mPaint);

        //────────────────────────
        //          剩余时间
        //────────────────────────

        float padding = 6;
        float tipViewWidth = mTextRect.width() + padding * 2;
        float tipViewHeight = mTextRect.height() + padding * 2;
        //绘制剩余时间背景
        mPaint.setColor(getContext().getResources().getColor(R.color.yellow_ECA966));

        // The badge box is centred on left + padding, and left follows progress. It is clamped to
        // at least tipViewWidth/2 and at most mWidth - tipViewWidth, so the badge stays inside the
        // view.
        float left = progressX > mWidth - tipViewWidth ? (int) (mWidth  - tipViewWidth) : progressX;
        left = progressX <= tipViewWidth / 2 ? tipViewWidth / 2 : left;

        // The badge is vertically centred at half the baseline height.
        float top = timeLineStartY/2 - tipViewHeight / 2;
        float right = left + tipViewWidth + padding - tipViewWidth / 2;
        float bottom = timeLineStartY / 2 + tipViewHeight / 2;
        canvas.drawRoundRect(left + padding - tipViewWidth / 2, top, right, bottom, 8, 8,mPaint);

        mTextPaint.setColor(getContext().getResources().getColor(R.color.font_white));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        // Restores 18 dp so the next frame's getTextBounds measures at badge size.
        mTextPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 18));
        canvas.drawText(DateUtil.INSTANCE.formatSecToMMSS(mRemainTime), left + padding * 2 - tipViewWidth / 2,  timeLineStartY/2 + mTextRect.height() / 2, mTextPaint);


        //────────────────────────
        //          实时功率值
        //────────────────────────
        if (mProgressPath.isEmpty()) {mProgressPath.moveTo(0, timeLineStartY);}
        // Converts watts to percent of FTP, clamped to 45 through fakeMax; 250 W at FTP 200 gives
        // 125. After a reset the trace starts from the baseline at x 0.
        int realTimePower = (int) (mPower * 100 / CourseHomeManager.INSTANCE.getFtp());
        realTimePower = realTimePower < 45 ? 45 : realTimePower;
        realTimePower = realTimePower > fakeMax ? (int) fakeMax : realTimePower;
        float realTimePowerY = (float) (timeLineStartY * (1 - (realTimePower - 45) / range));
        // Every redraw adds a point, including redraws not caused by updateTrainTime, so the path
        // records a history of progress x against power.
        mProgressPath.lineTo(progressX, realTimePowerY);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(getContext().getResources().getColor(R.color.yellow_ECA966));

        canvas.drawPath(mProgressPath, mPaint);
    }
}
