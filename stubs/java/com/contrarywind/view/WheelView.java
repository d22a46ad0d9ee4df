// Stand-in for PickerView's WheelView (not served): a small working wheel. It shows
// itemsVisibleCount items of its adapter around the current one (the current one in the centre
// colour, with the label after it, between two divider lines), turns by one item for each item
// height the finger drags, and tells the listener the index it settles on when the finger lifts.
// No fling, no 3D look.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    /**
     * Only WRAP is declared here, while PickerView's WheelView also has FILL; this stub draws the
     * same two short divider lines whatever type is set.
     */
    public enum DividerType { WRAP }

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private String label;
    private boolean cyclic = true;
    private int itemsVisibleCount = 11;
    private int textColorCenter = Color.BLACK;
    private int textColorOut = Color.GRAY;
    private int dividerColor = Color.LTGRAY;
    private DividerType dividerType = DividerType.WRAP;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textItemHeight;
    private float lastY;
    private float offset;
    private int itemAtDown;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        textItemHeight = paint.getTextSize() * 2;
    }

    // The visible items share the view's height; before layout, twice the text size.
    private float itemHeight() {
        return getHeight() > 0 ? getHeight() / (float) itemsVisibleCount : textItemHeight;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    /**
     * The count is stored as given, unlike PickerView's WheelView, which rounds an even count up
     * to the next odd one and then adds two rows for the half-shown top and bottom items.
     */
    public void setItemsVisibleCount(int count) {
        this.itemsVisibleCount = count;
        requestLayout();
    }

    public int getItemsVisibleCount() {
        return itemsVisibleCount;
    }

    public void setTextColorCenter(int color) {
        this.textColorCenter = color;
    }

    public void setTextColorOut(int color) {
        this.textColorOut = color;
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    // The item i places from the current one, or -1 past the ends of a wheel that is not cyclic.
    private int indexAt(int i) {
        int n = count();
        int index = currentItem + i;
        if (cyclic && n > 0) {
            return ((index % n) + n) % n;
        }
        return index >= 0 && index < n ? index : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (textItemHeight * itemsVisibleCount), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int half = itemsVisibleCount / 2;
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = indexAt(i);
            if (index < 0) {
                continue;
            }
            String text = String.valueOf(adapter.getItem(index));
            if (i == 0 && label != null) {
                text = text + label;
            }
            paint.setColor(i == 0 ? textColorCenter : textColorOut);
            float y = centerY + i * itemHeight + offset;
            canvas.drawText(text, centerX, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        paint.setColor(dividerColor);
        float halfWidth = paint.measureText("000" + (label == null ? "" : label));
        canvas.drawLine(centerX - halfWidth, centerY - itemHeight / 2, centerX + halfWidth, centerY - itemHeight / 2, paint);
        canvas.drawLine(centerX - halfWidth, centerY + itemHeight / 2, centerX + halfWidth, centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                itemAtDown = currentItem;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float itemHeight = itemHeight();
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings the items above into the centre.
                while (offset > itemHeight / 2 && indexAt(-1) >= 0) {
                    currentItem = indexAt(-1);
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && indexAt(1) >= 0) {
                    currentItem = indexAt(1);
                    offset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (currentItem != itemAtDown && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
