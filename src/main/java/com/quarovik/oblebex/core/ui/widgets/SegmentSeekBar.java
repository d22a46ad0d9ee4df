/*
 * Draws a row of equal blocks over a standard seek bar. A caller sets the block count with
 * setSegmentCount, onSizeChanged records the view size, and onDraw first lets the base class draw,
 * then splits the padded width into that many blocks. The blocks therefore paint over whatever the
 * base class drew inside the padding.
 */
package com.quarovik.oblebex.core.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.quarovik.oblebex.core.ui.R;

public class SegmentSeekBar extends AppCompatSeekBar {

    /**
     * 段数
     */
    private int segmentCount;

    /**
     * Full measured size including padding, copied in onSizeChanged and read only by onDraw.
     */
    private int mHeight;
    private int mWidth;

    private Paint mPaint;

    private float itemWidth;

    private boolean rotate;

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
     * Stores the count and asks for a redraw with postInvalidate, which may be called off the UI
     * thread; a count of 0 turns the blocks off.
     */
    public void setSegmentCount(int segmentCount, boolean rotate) {
        this.segmentCount = segmentCount;
        this.rotate = rotate;
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = getMeasuredWidth();
        this.mHeight = getMeasuredHeight();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (segmentCount == 0) return;
        int saveCount = canvas.save();

        int width = mWidth - getPaddingLeft() - getPaddingRight();
        int height = mHeight - getPaddingTop() - getPaddingBottom();

        // Each block's share of the inner width, for example 400 px of inner width and 4 segments
        // give 100 px per block.
        itemWidth = (float) width / segmentCount;


        for (int i = 0; i < segmentCount; i++) {
            // The last block is filled entirely with the darker color. Every other block gets a
            // lighter fill and an 8-pixel darker strip at its right edge, so block 0 of 100 px is
            // light from 0 to 92 and dark from 92 to 100, shifted by the left padding.
            if (i == segmentCount - 1) {
                mPaint.setColor(getContext().getResources().getColor(R.color.blue_4C758F));
                canvas.drawRect(getPaddingLeft() + itemWidth * i, getPaddingTop(), getPaddingLeft() + itemWidth * (i + 1), getPaddingTop() + height, mPaint);
            } else {
                mPaint.setColor(getContext().getResources().getColor(R.color.blue_76EEFF));
                // The 8 is raw pixels, not scaled by screen density.
                canvas.drawRect(getPaddingLeft() + itemWidth * i, getPaddingTop(), getPaddingLeft() + itemWidth * (i + 1) - 8, getPaddingTop() + height, mPaint);

                mPaint.setColor(getContext().getResources().getColor(R.color.blue_4C758F));
                canvas.drawRect(getPaddingLeft() + itemWidth * (i + 1) - 8, getPaddingTop(), getPaddingLeft() + itemWidth * (i + 1), getPaddingTop() + height, mPaint);
            }
        }
        canvas.restoreToCount(saveCount);


    }


}
