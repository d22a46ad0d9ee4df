// Stand-in for PickerView (not served): what WheelView reads of its items.
package com.contrarywind.adapter;

public interface WheelAdapter {

    int getItemsCount();

    Object getItem(int index);
}
