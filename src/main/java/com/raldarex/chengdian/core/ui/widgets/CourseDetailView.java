/*
 * Draws a course's power profile as a filled area chart over a time axis, with dashed lines at the
 * top and middle of the scale, a solid line at 100% of the stored ftp value, and a touch marker.
 * setCourseModel derives the scale top (fakeMax) and the time labels, and draw reads them on each
 * frame. onTouchEvent and updateView move the marker and show a CourseDetailTipFragment for the
 * segment under the finger, which is hidden 3 s after release. Powers are treated as percentages
 * of ftp, and the vertical axis starts at 45.
 */
package com.raldarex.chengdian.core.ui.widgets;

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
import com.raldarex.chengdian.core.model.CourseContent;
import com.raldarex.chengdian.core.model.CourseModel;
import com.raldarex.chengdian.core.ui.dialog.CourseDetailTipFragment;
import com.raldarex.chengdian.core.utils.DateUtil;
import com.raldarex.chengdian.core.utils.ScreenUtil;
import com.raldarex.chengdian.core.utils.course.FileStorage;

import java.util.ArrayList;

public class CourseDetailView extends View {

    /**
     * Bounds of the top-of-scale label, refreshed in each draw. Its height sets the band reserved
     * under the chart for the time labels and the offset of the reference-line labels.
     */
    private Rect mTextRect;
    private Paint mTextPaint;
    private Path mPath;
    private float mWidth;
    private float mHeight;
    private float mTextY;
    private float touchX, touchY;
    private float mTimeLineHeight;
    private float mTimeTextMargin;
    private float mTimeLineStartY;
    private float mTimeLineEndY;
    /**
     * Top of the vertical scale in percent, set by setCourseModel: at least 150, otherwise the
     * model's max power rounded up to a multiple of 50.
     */
    private double fakeMax;
    private double fakeMiddleMax;
    private CourseModel mModel;
    private Paint mPaint;
    private ArrayList<String> timeIndexList;
    /**
     * Hides the marker and dismisses the tip. It is created with the fragment on the first press,
     * posted 3 s after each release and removed on each new press.
     */
    private Runnable cancelTipDialogTask;
    private int ftp;
    /**
     * Set by updateView and cleared by the dismiss task; draw paints the vertical marker only
     * while it is true.
     */
    private boolean drawTipView = false;
    /**
     * Horizontal margin in px that updateView uses when placing the tip window against the
     * screen's right edge.
     */
    private final int screenMargin = ScreenUtil.INSTANCE.dp2px(getContext(), 32);

