/*
 * A horizontal slider drawn by hand: a rounded bar, a filled part up to the current value,
 * optional evenly spaced dividers, and a bitmap thumb that grows while dragged. The value lives in
 * mProgress between mMin and mMax. draw turns the value into a thumb x and records that x.
 * onTouchEvent uses the recorded x to decide whether a press grabs the thumb, and turns finger
 * movement back into a value. Listeners hear every change, with fromUser telling drags apart from
 * setProgress calls, and get onStopTrack when a touch ends.
 */
package com.raldarex.chengdian.core.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raldarex.chengdian.base.R;
import com.raldarex.chengdian.core.utils.ResUtil;
import com.raldarex.chengdian.core.utils.ScreenUtil;

public class CustomSeekBar extends View {
    private Paint mPaint;
    private int mTrackColor;
    private int mDividerColor;
    /**
     * Thumb radius at rest and while dragging. The active radius also sets how far the bar is
     * inset from each side, so the enlarged thumb fits.
     */
    private float mNormalRadius;
    private float mActiveRadius;
    private float mIntervalCount;
    private float mMax;
    private float mMin;
    private float mProgress;
    private float mHeight;
    private float mWidth;
    private float mBarHeight;
    /**
     * x of the thumb centre as of the last draw; touch hit-testing reads it, so it is 0 until the
     * first draw.
     */
    private float mThumbCenterX;
    /**
     * Offset between the press point and the thumb centre, kept during a drag so the thumb does
     * not jump under the finger.
     */
    private float dx;
    private int mBgColor;

    public interface OnProgressChangedListener {
        void onProgressChanged(CustomSeekBar seekBar, int progress, boolean fromUser);

        void onStopTrack();
    }

    private OnProgressChangedListener mProgressListener;
    private Bitmap thumbImg;
    private Rect imgRect;
    private float touchX;
    /**
     * True between a press on the thumb and the end of that touch; it enlarges the thumb and lets
     * move events change the value.
     */
    private boolean mTracking = false;

    public void setProgressListener(OnProgressChangedListener progressListener) {
        this.mProgressListener = progressListener;
    }

    public float getProgress() {
        return mProgress;
    }

    public CustomSeekBar(Context context) {
        super(context);
        init(null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getContext().getResources().getColor(R.color.blue_5DA7CD));
        // When built from code, the same defaults as for the styled attributes apply.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, com.raldarex.chengdian.core.R.styleable.CustomSeekBar, 0, 0);
            mBgColor = ta.getColor(com.raldarex.chengdian.core.R.styleable.CustomSeekBar_background_color_seekbar, ResUtil.Companion.getColor(R.color.gray_939393));
            mTrackColor = ta.getColor(com.raldarex.chengdian.core.R.styleable.CustomSeekBar_track_color_seekbar, ResUtil.Companion.getColor(R.color.color_36E2CB));
            mDividerColor = ta.getColor(com.raldarex.chengdian.core.R.styleable.CustomSeekBar_divider_color_seekbar, ResUtil.Companion.getColor(R.color.white));

            mIntervalCount = ta.getInt(com.raldarex.chengdian.core.R.styleable.CustomSeekBar_divider_count_seekbar, 0);
            mMin = ta.getInt(com.raldarex.chengdian.core.R.styleable.CustomSeekBar_min, 0);
            mMax = ta.getInt(com.raldarex.chengdian.core.R.styleable.CustomSeekBar_max, 100);
            mProgress = ta.getFloat(com.raldarex.chengdian.core.R.styleable.CustomSeekBar_progress, mMin);
            ta.recycle();
        } else {
            mBgColor = ResUtil.Companion.getColor(R.color.gray_939393);
            mTrackColor = ResUtil.Companion.getColor(R.color.color_36E2CB);
            mDividerColor = ResUtil.Companion.getColor(R.color.white);
            mMax = 100;
        }

