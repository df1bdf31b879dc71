/*
 * Shows an adapter's texts as a NumberPicker's displayed values, so the picker's value is the item
 * index, from 0 to count - 1.
 */
package com.torvitor.pinsdoctor.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.torvitor.pinsdoctor.view.wheel.adapter.AbstractWheelTextAdapter;

/**
 * Scroll wheel showing an adapter's texts; currentItem is the index in the middle.
 */
public class WheelView extends NumberPicker {
    private AbstractWheelTextAdapter adapter;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Keeps the picker's inner text field from taking focus, so items are chosen by scrolling,
        // not typing.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        int count = adapter.getItemsCount();
        // An empty adapter still gets one blank entry, keeping the max value at least the min
        // value 0.
        String[] texts = new String[Math.max(1, count)];
        for (int i = 0; i < count; i++) texts[i] = String.valueOf(adapter.getText(i));
        if (count == 0) texts[0] = "";
        // Clearing the old values first means the new range is never paired with an array of a
        // different length.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(false);
        setTextColor(adapter.getTextColor());
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }
}
