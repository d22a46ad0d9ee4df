/*
 * Draws a course's power profile as a filled shape over a time axis, with two dashed reference
 * lines, a solid ftp line and a touch marker that opens a tip popup for the segment under the
 * finger. Call setCourseModel first: it sets fakeMax, fakeMiddleMax and the axis labels, and until
 * a model is set, draw paints nothing of its own and onTouchEvent falls back to the default
 * handling. Powers are percentages of ftp, clamped below at 45, so the vertical scale runs from 45
 * at the top of the axis ticks up to fakeMax at 5% of the view height. Touches update touchX and
 * drawTipView, which draw reads, and lifting the finger schedules the popup to close three seconds
 * later.
 */
package com.raldarex.chengdian.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raldarex.chengdian.base.R;
import com.raldarex.chengdian.helpers.DateUtil;
import com.raldarex.chengdian.helpers.ScreenUtil;
import com.raldarex.chengdian.ui.dialog.CourseDetailTipFragment;
import com.raldarex.chengdian.ui.model.CourseContent;
import com.raldarex.chengdian.ui.model.CourseModel;
import com.raldarex.chengdian.ui.model.FileStorage;

import java.util.ArrayList;

public class CourseDetailView extends View {

    private float mWidth;  // View宽度
    private float mHeight; // View高度
    private Paint mPaint;
    private Paint mTextPaint;
    private Path mPath;
    /**
     * X of the tip marker; updateView keeps it between 3 and mWidth - 3 px.
     */
    private float touchX;
    private float touchY;

    /**
     * Created on the first ACTION_DOWN with the model current at that moment, then reused for
     * later touches.
     */
    private CourseDetailTipFragment mTipFragment;
    private float mTextY;
    private Rect mTextRect;  // 文字的矩形范围
    /**
     * Field initializers run after the View constructor, so getContext() is already available
     * here; the value shifts the touch x before the popup is placed in screen coordinates.
     */
    private final int screenMargin = ScreenUtil.INSTANCE.dp2px(getContext(), 32);
    private boolean drawTipView = false;

    private float mTimeLineStartY;     // 时间轴起始的Y坐标
    private float mTimeLineEndY;       // 时间轴结束的Y坐标
    private float mTimeLineHeight;    // 时间轴的端点高度
    private float mTimeTextMargin; // 时间轴端点与文字的边距

    /**
     * Top of the vertical scale, as a percent of ftp, drawn at 5% of the view height.
     */
    private double fakeMax; //假想的最大值
    /**
     * Example: with fakeMax 150 this is 50 + 105 / 2 = 102.5, which is 2.5 above the true midpoint
     * between 45 and 150.
     */
    private double fakeMiddleMax; // 假想的中间值


    private ArrayList<String> timeIndexList; // 时间轴的文字

    /**
     * Power in watts; percent values are multiplied by it and divided by 100 to get the watt
     * labels.
     */
    private int ftp;

    /**
     * Posted on ACTION_UP and removed on the next ACTION_DOWN, so touching again keeps the popup
     * open.
     */
    private Runnable cancelTipDialogTask;

    private CourseModel mModel; // 当前课程的Model对象

    public CourseDetailView(Context context) {
        super(context);
        init();
    }

    public CourseDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CourseDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        ftp = new FileStorage().readForPower(getContext());

        mTimeLineHeight = ScreenUtil.INSTANCE.dp2px(getContext(), 4);
        mTimeTextMargin = ScreenUtil.INSTANCE.dp2px(getContext(), 1);

