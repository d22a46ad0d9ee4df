/*
 * A horizontal slider drawn by hand: a rounded bar, a filled track up to the thumb, optional
 * divider marks and a bitmap thumb. Progress is a float between mMin and mMax; draw turns it into
 * a thumb x on a bar inset by mActiveRadius at both ends, and dragging turns the finger x back
 * with the inverse formula. draw caches the thumb position in mThumbCenterX, which the touch
 * handler uses to decide whether a press starts a drag. Changes reach OnProgressChangedListener
 * with the progress rounded to an int.
 */
package com.quarovik.oblebex.core.ui.widgets;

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

import com.quarovik.oblebex.core.ui.R;
import com.quarovik.oblebex.core.utils.ResUtil;
import com.quarovik.oblebex.core.utils.ScreenUtil;

public class CustomSeekBar extends View {
    private Paint mPaint;

    private int mBgColor;
    private int mTrackColor;
    private int mDividerColor;
    /**
     * Counts divider marks, not segments; n marks split the bar into n + 1 equal parts.
     */
    private float mIntervalCount;

    private float mBarHeight;
    private float mNormalRadius;
    /**
     * Thumb radius while dragging, and also the inset of both bar ends, so the enlarged thumb
     * stays inside the view.
     */
    private float mActiveRadius;


    private float mWidth;
    private float mHeight;
    private float mProgress;
    private float mMin;
    private float mMax;
    /**
     * Thumb center x from the last draw; it is 0 until the first draw has run.
     */
    private float mThumbCenterX;
    private boolean mTracking = false;

    private Bitmap thumbImg;
    private Rect imgRect;

