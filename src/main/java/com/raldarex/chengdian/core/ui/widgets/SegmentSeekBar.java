/*
 * Draws a segmented track over the standard seek bar once a segment count has been set. After the
 * superclass draws, onDraw splits the padded content width into equal parts. Each part except the
 * last is a light block followed by an 8 px dark gap; the last part is entirely dark. The size
 * comes from onSizeChanged, and setSegmentCount triggers the redraw.
 */
package com.raldarex.chengdian.core.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.raldarex.chengdian.base.R;

public class SegmentSeekBar extends AppCompatSeekBar {

    /**
     * Zero, the default, turns the overlay off entirely; see onDraw.
     */
    private int segmentCount;
    private float itemWidth;//滑块间间隔
    /**
     * Measured size including padding, cached on each size change; onDraw subtracts the padding to
     * get the content box.
     */
    private int mWidth, mHeight;//绘制背景的大小
    private Paint mPaint;//绘笔
    private boolean reverse;

    public SegmentSeekBar(Context context) {
        super(context);
        init();
    }

    public SegmentSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SegmentSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置滑块数量
     */
    public void setSegmentCount(int count, boolean rotate) {
        segmentCount = count;
        reverse = rotate;
        // postInvalidate only schedules a redraw, so this can also be called from a non-UI thread.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The superclass has already drawn by this point, so a zero count leaves a plain seek bar;
        // returning also avoids dividing by zero below.
        if (segmentCount == 0) {
            return;
        }
        int sc = canvas.save();
        int width = mWidth - getPaddingLeft() - getPaddingRight();
        int height = mHeight - getPaddingTop() - getPaddingBottom();
        // Example: mWidth 420 with 10 px padding on each side and 4 segments gives width 400, so
        // itemWidth is 100.
        itemWidth = width / (float) segmentCount;
        for (int i = 0; i < segmentCount; i++) {
            // The last segment gets no trailing gap; with the numbers above it is dark from x=310
            // to x=410.
            if (i == segmentCount - 1) {
                mPaint.setColor(getContext().getResources().getColor(R.color.blue_4C758F));
                canvas.drawRect(getPaddingLeft() + itemWidth * (i),
                        getPaddingTop(),
                        getPaddingLeft() + itemWidth * (i + 1),
                        getPaddingTop() + height, mPaint);
            } else {
                mPaint.setColor(getContext().getResources().getColor(R.color.blue_76EEFF));
                // The light block stops 8 px short of the segment boundary, so segment 0 spans
                // x=10 to 102 in the example.
                canvas.drawRect(getPaddingLeft() + itemWidth * i,
                        getPaddingTop(),
                        getPaddingLeft() + itemWidth * (i + 1) - 8,
                        getPaddingTop() + height, mPaint);
                mPaint.setColor(getContext().getResources().getColor(R.color.blue_4C758F));
                // This fills the 8 px between the light block and the next segment in the dark
                // colour, from x=102 to 110 in the example.
                canvas.drawRect(getPaddingLeft() + itemWidth * (i + 1) - 8,
                        getPaddingTop(),
                        getPaddingLeft() + itemWidth * (i + 1),
                        getPaddingTop() + height, mPaint);
            }
        }
        canvas.restoreToCount(sc);
    }

}
