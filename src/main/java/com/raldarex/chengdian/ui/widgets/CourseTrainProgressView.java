/*
 * Draws live training progress: a filled power shape for the current item plus the start of the
 * next one, a moving marker over a shaded elapsed area, a remaining-time badge and a line tracing
 * the reported power. Call setCourseContents first: it sets the item list, totalTime, fakeMax and
 * the axis labels, and it clears the traced path. updateTrainTime then supplies elapsed time,
 * remaining time and power, and each call triggers a redraw. Each draw adds one point to the
 * trace, so its shape depends on how often the view redraws, not only on updates. Powers are
 * percentages of the ftp from CourseHomeManager, running from 45 at the axis up to fakeMax at the
 * top of the view.
 */
package com.raldarex.chengdian.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.raldarex.chengdian.base.R;
import com.raldarex.chengdian.helpers.DateUtil;
import com.raldarex.chengdian.helpers.ScreenUtil;
import com.raldarex.chengdian.ui.model.CourseContent;
import com.raldarex.chengdian.ui.model.CourseHomeManager;
import com.raldarex.chengdian.ui.model.CourseModel;

import java.util.ArrayList;
import java.util.List;

public class CourseTrainProgressView extends View {

    private float mWidth;  // View宽度
    private float mHeight; // View高度
    private Paint mPaint;
    private Paint mTextPaint;
    private Path mPath;
    /**
     * Kept across draws; each draw adds a point, and setCourseContents clears it.
     */
    private Path mProgressPath;
    private Rect mTextRect;  // 文字的矩形范围
    private List<CourseContent> mContentList;

    /**
     * mPower is in the same unit as ftp. totalTime is the divisor for the marker position.
     */
    private int mRemainTime, mElapsedTime, mPower, totalTime;

    private int mTimeLineHeight;    // 时间轴的端点高度
    private int mTimeTextMargin; // 时间轴端点与文字的边距

    private double fakeMax; //假想的最大值
    private CourseModel mModel; // 当前课程的Model对象

