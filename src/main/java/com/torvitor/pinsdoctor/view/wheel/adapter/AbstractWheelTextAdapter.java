/*
 * Base for wheel adapters: subclasses supply the count and each item's text, which getText passes
 * through, and WheelView reads both when the adapter is set.
 */
package com.torvitor.pinsdoctor.view.wheel.adapter;

import android.content.Context;
import android.graphics.Color;

/**
 * Texts of a WheelView's items, with their colour. itemResource names the item layout of the wheel.
 */
public abstract class AbstractWheelTextAdapter {
    protected final Context context;
    protected final int itemResource;
    /**
     * WheelView reads this only in setViewAdapter, so a later change shows once the adapter is set
     * again.
     */
    private int textColor = Color.parseColor("#333333");

    protected AbstractWheelTextAdapter(Context context) {
        this(context, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this.context = context;
        this.itemResource = itemResource;
    }

    protected abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();

    public CharSequence getText(int index) {
        return getItemText(index);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