    public CustomSeekBar(Context context) {
        super(context);
        // Without attributes, the same defaults as for the styled attributes apply. Draw and drag
        // divide by mMax - mMin.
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

    public interface OnProgressChangedListener {
        /**
         * fromUser is true for drag moves and false for setProgress.
         */
        void onProgressChanged(CustomSeekBar seekBar, int progress, boolean fromUser);

        /**
         * Called on every release or cancel, whether or not a drag was in progress.
         */
        void onStopTrack();
    }

    private OnProgressChangedListener mProgressListener;

    public void setProgressListener(OnProgressChangedListener listener) {
        mProgressListener = listener;
    }

    public float getProgress() {
        return mProgress;
    }

    private void init(AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getContext().getResources().getColor(R.color.blue_5DA7CD));

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.quarovik.oblebex.core.R.styleable.CustomSeekBar, 0, 0);
            mBgColor = typedArray.getColor(com.quarovik.oblebex.core.R.styleable.CustomSeekBar_background_color_seekbar, ResUtil.Companion.getColor(R.color.gray_939393));
            mTrackColor = typedArray.getColor(com.quarovik.oblebex.core.R.styleable.CustomSeekBar_track_color_seekbar, ResUtil.Companion.getColor(R.color.color_36E2CB));
            mDividerColor = typedArray.getColor(com.quarovik.oblebex.core.R.styleable.CustomSeekBar_divider_color_seekbar, ResUtil.Companion.getColor(R.color.white));
            mIntervalCount = typedArray.getInt(com.quarovik.oblebex.core.R.styleable.CustomSeekBar_divider_count_seekbar, 0);
            mMin = typedArray.getInt(com.quarovik.oblebex.core.R.styleable.CustomSeekBar_min, 0);
            mMax = typedArray.getInt(com.quarovik.oblebex.core.R.styleable.CustomSeekBar_max, 100);
            // Progress defaults to the configured minimum; min and max are read as integers
            // although they are held as floats.
            mProgress = typedArray.getFloat(com.quarovik.oblebex.core.R.styleable.CustomSeekBar_progress, mMin);
            typedArray.recycle();
        } else {
            mBgColor = ResUtil.Companion.getColor(R.color.gray_939393);
            mTrackColor = ResUtil.Companion.getColor(R.color.color_36E2CB);
            mDividerColor = ResUtil.Companion.getColor(R.color.white);
            mMax = 100;
        }

        mBarHeight = ScreenUtil.INSTANCE.dp2px(getContext(), 4);

        mNormalRadius = ScreenUtil.INSTANCE.dp2px(getContext(), 10);
        mActiveRadius = ScreenUtil.INSTANCE.dp2px(getContext(), 14);

        //设置圆形图片
        thumbImg = BitmapFactory.decodeResource(getContext().getResources(), com.quarovik.oblebex.core.R.mipmap.icon_thumb);
        imgRect = new Rect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    public void setProgress(float progress) {
        // The value is not clamped to mMin..mMax, and the listener is told even when it has not
        // changed.
        mProgress = progress;
        if (mProgressListener != null)
            mProgressListener.onProgressChanged(this, Math.round(progress), false);
        postInvalidate();
    }

    public void setIntervalCount(int count) {
        mIntervalCount = count;
        postInvalidate();
    }

    public void setColor(int bgColor, int trackColor) {
        mBgColor = bgColor;
        // The colors are only stored and show at the next redraw.
        mTrackColor = trackColor;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float startX = mActiveRadius;
        float endX = mWidth - mActiveRadius;

        //绘制背景
        mPaint.setColor(mBgColor);
        canvas.drawRoundRect(startX, mHeight / 2 - mBarHeight / 2, endX, mHeight / 2 + mBarHeight / 2, mBarHeight / 2, mBarHeight / 2, mPaint);
        mPaint.setColor(mTrackColor);
        // With min 0, max 100, progress 25 and a bar 400 px long, the thumb center is 100 px past
        // the bar start.
        float thumbCenterX = (mProgress - mMin) * (endX - startX) / (mMax - mMin) + mActiveRadius;
        canvas.drawRoundRect(startX, mHeight / 2 - mBarHeight / 2, thumbCenterX, mHeight / 2 + mBarHeight / 2, mBarHeight / 2, mBarHeight / 2, mPaint);

        //绘制间隔
        float gap = (endX - startX) / (mIntervalCount + 1);
        mPaint.setColor(mDividerColor);
        for (int i = 0; i < mIntervalCount; i++) {
            float dividerX = mActiveRadius + (i + 1) * gap;
            // Each mark is a 4 px wide strip that ends at its position and runs the full height.
            canvas.drawRect(dividerX - 4, 0, dividerX, mHeight + 4, mPaint);
        }

        mThumbCenterX = thumbCenterX;
        //绘制滑块
        mPaint.setColor(mTrackColor);
        imgRect.setEmpty();
        // The thumb grows from the normal to the active radius while it is dragged.
        float radius = mTracking ? mActiveRadius : mNormalRadius;
        imgRect.set((int) (thumbCenterX - radius), (int) (mHeight / 2 - radius), (int) (thumbCenterX + radius), (int) (mHeight / 2 + radius));
        canvas.drawBitmap(thumbImg, null, imgRect, mPaint);
    }


    private float touchX;
    private float dx;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The parent is asked not to intercept, so a scrolling container does not take
                // over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchX = (int) event.getX();
                //只有按在滑块附近才开始拖动
                if (touchX < mThumbCenterX + 60 && touchX > mThumbCenterX - 60) {
                    mTracking = true;
                    dx = touchX - mThumbCenterX;
                    return true;
                }
                // Presses away from the thumb go to the default View handling.
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = (int) event.getX();
                if (mTracking) {
                    currentX = currentX - dx;
                    // The x is clamped to the bar ends first, so dragged progress stays within
                    // mMin..mMax.
                    currentX = currentX < mActiveRadius ? mActiveRadius : currentX;
                    currentX = currentX > (mWidth - mActiveRadius) ? mWidth - mActiveRadius : currentX;
                    // Inverse of the mapping in draw; mWidth - 2 * mActiveRadius is the bar length
                    // used there.
                    mProgress = (mMax - mMin) * (currentX - mActiveRadius) / (mWidth - mActiveRadius * 2) + mMin;
                    invalidate();
                    if (mProgressListener != null) {
                        mProgressListener.onProgressChanged(this, Math.round(mProgress), true);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release or cancel ends any drag, returns the thumb to its normal size on the
                // redraw and lets the parent intercept again.
                getParent().requestDisallowInterceptTouchEvent(false);
                mTracking = false;
                if (mProgressListener != null)
                    mProgressListener.onStopTrack();
                invalidate();
                break;
            default:
        }
        return super.onTouchEvent(event);
    }
}
