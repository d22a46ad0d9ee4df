/*
 * Draws a live training progress chart for the current segment. The first listed segment fills
 * 14/15 of the width and the start of the next fills the last 1/15. setCourseContents sets the
 * segments, the scale top and the time labels, and it clears the recorded power curve.
 * updateTrainTime feeds elapsed time, remaining time and power; each draw then moves a marker,
 * shades the elapsed area, shows the remaining time in a badge and appends one point to the curve.
 * Powers are percentages of the ftp from CourseHomeManager, with 45 at the baseline.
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
import java.util.List;

public class CourseTrainProgressView extends View {

    private Rect mTextRect;
    private Paint mTextPaint;
    private Path mPath;
    private float mWidth;
    private float mHeight;
    private int mTimeLineHeight;
    private int mTimeTextMargin;
    private CourseModel mModel;
    private Paint mPaint;
    /**
     * Recorded power curve. draw appends to it and only setCourseContents clears it, so it keeps
     * the points of earlier frames.
     */
    private Path mProgressPath;
    private ArrayList<String> timeIndexList;
    /**
     * Time scale for the marker: the first segment's length plus each later segment's length
     * divided by 15, computed in setCourseContents.
     */
    private int totalTime;
    private int mRemainTime;
    private int mElapsedTime;
    /**
     * Current power in watts. It starts at 45% of ftp until updateTrainTime supplies a reading.
     */
    private int mPower;
    private List<CourseContent> mContentList;
    private double fakeMax;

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

        //默认功率为FTP的45%
        mPower = Math.round((float) (CourseHomeManager.INSTANCE.getFtp() * 45.0 / 100.0));
    }

    /**
     * The list must hold at least one item and the model must be non-null, since both are read
     * directly. Example: segments of 300, 150 and 90 s give totalTime 300 + 10 + 6 = 316.
     */
    public void setCourseContents(List<CourseContent> contentModels, CourseModel model) {
        mContentList = contentModels;
        totalTime = 0;
        for (int i = 0; i < mContentList.size(); i++) {
            if (i == 0) {
                totalTime += mContentList.get(0).getTimes();
            } else {
                totalTime += mContentList.get(i).getTimes() / 15; //将除第一段的时间除15
            }
        }

        mRemainTime = contentModels.get(0).getTimes();
        mElapsedTime = 0;
        mModel = model;

        mProgressPath.reset();

        //最高功率
        if (mModel.getMaxPower() <= 150) {
            fakeMax = 150;
        } else {
            if (mModel.getMaxPower() % 50 == 0) {
                fakeMax = mModel.getMaxPower();
            } else {
                fakeMax = (int) (mModel.getMaxPower() / 50 + 1) * 50;
            }
        }

        //加入时间
        timeIndexList = new ArrayList<>();
        // Under 3 s the labels are only start and end. Otherwise there are three labels at 0, half
        // and all of the first two segments' combined length; 300 + 150 s gives 0, 225 and 450 s.
        if (mContentList.get(0).getTimes() < 3) {
            timeIndexList.add("00:00");
            timeIndexList.add("00:0" + mContentList.get(0).getTimes());
        } else {
            int width;
            if (mContentList.size() > 1) {
                width = mContentList.get(0).getTimes() + mContentList.get(1).getTimes();
            } else {
                width = mContentList.get(0).getTimes();
            }

            for (int i = 0; i <= 2; i++) {
                timeIndexList.add(DateUtil.INSTANCE.formatSecToMMSS(Math.round(width * i / 2.0)));
            }
        }

        postInvalidate();
    }

    /**
     * Only stores the values. The marker, the badge and a new curve point come from the next draw,
     * which postInvalidate schedules from any thread.
     */
    public void updateTrainTime(int elapsedTime, int remainTime, int power) {
        this.mElapsedTime = elapsedTime;
        this.mRemainTime = remainTime;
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

        if (mContentList != null && mContentList.size() >= 1) {
            //第一段需要占的宽度
            float firstWidth = mContentList.size() > 1 ? mWidth * 14 / 15f : mWidth;


            //时间
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
            String startTimeStr = timeIndexList.get(0);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            mTextPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
            // Bounds are measured while the text size is still 18 dp, as set in init and restored
            // at the end of each draw, so mTextRect fits the remaining-time badge. Only after that
            // is the size dropped to 10 dp for the tick labels.
            mTextPaint.getTextBounds(startTimeStr, 0, startTimeStr.length(), mTextRect);

            mTextPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 10));
            // With three labels, ticks fall at 0, half and full width. The end ticks move 2 px
            // inward, and their text is aligned so it stays inside the view.
            float timeLeft = mWidth / (timeIndexList.size() - 1);
            float lineStartY = mHeight - mTextRect.height() - mTimeLineHeight - mTimeTextMargin * 2;
            float lineEndY = mHeight - mTextRect.height() - mTimeTextMargin * 2;
            float textY = mHeight - mTimeTextMargin;

            for (int i = 0; i < timeIndexList.size(); i++) {
                if (i == 0) {
                    canvas.drawLine(timeLeft * i + 2, lineStartY, timeLeft * i + 2, lineEndY, mPaint);
                    mTextPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(timeIndexList.get(i), 0, textY, mTextPaint);
                } else if (i == timeIndexList.size() - 1) {
                    canvas.drawLine(timeLeft * i - 2, lineStartY, timeLeft * i - 2, lineEndY, mPaint);
                    mTextPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(timeIndexList.get(i), mWidth, textY, mTextPaint);
                } else {
                    canvas.drawLine(timeLeft * i, lineStartY, timeLeft * i, lineEndY, mPaint);

                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(timeIndexList.get(i), timeLeft * i, textY, mTextPaint);
                }
            }

            //画线图
            double proportion = fakeMax - 45;    //功率比例基数
            // Here y runs from lineStartY at 45 up to 0 at fakeMax, and Math.min keeps powers
            // under 45 on the baseline. With fakeMax 150, p = 100 gives lineStartY × (1 − 55/105).
            mPath.reset();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(getContext().getResources().getColor(R.color.blue_5DA7CD));

            float xx = 0; //点的x轴
            float yy; //点的y轴
            mPath.moveTo(0, lineStartY);

            //以45%作为底线
            yy = (float) (lineStartY * (1 - (mContentList.get(0).getLeftPower() - 45f) / proportion));
            mPath.lineTo(xx, Math.min(lineStartY, yy));

            // The first segment ramps from its left power to its right power across 14/15 of the
            // width. The outline then steps to the next segment's left power at the same x.
            if (mContentList.size() > 1) {
                yy = (float) (lineStartY * (1 - (mContentList.get(0).getRightPower() - 45f) / proportion));
                mPath.lineTo((float) (mWidth * 14 / 15.0), Math.min(lineStartY, yy));

                yy = (float) (lineStartY * (1 - (mContentList.get(1).getLeftPower() - 45f) / proportion));
                mPath.lineTo((float) (mWidth * 14 / 15.0), Math.min(lineStartY, yy));

                //第二段只显示前1/14处的功率
                float max = (float) (mContentList.get(1).getLeftPower() + (mContentList.get(1).getRightPower() - mContentList.get(1).getLeftPower()) / 14f);

                yy = (float) (lineStartY * (1 - (max - 45f) / proportion));
                mPath.lineTo(mWidth, Math.min(lineStartY, yy));

            } else {
                yy = (float) (lineStartY * (1 - (mContentList.get(0).getRightPower() - 45f) / proportion));
                mPath.lineTo(mWidth, Math.min(lineStartY, yy));
            }
            // Dropping to the baseline at the right edge closes the filled area.
            mPath.lineTo(mWidth, lineStartY);
            canvas.drawPath(mPath, mPaint);

            //历史区域
            float elapsedWidth = mElapsedTime * firstWidth / totalTime;  //elapsedTime/totalTime = currentWidth/firstWidth

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(getContext().getResources().getColor(R.color.yellow_ECA966));
            // The marker is a line between dots 6 px below the top and 6 px above the baseline.
            // The shaded rectangle over the elapsed part is drawn after it.
            canvas.drawCircle(elapsedWidth, lineStartY - 6, 6, mPaint);
            canvas.drawCircle(elapsedWidth, 6, 6, mPaint);
            canvas.drawLine(elapsedWidth, 6, elapsedWidth, lineStartY - 6, mPaint);

            //背景阴影
            mPaint.setColor(getContext().getResources().getColor(R.color.yellow_66ECA966));
            canvas.drawRect(0, 0, elapsedWidth, lineStartY, mPaint);

            //时间
            int textWidth = mTextRect.width() + 12;
            int textHeight = mTextRect.height() + 12;
            mPaint.setColor(getContext().getResources().getColor(R.color.yellow_ECA966));

            // The badge is centred near the marker x, shifted 6 px. x is clamped so the badge
            // stays inside the view: at most mWidth − textWidth and at least half the badge width,
            // and the left limit wins if both apply.
            float textLeft = elapsedWidth;
            if (elapsedWidth > (mWidth - textWidth)) {
                textLeft = (int) (mWidth - textWidth);
            }
            if (elapsedWidth <= (textWidth * 0.5f)) {
                textLeft = textWidth * 0.5f;
            }

            float centerY = lineStartY * 0.5f;
            canvas.drawRoundRect(textLeft + 6 - textWidth * 0.5f, centerY - (textHeight * 0.5f), textLeft + textWidth + 6 - textWidth * 0.5f, centerY + (textHeight * 0.5f), 8, 8, mPaint);

            mTextPaint.setColor(getContext().getResources().getColor(R.color.font_white));
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            // Restoring 18 dp here also sets the size the next frame measures with.
            mTextPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 18));
            canvas.drawText(DateUtil.INSTANCE.formatSecToMMSS(mRemainTime), textLeft + 12 - textWidth * 0.5f, centerY + mTextRect.height() / 2, mTextPaint);


            //功率实时曲线
            if (mProgressPath.isEmpty()) {
                mProgressPath.moveTo(0, lineStartY);
            }
            // Power becomes a percent of ftp clamped to 45..fakeMax; 150 W with ftp 200 gives 75.
            double powerPercent = (mPower * 100 / CourseHomeManager.INSTANCE.getFtp());  //实时百分比
            if (powerPercent < 45) {
                powerPercent = 45;
            }
            if (powerPercent > fakeMax) {
                powerPercent = fakeMax;
            }

            yy = (float) (lineStartY * (1 - (powerPercent - 45f) / proportion));
            mProgressPath.lineTo(elapsedWidth, yy);

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2f);
            mPaint.setColor(getContext().getResources().getColor(R.color.yellow_ECA966));
            canvas.drawPath(mProgressPath, mPaint);
        }

    }

}