    private CourseDetailTipFragment mTipFragment;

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
        // Read once at construction; it converts the percentage scale into the watt values printed
        // on the reference lines.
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
     * A null model is ignored, so the last model stays. Example: max power 170 gives fakeMax 200
     * and fakeMiddleMax 50 + 155/2 = 127.5; max power 120 gives fakeMax 150 and 102.5.
     */
    public void setCourseModel(CourseModel mModel) {
        if (mModel == null) {
            return;
        }
        this.mModel = mModel;
        if (mModel.getMaxPower() <= 150) {
            fakeMax = 150;
        } else {
            if (mModel.getMaxPower() % 50 == 0) {
                fakeMax = mModel.getMaxPower();
            } else {
                fakeMax = (int) (mModel.getMaxPower() / 50 + 1) * 50;
            }
        }
        fakeMiddleMax = 50 + (fakeMax - 45) / 2;
        //加入时间
        timeIndexList = new ArrayList<>();
        // Under 5 s only the start and end are labelled, and the end label is built by hand as
        // 00:0N. From 5 s on, five labels fall at the quarters; for example, 600 s gives 0, 150,
        // 300, 450 and 600 s, each passed through formatSecToMMSS.
        if (mModel.getTotalTimes() < 5) {
            timeIndexList.add("00:00");
            timeIndexList.add("00:0" + mModel.getTotalTimes());
        } else {
            for (int i = 0; i <= 4; i++) {
                timeIndexList.add(DateUtil.INSTANCE.formatSecToMMSS(mModel.getTotalTimes() * i / 4));
            }
        }
        // postInvalidate lets a caller on any thread request the redraw.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    /**
     * Nothing is painted until a model is set. Later steps change mPaint's style, colour, width
     * and path effect, so the first lines restore the stroke state for the tick marks on each
     * frame.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (mModel != null) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(0f);
            mPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
            mTextPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
            //时间刻度
            String maxPowerStr = String.valueOf((int) (fakeMax * ftp / 100));
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            mTextPaint.getTextBounds(maxPowerStr, 0, maxPowerStr.length(), mTextRect);

            // Ticks are evenly spaced; five labels on a 1000 px view sit every 250 px. The first
            // and last ticks move 2 px inward, and their text is aligned left or right so it stays
            // inside the view; middle labels are centred on their tick.
            float timeWidth = mWidth / (timeIndexList.size() - 1);
            // Tick marks span mTimeLineHeight just above the text band. mTimeLineStartY is also
            // the chart baseline for every y mapping below.
            mTimeLineStartY = mHeight - mTextRect.height() - mTimeLineHeight - mTimeTextMargin * 2;
            mTimeLineEndY = mHeight - mTextRect.height() - mTimeTextMargin * 2;
            mTextY = mHeight - mTimeTextMargin;

            for (int i = 0; i < timeIndexList.size(); i++) {
                if (i == 0) {
                    canvas.drawLine(timeWidth * i + 2, mTimeLineStartY, timeWidth * i + 2, mTimeLineEndY, mPaint);
                    mTextPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(timeIndexList.get(i), 0, mTextY, mTextPaint);
                } else if (i == timeIndexList.size() - 1) {
                    canvas.drawLine(timeWidth * i - 2, mTimeLineStartY, timeWidth * i - 2, mTimeLineEndY, mPaint);
                    mTextPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(timeIndexList.get(i), mWidth, mTextY, mTextPaint);
                } else {
                    canvas.drawLine(timeWidth * i, mTimeLineStartY, timeWidth * i, mTimeLineEndY, mPaint);

                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(timeIndexList.get(i), timeWidth * i, mTextY, mTextPaint);
                }
            }

            //画线图
            double proportion = fakeMax - 45;    //功率比例基数
            // Power p maps to a y between the baseline (p = 45) and 5% of the height (p =
            // fakeMax), and values under 45 are clamped to 45. With fakeMax 150, p = 100 sits
            // 55/105 of the way up.
            mPath.reset();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(getContext().getResources().getColor(R.color.blue_4C758F));

            float xx = 0; //点的x轴
            float yy; //点的y轴
            // Each segment adds two points, one at its left power and one at its right power, with
            // x moving by the segment's share of totalTimes in between. The points join into one
            // outline that starts and ends on the baseline.
            for (int i = 0; i < mModel.getCourseItems().size(); i++) {
                CourseContent model = mModel.getCourseItems().get(i);

                if (i == 0) {
                    mPath.moveTo(xx, mTimeLineStartY);
                }
                yy = (float) (mTimeLineStartY - ((model.getLeftPower() < 45 ? 45 : model.getLeftPower()) - 45) / proportion * (mTimeLineStartY - mHeight * 0.05));
                mPath.lineTo(xx, yy);

                // Example: a 120 s segment in a 600 s course on a 1000 px view advances x by 200
                // px.
                xx = xx + (model.getTimes() * mWidth) / mModel.getTotalTimes();
                yy = (float) (mTimeLineStartY - ((model.getRightPower() < 45 ? 45 : model.getRightPower()) - 45) / proportion * (mTimeLineStartY - mHeight * 0.05));
                mPath.lineTo(xx, yy);

                if (i == mModel.getCourseItems().size() - 1) {
                    mPath.lineTo(xx, mTimeLineStartY);
                }
            }
            canvas.drawPath(mPath, mPaint);


            //划最高功率基准线
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2f);
            // This dash effect stays on mPaint through the middle line and is cleared only by the
            // reset below.
            mPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
            mPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
            mPath.reset();
            mPath.moveTo(0, (float) (mHeight * 0.05));
            mPath.lineTo(mWidth, (float) (mHeight * 0.05));
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawPath(mPath, mPaint);
            // Labels sit just under their line, offset by the text height plus 16 px, and show the
            // scale percent converted to watts through ftp.
            canvas.drawText(maxPowerStr, ScreenUtil.INSTANCE.dp2px(getContext(), 8), (float) (mHeight * 0.05) + mTextRect.height() + 16f, mTextPaint);


