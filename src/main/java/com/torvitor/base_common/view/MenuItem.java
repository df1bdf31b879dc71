/*
 * Holds one popup menu row as three final fields that the constructor sets and the getters read;
 * nothing changes them later.
 */
package com.torvitor.base_common.view;

import android.view.View;

/**
 * One row of a CommonPopupWindow: text, optional icon (0 for none) and its click listener.
 */
public class MenuItem {
    private final String text;
    private final int icon;
    private final View.OnClickListener onClickListener;

    /**
     * Delegates with icon 0, the value the class comment defines as no icon.
     */
    public MenuItem(String text, View.OnClickListener onClickListener) {
        this(text, 0, onClickListener);
    }

    public MenuItem(String text, int icon, View.OnClickListener onClickListener) {
        this.text = text;
        this.icon = icon;
        this.onClickListener = onClickListener;
    }

    public String getText() { return text; }

    public int getIcon() { return icon; }

    public View.OnClickListener getOnClickListener() { return onClickListener; }
}
