package com.torvitor.pinsdoctor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image button of the title bars (back, settings, more).
 */
public class InnerImageView extends AppCompatImageView {
    public InnerImageView(Context context) {
        super(context);
    }

    public InnerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