        mPath = new Path();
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
    }

    /**
     * A null model is ignored and the previous model, if any, stays in use.
     */
    public void setCourseModel(CourseModel model) {
        if (model == null) {
            return;
        }
        mModel = model;
        // 修正最大值，这里假设了时间轴最小的百分比是45%，向上取50的倍数
        fakeMax = mModel.getMaxPower() <= 150 ? 150 : mModel.getMaxPower() % 50 == 0.0 ? mModel.getMaxPower() : ((int) (mModel.getMaxPower() / 50.0 + 1) * 50);
        fakeMiddleMax = 50 + (fakeMax - 45) / 2.0D;

        timeIndexList = new ArrayList<>();

        // Under 5 seconds there are only two labels, and the count fits one digit. Otherwise there
        // are five labels at quarter points, rounded down, e.g. 250 s gives 0, 62, 125, 187 and
        // 250.
        if (mModel.getTotalTimes() < 5) {
            timeIndexList.add("00:00");
            timeIndexList.add("00:0" + mModel.getTotalTimes());
        } else {
            for (int i = 0; i <= 4; i++) {
                timeIndexList.add(DateUtil.INSTANCE.formatSecToMMSS(mModel.getTotalTimes() * i / 4));
            }
        }

        // postInvalidate also works when called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Measured size is used; before the first layout both are 0 and the view draws into no
        // space.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (mModel == null) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(0f);
        mPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
        mTextPaint.setColor(getContext().getResources().getColor(R.color.font_gray));

        // Example: fakeMax 150 and ftp 200 give "300". This text is also measured to get the label
        // height used for the axis layout below.
        String ftpText = String.valueOf((int) (fakeMax * ftp / 100));

        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.getTextBounds(ftpText, 0, ftpText.length(), mTextRect);
        // Five labels give four segments of mWidth / 4; the two-label case gives one segment
        // spanning the whole width.
        float timeLineWidth = mWidth / (timeIndexList.size() - 1); // 时间轴每段的实际长度

        // Layout from the bottom: label baseline one margin above the bottom, then the text height
        // and another margin, then the tick. mTimeLineStartY is both the tick top and the baseline
        // of the power shape.
        mTimeLineStartY = mHeight - mTextRect.height() - mTimeLineHeight - 2 * mTimeTextMargin;
        mTimeLineEndY = mHeight - mTextRect.height() - 2 * mTimeTextMargin;
        mTextY = mHeight - mTimeTextMargin;

        for (int i = 0; i < timeIndexList.size(); i++) {
            float cx;
            if (i == 0) {
                // The end ticks are moved 2 px inward so their strokes are not cut off at the view
                // edges; the end labels are aligned left or right so they stay inside the view.
                cx = i * timeLineWidth + 2;
                canvas.drawLine(cx, mTimeLineStartY, cx, mTimeLineEndY, mPaint);
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(timeIndexList.get(i), 0, mTextY, mTextPaint);
            } else if (i == timeIndexList.size() - 1) {
                cx = i * timeLineWidth - 2;
                canvas.drawLine(cx, mTimeLineStartY, cx, mTimeLineEndY, mPaint);
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(timeIndexList.get(i), mWidth, mTextY, mTextPaint);
            } else {
                cx = i * timeLineWidth;
                canvas.drawLine(cx, mTimeLineStartY, cx, mTimeLineEndY, mPaint);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(timeIndexList.get(i), cx, mTextY, mTextPaint);
            }
        }

        // Span of the scale in percent points, from 45 up to fakeMax.
        double top = (fakeMax - 45);
        /*
        画前景
         */
        mPath.reset();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getContext().getResources().getColor(R.color.blue_4C758F));

        float preleftX = 0, prerightX;

        // Each item takes getTimes() / getTotalTimes() of the width. The path climbs at the item's
        // left edge, slopes to its right power, and the next item starts at the same x, so a
        // change in power shows as a vertical edge. The last point returns to the axis so the fill
        // closes.
        for (int i = 0; i < mModel.getCourseItems().size(); i++) {
            CourseContent item = mModel.getCourseItems().get(i);
            if (i == 0) {
                mPath.moveTo(preleftX, mTimeLineStartY);
            }
            // Maps 45 to mTimeLineStartY and fakeMax to 5% of the height. Example: start 400,
            // height 500, fakeMax 150, power 97.5 gives 400 - 52.5 / 105 * 375 = 212.5.
            float leftY = (float) (mTimeLineStartY - ((item.getLeftPower() < 45 ? 45 : item.getLeftPower()) - 45) / top * (mTimeLineStartY - (mHeight * 0.05)));
            mPath.lineTo(preleftX, leftY);

            prerightX = preleftX + (item.getTimes() * mWidth / mModel.getTotalTimes());
            float rightY = (float) (mTimeLineStartY - ((item.getRightPower() < 45 ? 45 : item.getRightPower()) - 45) / top * (mTimeLineStartY - (mHeight * 0.05)));
            mPath.lineTo(prerightX, rightY);
            preleftX = prerightX;

            if (i == mModel.getCourseItems().size() - 1) {
                mPath.lineTo(prerightX, mTimeLineStartY);
            }
        }

        canvas.drawPath(mPath, mPaint);

        /*
          画参考虚线
         */
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2f);
        // The dash effect stays on mPaint until the reset before the ftp line.
        mPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        mPaint.setColor(getContext().getResources().getColor(R.color.font_gray));

        mPath.reset();
        // The top dashed line marks fakeMax and is labelled with ftpText.
        mPath.moveTo(0, (float) (mHeight * 0.05));
        mPath.lineTo(mWidth, (float) (mHeight * 0.05));

        mTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawPath(mPath, mPaint);
        // The label sits 8dp from the left and one text height plus 16 px below the line.
        canvas.drawText(ftpText, ScreenUtil.INSTANCE.dp2px(getContext(), 8), (float) (mHeight * 0.05) + mTextRect.height() + 16, mTextPaint);

        mPath.reset();
        // Same mapping as the power shape, applied to fakeMiddleMax.
        float y2 = (float) (mTimeLineStartY - (mTimeLineStartY - mHeight * 0.05) * (fakeMiddleMax - 45) / (fakeMax - 45));
        mPath.moveTo(0, y2);
        mPath.lineTo(mWidth, y2);
        canvas.drawPath(mPath, mPaint);
        canvas.drawText(String.valueOf((int) (fakeMiddleMax * ftp / 100)), ScreenUtil.INSTANCE.dp2px(getContext(), 8), y2 + mTextRect.height() + 16, mTextPaint);

        // 绘制FTP线
        mPaint.reset();
        // The paint was reset just above, so the dash effect is gone and the FTP line is solid.
        mPaint.setAntiAlias(true);
        // Antialiasing and dithering are set again because reset cleared them along with the dash
        // effect.
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2f);
        mPaint.setColor(getContext().getResources().getColor(R.color.font_white));
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        mTextPaint.setColor(getContext().getResources().getColor(R.color.font_white));
        // 55 is 100 - 45, so this line marks 100% of ftp. With fakeMax 150 it sits 55 / 105 of the
        // way from the axis to the top line.
        float y1 = (float) (mTimeLineStartY - (mTimeLineStartY - mHeight * 0.05) * 55 / (fakeMax - 45));
        canvas.drawLine(0, y1, mWidth, y1, mPaint);
        // The label is right-aligned 8dp from the right edge and 16 px above the line.
        canvas.drawText("FTP " + ftp + "W", mWidth - ScreenUtil.INSTANCE.dp2px(getContext(), 8), y1 - 16, mTextPaint);

        // 绘制提示
        if (drawTipView) {
            // A circle at the top reference line and another just above the axis, joined by a
            // vertical line at touchX. The line uses the 2 px stroke width set for the ftp line.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(getContext().getResources().getColor(R.color.yellow_ECA966));
            canvas.drawCircle(touchX, (float) (mHeight * 0.05), 6, mPaint);
            canvas.drawCircle(touchX, mTimeLineStartY - 3, 6, mPaint);
            canvas.drawLine(touchX, mTimeLineStartY - 3, touchX, (float) (mHeight * 0.05), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mModel == null) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                // Cancels a pending dismiss so a new touch keeps the popup visible.
                if (cancelTipDialogTask != null) {
                    removeCallbacks(cancelTipDialogTask);
                }
                // The popup and its dismiss task are created once and kept for later touches.
                if (mTipFragment == null) {
                    cancelTipDialogTask = () -> {
                        if (mTipFragment != null && mTipFragment.isShowing()) {
                            drawTipView = false;
                            invalidate();
                            mTipFragment.dismiss();
                        }
                    };
                    mTipFragment = new CourseDetailTipFragment(getContext(), mModel);
                }
                updateView(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves re-run updateView so the marker and popup follow the finger.
                updateView((int) event.getX(), (int) event.getX());
                break;
            case MotionEvent.ACTION_UP:
                if (cancelTipDialogTask != null) {
                    // After 3000 ms the task hides the marker, redraws and dismisses the popup if
                    // it is showing.
                    postDelayed(cancelTipDialogTask, 3000);
                }
                break;
        }
        // Returning true keeps the move and up events of this gesture coming to this view.
        return true;
    }

    private void updateView(float x, float y) {
        drawTipView = true;
        float newX;
        int totalTime;
        // Within 3 px of an edge, x snaps inward and the time snaps to 0 or the total. Otherwise
        // the time is proportional: width 1000, total 600 s and x 250 give 150 s.
        if (x > mWidth - 3) {
            newX = mWidth - 3;
            totalTime = mModel.getTotalTimes();
        } else if (x < 3) {
            newX = 3;
            totalTime = 0;
        } else {
            newX = x;
            totalTime = Math.round(mModel.getTotalTimes() * x / mWidth);
        }
        touchX = newX;
        touchY = y;
        // Adds screenMargin plus 12 px to the view x, then limits the result so the popup's right
        // edge stays screenMargin inside the screen width.
        newX = newX + screenMargin + 12;
        float targetX = (newX > ScreenUtil.INSTANCE.getScreenWidth(getContext()) - screenMargin - mTipFragment.getContentView().getWidth()) ? ScreenUtil.INSTANCE.getScreenWidth(getContext()) - screenMargin - mTipFragment.getContentView().getWidth() : newX;

        int pivot = 0;
        // Finds the first item whose running end time reaches totalTime. Example: times 60 and 120
        // with totalTime 100 pick the second item. If the time lies beyond the sum of all items,
        // no popup is shown.
        for (CourseContent content : mModel.getCourseItems()) {
            pivot += content.getTimes();
            if (pivot >= totalTime) {
                invalidate();
                // The popup is placed at 52.5% of the view height.
                mTipFragment.showTipView(this, targetX, (int) (mHeight * 0.525), totalTime, content);
                break;
            }
        }
        // Redraws even when no item matched, so the marker still follows the touch.
        invalidate();
    }
}
