/*
 * Two-column record view: each addRecord call appends a time label to one inner column and a
 * capacity label to the other, so entry i of both columns belongs to the same record. Both labels
 * share the same style, colour and 3dp vertical margins, which keeps the columns aligned row by
 * row. removeAllViews empties both columns together while the inflated frame stays.
 */
package com.torvitor.pinsdoctor.component.patient.diary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.utils.UiUtils;

/**
 * 排尿记录的时间和容量
 */
public class SnmRecordView extends RelativeLayout {
    private Context context;
    private View view;
    private LinearLayout llTime;
    private LinearLayout llCapacity;

    public SnmRecordView(Context context) {
        this(context,null);
    }

    public SnmRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_snm_record, this);
        llTime =view.findViewById(R.id.ll_time);
        llCapacity =view.findViewById(R.id.ll_capacity);
    }
    public void addRecord(String time,String capacity)
    {
        TextView tvTime = new TextView(context);
        tvTime.setTextAppearance(context,R.style.pee_view);
        tvTime.setTextColor(ContextCompat.getColor(context,R.color.C_212121));
        tvTime.setText(time);

        TextView tvCapacity = new TextView(context);
        tvCapacity.setTextAppearance(context,R.style.pee_view);
        tvCapacity.setTextColor(ContextCompat.getColor(context,R.color.C_212121));
        tvCapacity.setText(capacity);

        // One LayoutParams object serves both addView calls, so both labels get the same margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,UiUtils.dip2px(context,3),0,UiUtils.dip2px(context,3));

        llTime.addView(tvTime,layoutParams);
        llCapacity.addView(tvCapacity,layoutParams);
    }
    @Override
    public void removeAllViews()
    {
        // Both columns are cleared together so they never get out of step.
        llTime.removeAllViews();
        llCapacity.removeAllViews();
    }
}