        mBarHeight = ScreenUtil.INSTANCE.dp2px(getContext(), 4);
        mNormalRadius = ScreenUtil.INSTANCE.dp2px(getContext(), 10);
        mActiveRadius = ScreenUtil.INSTANCE.dp2px(getContext(), 14);
        thumbImg = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_thumb);
        imgRect = new Rect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    /**
     * The value is stored as given, without clamping to the range, and the listener gets the
     * rounded value with fromUser false.
     */
    public void setProgress(float progress) {
        this.mProgress = progress;
        if (mProgressListener != null) {
            mProgressListener.onProgressChanged(this, Math.round(progress), false);
        }

        postInvalidate();
    }

    public void setIntervalCount(int count) {
        this.mIntervalCount = count;
        postInvalidate();
    }

    /**
     * Does not request a redraw; the new colours show the next time the view is drawn.
     */
    public void setColor(int bgColor, int trackColor) {
        this.mBgColor = bgColor;
        this.mTrackColor = trackColor;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float min = mActiveRadius;
        float max = mWidth - mActiveRadius;
        //bg
        mPaint.setColor(mBgColor);
        canvas.drawRoundRect(min, mHeight / 2 - mBarHeight / 2, max, mHeight / 2 + mBarHeight / 2, mBarHeight / 2, mBarHeight / 2, mPaint);
        //progress
        mPaint.setColor(mTrackColor);
        // Maps the value linearly onto the inset bar, e.g. width 440, active radius 40, range 0 to
        // 100 and value 50 give 50 * 360 / 100 + 40 = 220.
        float progressLength = ((mProgress - mMin) * (max - min) / (mMax - mMin)) + mActiveRadius;
        canvas.drawRoundRect(min, mHeight / 2 - mBarHeight / 2, progressLength, mHeight / 2 + mBarHeight / 2, mBarHeight / 2, mBarHeight / 2, mPaint);
        //divider
        float intervalLength = (max - min) / (mIntervalCount + 1);
        mPaint.setColor(mDividerColor);
        for (int i = 0; i < mIntervalCount; i++) {
            canvas.drawRect(mActiveRadius + (intervalLength * (i + 1)) - 4, 0, mActiveRadius + (intervalLength * (i + 1)), mHeight + 4, mPaint);
        }
        //thumb
        mThumbCenterX = progressLength;
        mPaint.setColor(mTrackColor);
        // The bitmap is scaled into a square of side 2 * radius around the thumb centre, and the
        // square is larger while dragging.
        float radius = mTracking ? mActiveRadius : mNormalRadius;
        imgRect.setEmpty();
        imgRect.set((int) (progressLength - radius),
                (int) (mHeight / 2 - radius),
                (int) (progressLength + radius),
                (int) (mHeight / 2 + radius));
        canvas.drawBitmap(thumbImg, null, imgRect, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as scrolling containers from taking over the gesture;
                // released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchX = (int) event.getX();
                // Only start dragging when the touch lands near the thumb
                if (touchX < mThumbCenterX + 60 && touchX > mThumbCenterX - 60) {
                    mTracking = true;
                    dx = touchX - mThumbCenterX;
                    return true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Positions are truncated to whole pixels.
                float currentX = (int) event.getX();
                if (mTracking) {
                    // Clamps the thumb centre to the ends of the bar, then inverts the mapping
                    // used in draw, e.g. thumb x 220 with the sizes above gives (220 - 40) * 100 /
                    // 360 + 0 = 50.
                    float tempTouchOffsetX = currentX - dx;
                    if (tempTouchOffsetX < mActiveRadius) {
                        tempTouchOffsetX = mActiveRadius;
                    }
                    if (tempTouchOffsetX > mWidth - mActiveRadius) {
                        tempTouchOffsetX = mWidth - mActiveRadius;
                    }
                    tempTouchOffsetX = tempTouchOffsetX - mActiveRadius;

                    mProgress = tempTouchOffsetX * (mMax - mMin) / (mWidth - mActiveRadius * 2) + mMin;
                    // Touch handling runs on the UI thread, so invalidate is enough here; the
                    // listener gets the rounded value with fromUser true.
                    invalidate();
                    if (mProgressListener != null) {
                        mProgressListener.onProgressChanged(this, Math.round(mProgress), true);
                    }
                    return true;
                } else {
                    break;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // onStopTrack is called on each up or cancel that reaches this view, whether or
                // not the touch began on the thumb.
                mTracking = false;
                if (mProgressListener != null) {
                    mProgressListener.onStopTrack();
                }
                invalidate();
                break;
        }
        // Presses away from the thumb and moves without a drag fall through to the default View
        // handling.
        return super.onTouchEvent(event);
    }
}