            //划中间功率线
            mPath.reset();
            // Uses the same mapping as the area chart, applied to fakeMiddleMax.
            float dis = (float) (mTimeLineStartY - (mTimeLineStartY - mHeight * 0.05) * (fakeMiddleMax - 45f) / (fakeMax - 45f));
            mPath.moveTo(0, dis);
            mPath.lineTo(mWidth, dis);
            canvas.drawPath(mPath, mPaint);
            canvas.drawText(String.valueOf((int) (fakeMiddleMax * ftp / 100)), ScreenUtil.INSTANCE.dp2px(getContext(), 8), dis + mTextRect.height() + 16f, mTextPaint);


            //FTP线
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2f);
            mPaint.setColor(getContext().getResources().getColor(R.color.font_white));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTextPaint.setColor(getContext().getResources().getColor(R.color.font_white));
            // 55 is 100 − 45, so this line marks 100% on the scale, which is the ftp value itself.
            float ftpDis = (float) (mTimeLineStartY - (mTimeLineStartY - mHeight * 0.05) * 55 / (fakeMax - 45f));
            canvas.drawLine(0, ftpDis, mWidth, ftpDis, mPaint);
            canvas.drawText("FTP " + ftp + "W", mWidth - ScreenUtil.INSTANCE.dp2px(getContext(), 8), ftpDis - 16f, mTextPaint);


            //触摸提示标记
            if (drawTipView) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(getContext().getResources().getColor(R.color.yellow_ECA966));
                // The marker runs from the top reference line down to the baseline at the last
                // clamped touch x.
                canvas.drawCircle(touchX, (float) (mHeight * 0.05), 6, mPaint);
                canvas.drawCircle(touchX, mTimeLineStartY - 3f, 6, mPaint);
                canvas.drawLine(touchX, mTimeLineStartY - 3, touchX, (float) (mHeight * 0.05), mPaint);
            }
        }
    }

    /**
     * Without a model, events go to the default handling. Otherwise every event returns true, so
     * the view keeps receiving move and up events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mModel == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                // A new press cancels a pending dismissal, so the tip stays up while the finger is
                // down.
                if (cancelTipDialogTask != null) {
                    removeCallbacks(cancelTipDialogTask);
                }

                // The tip window and its dismiss task are created once, on the first press, with
                // the model current at that time.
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
            case MotionEvent.ACTION_UP:
                if (cancelTipDialogTask != null) {
                    // The tip and marker are hidden 3 s after the finger lifts unless another
                    // press comes first.
                    postDelayed(cancelTipDialogTask, 3000);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                updateView((int) event.getX(), (int) event.getX());
                break;
        }
        return true;
    }

    /**
     * Clamps x to 3 px inside both edges and maps it to a course time; x 500 on a 1000 px view of
     * a 600 s course gives 300 s. At the edges the time is pinned to 0 or totalTimes.
     */
    private void updateView(float showX, float showY) {
        drawTipView = true;
        int time;
        if (showX > (mWidth - 3)) {
            showX = mWidth - 3;
            time = mModel.getTotalTimes();
        } else if (showX < 3) {
            showX = 3;
            time = 0;
        } else {
            time = Math.round(mModel.getTotalTimes() * showX / mWidth);
        }

        touchX = showX;
        touchY = showY;
        // The tip starts 12 px right of the touch, shifted by screenMargin. It is capped so that
        // its content width ends screenMargin before the screen's right edge.
        float showLeft = showX + screenMargin + 12;

        if (showLeft > ScreenUtil.INSTANCE.getScreenWidth(getContext()) - screenMargin - mTipFragment.getContentView().getWidth()) {
            showLeft = ScreenUtil.INSTANCE.getScreenWidth(getContext()) - screenMargin - mTipFragment.getContentView().getWidth();
        }

        //找到触摸时间所在的课程段
        int elapsed = 0;
        for (CourseContent contentModel : mModel.getCourseItems()) {
            elapsed += contentModel.getTimes();
            if (elapsed >= time) {
                invalidate();
                mTipFragment.showTipView(this, showLeft, (int) (mHeight * 0.525), time, contentModel);
                break;
            }
        }
        invalidate();
    }
}
