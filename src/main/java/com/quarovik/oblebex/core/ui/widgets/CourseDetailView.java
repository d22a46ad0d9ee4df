/*
 * Draws a course's power profile as a filled chart over a time axis, with dashed guide lines, an
 * FTP reference line and a touch-driven tip marker. setCourseModel works out the power-axis
 * ceiling and the time labels, and it must run first: draw and onTouchEvent return early while the
 * model is null. Power values are handled as percent of the FTP read from FileStorage at
 * construction. The chart floor is 45, the ceiling is fakeMax, and labels turn percents back into
 * watts using ftp. Touches move a vertical marker and show a CourseDetailTipFragment for the
 * segment under the finger; the tip is dismissed three seconds after the finger lifts.
 */
package com.quarovik.oblebex.core.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quarovik.oblebex.core.model.CourseContent;
import com.quarovik.oblebex.core.model.CourseModel;
import com.quarovik.oblebex.core.ui.R;
import com.quarovik.oblebex.core.ui.dialog.CourseDetailTipFragment;
import com.quarovik.oblebex.core.utils.DateUtil;
import com.quarovik.oblebex.core.utils.ScreenUtil;
import com.quarovik.oblebex.core.utils.course.FileStorage;

import java.util.ArrayList;

/**
 * 课程单页课程课详信息界面
 */
public class CourseDetailView extends View {

    private Paint mPaint;

    private Paint mTextPaint;

    private Path mPath;

    private CourseModel mModel;

    private float mWidth;

    private float mHeight;

    private float mTimeLineStartY;

    private float mTimeLineEndY;

    private float mTimeLineHeight;

    private float mTimeTextMargin;

    private Rect mTextRect;

    private ArrayList<String> timeIndexList;

    /**
     * Top of the power axis in percent-of-FTP units, drawn at 5% of the view height;
     * setCourseModel sets it.
     */
    private double fakeMax;

    /**
     * Percent value for the middle dashed guide line: half the axis range plus 50.
     */
    private double fakeMiddleMax;

    private float mTextY;

    /**
     * FTP in watts, read once in init; each watt label multiplies a percent value by it and
     * divides by 100.
     */
    private int ftp;

    /**
     * Created on the first ACTION_DOWN and reused after that.
     */
    private CourseDetailTipFragment mTipFragment;

    private float touchX, touchY;

    /**
     * Offset added to the view-local touch x when placing the tip, and also kept as a gap at the
     * screen's right edge. Field initializers run after the View constructor, so getContext
     * already works here.
     */
    private final int screenMargin = ScreenUtil.INSTANCE.dp2px(getContext(), 32);

    /**
     * Created together with the tip fragment; ACTION_DOWN cancels a pending run and ACTION_UP
     * schedules it again.
     */
    private Runnable cancelTipDialogTask;

    /**
     * Set by updateView and cleared only by the dismissal task; while it is true, draw adds the
     * yellow marker at touchX.
     */
    private boolean drawTipView = false;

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

