/*
 * Compound view that inflates a fixed layout into itself and then appends one styled TextView per
 * value into an inner container. Its removeAllViews clears only those values, so calling it and
 * then addValue again refills the view.
 */
package com.torvitor.pinsdoctor.component.patient.diary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.utils.UiUtils;

/**
 * 小便次数
 */
public class SnmPeeView extends LinearLayout {
    Context context;
    private View view;
    private LinearLayout llValue;

    public SnmPeeView(Context context) {
        this(context,null);
    }

    public SnmPeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as the root attaches the layout to this view, so the returned view
        // is this view and ll_value is found among its children.
        view = LayoutInflater.from(context).inflate(R.layout.view_snm_pee, this);
        llValue =  view.findViewById(R.id.ll_value);

    }
    public void addValue(String value)
    {
        TextView textView = new TextView(context);
        textView.setTextAppearance(context,R.style.pee_view);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,UiUtils.dip2px(context,3),0,UiUtils.dip2px(context,3));
        textView.setLayoutParams(layoutParams);

        // Set after the text appearance so this colour wins over any colour the style defines.
        textView.setTextColor(ContextCompat.getColor(context,R.color.C_212121));

        textView.setText(value);
        llValue.addView(textView);
    }

    @Override
    public void removeAllViews()
    {
        // Overridden to clear only the added values; the inflated layout stays in place.
        llValue.removeAllViews();
    }
}
