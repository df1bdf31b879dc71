/*
 * Builds its layout in code: a padded row, with the title taking the spare width and the value on
 * the right, then a TagFlowLayout below it. The click and select listeners read the step number
 * set through setTitle and the list set through setTags. Both report through the single
 * CommonCallback.
 */
package com.torvitor.pinsdoctor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvitor.pinsdoctor.support.listerner.CommonCallback;
import com.torvitor.pinsdoctor.view.flowlayout.StringTagAdapter;
import com.torvitor.pinsdoctor.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of the symptom form: a title row showing the chosen value and, below it, the choices as tags.
 * Tapping the title reports this step's number (reopen it); choosing a tag reports the next number.
 */
public class SetSymptomView extends LinearLayout {
    private final TextView titleTv, valueTv;
    private final TagFlowLayout tagLayout;
    /**
     * Must stay the same list that was given to the adapter, because selection positions index
     * into it.
     */
    private List<String> tags = new ArrayList<>();
    private CommonCallback<Integer> callback;
    private int index;
    /**
     * Empty until a tag is chosen, and empty again when the selection is cleared.
     */
    private String value = "";

    public SetSymptomView(Context context) {
        this(context, null);
    }

    public SetSymptomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(pad, pad, pad, pad);
        titleTv = new TextView(context);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(15);
        valueTv = new TextView(context);
        valueTv.setTextColor(Color.parseColor("#1A75D2"));
        valueTv.setGravity(Gravity.END);
        row.addView(titleTv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(valueTv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Without a callback, taps on the row do nothing.
        row.setOnClickListener(v -> { if (callback != null) callback.callback(index); });
        addView(row);
        tagLayout = new TagFlowLayout(context);
        tagLayout.setPadding(pad, 0, pad, pad);
        tagLayout.setOnSelectListener(selected -> {
            // Takes the first position in the selection set. An empty set means the tag was
            // deselected, which clears the shown value.
            value = selected.isEmpty() ? "" : tags.get(selected.iterator().next());
            valueTv.setText(value);
            // Only a real choice moves the form on; a step with index 2 reports 3 when a tag is
            // chosen and nothing when it is cleared.
            if (!selected.isEmpty() && callback != null) callback.callback(index + 1);
        });
        addView(tagLayout);
    }

    public void setTitle(String title, int index) {
        titleTv.setText(title);
        // Both listeners report from this index, so it must be set before the user can interact.
        this.index = index;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        // A new adapter replaces the old tags, but value and the shown text are not reset here.
        tagLayout.setAdapter(new StringTagAdapter(tags));
    }

    public void setCallback(CommonCallback<Integer> callback) {
        this.callback = callback;
    }

    /**
     * Takes a View visibility constant.
     */
    public void setTagVisible(int visibility) {
        tagLayout.setVisibility(visibility);
    }

    public String getValue() {
        return value;
    }
}