        FileStorage fileStorage = new FileStorage();
        ftp = fileStorage.readForPower(getContext());
        mTimeLineHeight = ScreenUtil.INSTANCE.dp2px(getContext(), 4);
        mTimeTextMargin = ScreenUtil.INSTANCE.dp2px(getContext(), 1);
        mPath = new Path();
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
        mTextPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 10));
        mTextPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
        mTextRect = new Rect();
    }

    public void setCourseModel(CourseModel model) {
        if (model == null) return;

        mModel = model;
        // Rounds the model maximum up to a multiple of 50, with 150 as the floor. For example 173
        // gives 173/50 + 1 = 4, so 200; 200 stays 200; 120 becomes 150.
        fakeMax = model.getMaxPower() <= 150 ? 150 : model.getMaxPower() % 50 == 0 ? model.getMaxPower() : (int) (model.getMaxPower() / 50 + 1) * 50;
        // With fakeMax 200 this is 50 + 155/2 = 127.5.
        fakeMiddleMax  =  50 + (fakeMax - 45) / 2;


        timeIndexList = new ArrayList<>();
        // Courses under 5 s get only a start and an end label, built by hand, for example "00:00"
        // and "00:03". Longer courses get five labels at quarters of the total; 600 s gives 0,
        // 150, 300, 450 and 600 s.
        if (mModel.getTotalTimes() < 5) {
            timeIndexList.add("00:00");
            timeIndexList.add("00:0" + mModel.getTotalTimes());
        } else {
            for (int i = 0; i <= 4; i++) {
                timeIndexList.add(DateUtil.INSTANCE.formatSecToMMSS(mModel.getTotalTimes() * i / 4));
            }
        }

        // postInvalidate lets the model be set from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached for draw and updateView; both stay 0 until the first layout.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (mModel == null) return;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
        mTextPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
        // The ceiling converted to watts. Its bounds fill mTextRect, and that height also sizes
        // the time-axis strip at the bottom.
        String text = String.valueOf((int) (fakeMax * ftp / 100));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
        //时间线
        float timeIndexItemWidth = mWidth / (timeIndexList.size() - 1);
        // mTimeLineStartY is both the top of the tick marks and the chart baseline where power 45
        // sits. Ticks hang mTimeLineHeight below it, with the labels under them.
        mTimeLineStartY = mHeight - mTextRect.height() - mTimeLineHeight - mTimeTextMargin * 2;
        mTimeLineEndY = mHeight - mTextRect.height() - mTimeTextMargin * 2;
        mTextY = mHeight - mTimeTextMargin;
        for (int i = 0; i < timeIndexList.size(); i++) {
            if (i == 0) {
                // End ticks move 2 px inward and their labels align left and right, so neither is
                // clipped at the view edges.
                float timeLineX = i * timeIndexItemWidth + 2;
                canvas.drawLine(timeLineX, mTimeLineStartY, timeLineX, mTimeLineEndY, mPaint);
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(timeIndexList.get(i), 0, mTextY, mTextPaint);
            } else if (i == timeIndexList.size() - 1) {
                float timeLineX = i * timeIndexItemWidth - 2;
                canvas.drawLine(timeLineX, mTimeLineStartY, timeLineX, mTimeLineEndY, mPaint);
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(timeIndexList.get(i), mWidth, mTextY, mTextPaint);
            } else {
                float timeLineX = i * timeIndexItemWidth;
                canvas.drawLine(timeLineX, mTimeLineStartY, timeLineX, mTimeLineEndY, mPaint);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(timeIndexList.get(i), timeLineX, mTextY, mTextPaint);
            }
        }

        // The vertical scale spans percents 45 to fakeMax, mapped from mTimeLineStartY up to 5% of
        // the height.
        double range = fakeMax - 45;

        float start = 0f;
        //课程功率曲线
        mPath.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getContext().getResources().getColor(R.color.blue_4C758F));
        for (int i=0; i<mModel.getCourseItems().size();i++) {
            CourseContent content = mModel.getCourseItems().get(i);
            if (i==0) {
                mPath.moveTo(0, mTimeLineStartY);
            }

            // Powers below 45 are clamped to 45, so the area never dips under the baseline. With
            // fakeMax 200, a power of 100 sits (100 - 45) / 155, about 35%, of the way up.
            float toY = (float) (mTimeLineStartY - ((content.getLeftPower() < 45f ? 45f:content.getLeftPower()) - 45) / range * (mTimeLineStartY - mHeight * 0.05));
            // Each item draws a line to its left power at its start x. It then draws to its right
            // power at an x moved forward by its share of the total time. Ramps therefore show as
            // slopes and steps as vertical jumps.
            mPath.lineTo(start, toY);
            start += content.getTimes() * mWidth / mModel.getTotalTimes();
            toY = (float) (mTimeLineStartY - ((content.getRightPower() < 45f ? 45f:content.getRightPower()) - 45) / range * (mTimeLineStartY - mHeight * 0.05));
            mPath.lineTo(start, toY);
            if (i == (mModel.getCourseItems().size() - 1)) {
                // Going back to the baseline after the last item closes the area for the FILL
                // style.
                mPath.lineTo(start, mTimeLineStartY);
            }
        }
        canvas.drawPath(mPath, mPaint);


        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        // The dash effect stays on mPaint for both guide lines until the mPaint.reset before the
        // FTP line clears it.
        mPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        mPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
        //最高功率分割线
        mPath.reset();
        mPath.moveTo(0, (float) (mHeight * 0.05));
        mPath.lineTo(mWidth, (float) (mHeight * 0.05));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawPath(mPath, mPaint);
        canvas.drawText(text, ScreenUtil.INSTANCE.dp2px(getContext(), 8), (float) (mHeight * 0.05) + mTextRect.height() + 16,mTextPaint);

        //最高功率中间分割线
        mPath.reset();
        // Uses the same mapping as the curve, applied to fakeMiddleMax.
        float middleY = (float) (mTimeLineStartY - (mTimeLineStartY - mHeight * 0.05) * (fakeMiddleMax - 45) / (fakeMax - 45));
        mPath.moveTo(0, middleY);
        mPath.lineTo(mWidth, middleY);
        canvas.drawPath(mPath, mPaint);
        canvas.drawText(String.valueOf((int) (fakeMiddleMax * ftp / 100)), ScreenUtil.INSTANCE.dp2px(getContext(), 8), middleY + mTextRect.height() + 16,mTextPaint);

        //FTP 基准线
        mPaint.reset();
        // The reset above also cleared the dash effect and anti-aliasing, so the stroke settings
        // are rebuilt here.
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(getContext().getResources().getColor(R.color.font_white));
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        mTextPaint.setColor(getContext().getResources().getColor(R.color.font_white));
        // 55 is 100 minus the floor of 45, so this line marks 100% of FTP on the chart's scale.
        float ftpY = (float) (mTimeLineStartY - (mTimeLineStartY - (mHeight * 0.05))*(55) / (fakeMax - 45));
        canvas.drawLine(0,ftpY, mWidth,ftpY,mPaint);
        canvas.drawText("FTP " + ftp + "W", mWidth - ScreenUtil.INSTANCE.dp2px(getContext(), 8), ftpY - 16,mTextPaint);

        // The marker runs from the top guide line down to just above the baseline, at the clamped
        // touch x.
        if (drawTipView) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(getContext().getResources().getColor(R.color.yellow_ECA966));
            //绘制顶部圆点
            canvas.drawCircle(touchX, (float) (mHeight * 0.05), 6, mPaint);
            //绘制底部圆点
            canvas.drawCircle(touchX, mTimeLineStartY - 3, 6, mPaint);
            //绘制竖向线
            canvas.drawLine(touchX, mTimeLineStartY - 3, touchX, (float) (mHeight * 0.05), mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a model there is nothing to inspect, so the touch is not consumed.
        if (mModel == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                // A new press cancels any pending dismissal, so the tip stays up while the finger
                // is down.
                if (cancelTipDialogTask != null) {removeCallbacks(cancelTipDialogTask);}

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
                // While dragging, only the x coordinate drives the marker and the selected time.
                updateView((int)event.getX(),(int)event.getX());
                break;
            case MotionEvent.ACTION_UP:
                // The tip and marker are removed 3 s after the finger lifts, unless another press
                // cancels the task first.
                if (cancelTipDialogTask != null) {postDelayed(cancelTipDialogTask, 3000);}
                break;
            default:
                break;
        }
        // Consuming the event keeps ACTION_MOVE and ACTION_UP arriving at this view.
        return true;
    }

    private void updateView(float x, float y) {
        drawTipView = true;
        int time = 0;
        int selectedTime = 0;
        // The marker x stays 3 px inside either edge. Past the right edge the selection is the
        // full course time; past the left edge it stays 0. Otherwise it is proportional: x 300 on
        // a 600 px view of a 900 s course selects 450 s.
        if (x > mWidth - 3) {
            x = mWidth - 3;
            selectedTime = mModel.getTotalTimes();
        } else if (x < 3) {
            x = 3;
        } else {
            selectedTime = Math.round(mModel.getTotalTimes() * x / mWidth);
        }

        touchX = x;
        touchY = y;

        // The tip sits 12 px right of the marker in screen terms, and is pulled left so its right
        // edge stays screenMargin from the screen edge.
        float toolTipX = screenMargin + x + 12;
        float maxToolTipX = ScreenUtil.INSTANCE.getScreenWidth(getContext()) - screenMargin - mTipFragment.getContentView().getWidth();
        if (toolTipX > maxToolTipX) {toolTipX = maxToolTipX;}
        // Finds the first item whose running end time reaches the selected time. With items of 60
        // s and 120 s, 90 s falls in the second. If no item matches, the tip keeps its old content
        // but the marker is still redrawn.
        for (CourseContent content : mModel.getCourseItems()) {
            time += content.getTimes();
            if (time >= selectedTime ) {
                invalidate();
                // The tip is anchored at 52.5% of the view height.
                mTipFragment.showTipView(CourseDetailView.this, toolTipX, (int) (mHeight * 0.525),selectedTime ,content);
                break;
            }
        }
        invalidate();
    }
}
