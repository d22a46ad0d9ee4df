/*
 * A ScrollView that measures to its content's height rather than to the height its parent offers.
 */
package com.quarovik.oblebex.core.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class FullScrollView extends ScrollView {
    public FullScrollView(Context context) {
        super(context);
    }

    public FullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold replaces the parent's height limit.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