    private ArrayList<String> timeIndexList; // 时间轴的文字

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
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);

        mPaint.setColor(getContext().getResources().getColor(R.color.font_gray));

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 18));
        mTextPaint.setColor(getContext().getResources().getColor(R.color.font_gray));

        mTextRect = new Rect();

        // Starts at 45% of ftp, which maps onto the axis line, so the trace begins flat.
        mPower = Math.round((float) (CourseHomeManager.INSTANCE.getFtp() * 45.0 / 100));
    }

    /**
     * contentList must be non-empty and model non-null; get(0) and getMaxPower() would otherwise
     * throw.
     */
    public void setCourseContents(List<CourseContent> contentList, CourseModel model) {
        mContentList = contentList;
        totalTime = 0;
        // The first item counts in full and each later item adds getTimes() / 15 in integer
        // division. Example: 300, 150 and 45 give 300 + 10 + 3 = 313.
        for (int i = 0; i < mContentList.size(); i++) {
            if (i == 0) {
                totalTime = totalTime + mContentList.get(0).getTimes();
            } else {
                totalTime = totalTime + mContentList.get(i).getTimes() / 15;
            }
        }

        mRemainTime = contentList.get(0).getTimes();
        mElapsedTime = 0;

        mModel = model;
        mProgressPath.reset();
        // 修正最大值，这里假设了时间轴最小的百分比是45%
        fakeMax = mModel.getMaxPower() <= 150 ? 150 : mModel.getMaxPower() % 50 == 0.0 ? mModel.getMaxPower() : (int) (mModel.getMaxPower() / 50.0 + 1) * 50;

        timeIndexList = new ArrayList<>();

        // Example: items of 300 s and 150 s give labels at 0, 225 and 450 s. A first item under 3
        // s gets two labels instead.
        if (mContentList.get(0).getTimes() < 3) {
            timeIndexList.add("00:00");
            timeIndexList.add("00:0" + mContentList.get(0).getTimes());
        } else {
            int total = mContentList.get(0).getTimes() + (mContentList.size() > 1 ? mContentList.get(1).getTimes() : 0);
            for (int i = 0; i <= 2; i++) {
                timeIndexList.add(DateUtil.INSTANCE.formatSecToMMSS(Math.round(total * i / 2.0)));
            }
        }

        postInvalidate();
    }

    /**
     * Values are stored as given. Elapsed time moves the marker, remaining time fills the badge,
     * and power adds the next point of the trace.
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

        // Nothing is drawn until setCourseContents supplies a non-empty list.
        if (mContentList == null || mContentList.size() < 1) {
            return;
        }

        float maxWidth = mWidth;
        float timeLineWidth = mWidth / (timeIndexList.size() - 1); // 时间轴每段的实际长度

        /*
        画时间轴
         */
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getContext().getResources().getColor(R.color.font_gray));

        String text = timeIndexList.get(0);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
        // The bounds are measured while the size is 18dp, as set in init and again at the end of
        // each draw. The badge and the axis layout therefore use the 18dp height, while the axis
        // labels are drawn at 10dp.
        mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
        mTextPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 10));

        // Same bottom-up layout as the detail view; timeLineStartY is the baseline of the shape
        // and the trace.
        float timeLineStartY = mHeight - mTextRect.height() - mTimeLineHeight - 2 * mTimeTextMargin;
        float timeLineEndY = mHeight - mTextRect.height() - 2 * mTimeTextMargin;
        float textY = mHeight - mTimeTextMargin;

        for (int i = 0; i < timeIndexList.size(); i++) {
            float cx;
            if (i == 0) {
                cx = i * timeLineWidth + 2;
                canvas.drawLine(cx, timeLineStartY, cx, timeLineEndY, mPaint);
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(timeIndexList.get(i), 0, textY, mTextPaint);
            } else if (i == timeIndexList.size() - 1) {
                cx = i * timeLineWidth - 2;
                canvas.drawLine(cx, timeLineStartY, cx, timeLineEndY, mPaint);
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(timeIndexList.get(i), mWidth, textY, mTextPaint);
            } else {
                cx = i * timeLineWidth;
                canvas.drawLine(cx, timeLineStartY, cx, timeLineEndY, mPaint);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(timeIndexList.get(i), cx, textY, mTextPaint);
            }
        }

        double top = (fakeMax - 45);
        /*
        画前景
         */
        mPath.reset();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getContext().getResources().getColor(R.color.blue_5DA7CD));


        // The current item fills the left 14/15 of the width. The next item starts there, and at
        // the right edge its power is interpolated 1/14 of the way toward its right power; 100 to
        // 200 gives about 107.1.
        mPath.moveTo(0, timeLineStartY);

        // v is 1 at 45% and 0 at fakeMax, and y is v * timeLineStartY, so fakeMax reaches the top
        // of the view. min(v, 1) keeps powers below 45 on the axis.
        double v = 1 - (mContentList.get(0).getLeftPower() - 45) / top;
        mPath.lineTo(0, (float) (Math.min(v, 1) * timeLineStartY));

        if (mContentList.size() > 1) {
            v = 1 - (mContentList.get(0).getRightPower() - 45) / top;
            mPath.lineTo((float) (mWidth * 14f / 15), (float) (Math.min(v, 1) * timeLineStartY));

            v = 1 - (mContentList.get(1).getLeftPower() - 45) / top;
            mPath.lineTo((float) (mWidth * 14f / 15), (float) (Math.min(v, 1) * timeLineStartY));

            float sampleRight = (float) ((mContentList.get(1).getRightPower() - mContentList.get(1).getLeftPower()) / 14.0 + mContentList.get(1).getLeftPower());
            v = 1 - (sampleRight - 45) / top;
            mPath.lineTo(mWidth, (float) (Math.min(v, 1) * timeLineStartY));
        } else {
            v = 1 - (mContentList.get(0).getRightPower() - 45) / top;
            mPath.lineTo(mWidth, (float) (Math.min(v, 1) * timeLineStartY));
        }

        mPath.lineTo(mWidth, timeLineStartY);


        canvas.drawPath(mPath, mPaint);

        // The marker runs across 14/15 of the width while a next item exists, otherwise across the
        // full width.
        maxWidth = mContentList.size() > 1 ? mWidth * 14f / 15f : maxWidth;


        /*
        绘制进度
         */

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getContext().getResources().getColor(R.color.yellow_ECA966));
        // Example: elapsed 150, totalTime 313 and maxWidth 1400 give about 670.9 px.
        float thumbX = mElapsedTime * maxWidth / totalTime;
        canvas.drawCircle(thumbX, timeLineStartY - 6, 6, mPaint);
        canvas.drawCircle(thumbX, 6, 6, mPaint);
        canvas.drawLine(thumbX, 6, thumbX, timeLineStartY - 6, mPaint);

        mPaint.setColor(getContext().getResources().getColor(R.color.yellow_66ECA966));
        // Shades the elapsed part of the chart area behind the marker.
        canvas.drawRect(0, 0, thumbX, timeLineStartY, mPaint);

        //绘制剩余时间背景,矩形
        float bgWidth = mTextRect.width() + 12;
        // The badge is the 18dp text bounds plus 12 px in each direction, centred vertically on
        // the chart area.
        float bgHeight = mTextRect.height() + 12;
        mPaint.setColor(getContext().getResources().getColor(R.color.yellow_ECA966));
        // Keeps the badge inside the view. With width 1000 and badge width 100, thumbX 980 gives
        // realX 900 and spans 856 to 956, and thumbX 20 gives realX 50 and spans 6 to 106.
        float realX = thumbX > mWidth - bgWidth ? (int) (mWidth - bgWidth) : thumbX;
        realX = thumbX > bgWidth / 2f ? realX : bgWidth / 2f;
        canvas.drawRoundRect(realX + 6 - bgWidth / 2f, timeLineStartY / 2f - bgHeight / 2f, realX + bgWidth + 6 - bgWidth / 2f, timeLineStartY / 2f + bgHeight / 2f, 8, 8, mPaint);

        //绘制剩余时间
        mTextPaint.setColor(getContext().getResources().getColor(R.color.font_white));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 18));
        // The text starts 6 px inside the badge's left edge, and its baseline sits half the text
        // height below the vertical centre.
        canvas.drawText(DateUtil.INSTANCE.formatSecToMMSS(mRemainTime), realX + 12 - bgWidth / 2f, timeLineStartY / 2f + mTextRect.height() / 2, mTextPaint);

        //功率线
        if (mProgressPath.isEmpty()) {
            mProgressPath.moveTo(0, timeLineStartY);
        }

        // Converts power to percent of ftp and clamps it to the 45 to fakeMax range; ftp 200 and
        // power 150 give 75.
        double realPower = mPower * 100 / CourseHomeManager.INSTANCE.getFtp();
        realPower =  realPower < 45 ? 45 : realPower;

        realPower = realPower > fakeMax ? fakeMax : realPower;

        v = 1 - (realPower - 45) / top;
        float ypower = (float) (v * timeLineStartY);
        // The point is added at the current marker x, so repeated draws at the same time add
        // points at the same x.
        mProgressPath.lineTo(thumbX, ypower);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2f);
        mPaint.setColor(getContext().getResources().getColor(R.color.yellow_ECA966));
        // Drawn as a 2 px stroke in the marker colour over the shape and the shaded area.
        canvas.drawPath(mProgressPath, mPaint);


    }
}
