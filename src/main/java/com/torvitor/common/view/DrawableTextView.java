package com.torvitor.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView with a compound drawable beside its text (e.g. an edit icon), clickable as one control.
 */
public class DrawableTextView extends AppCompatTextView {
    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        if (getCompoundDrawablePadding() == 0) setCompoundDrawablePadding((int) (4 * getResources().getDisplayMetrics().density));
    }
}
