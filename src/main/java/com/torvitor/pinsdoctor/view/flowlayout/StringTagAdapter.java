/*
 * Turns a list of strings into styled TextViews for TagFlowLayout and keeps the selected
 * positions, which the layout reads to mark its tags. setSelectedList filters the given positions
 * and then runs the onChanged hook that TagFlowLayout.setAdapter registers, so the views follow.
 */
package com.torvitor.pinsdoctor.view.flowlayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tags for a TagFlowLayout, one per string, and the positions selected among them. Type 2 is the compact tag.
 */
public class StringTagAdapter {
    private final List<String> data;
    private final int type;
    private final Set<Integer> selected = new HashSet<>();
    private Runnable onChanged;

    public StringTagAdapter(List<String> data) {
        this(data, 1);
    }

    public StringTagAdapter(List<String> data, int type) {
        // A null list becomes an empty one, so getCount is 0 and no tags are built.
        this.data = data != null ? data : new ArrayList<>();
        this.type = type;
    }

    public int getCount() {
        return data.size();
    }

    public String getItem(int position) {
        return data.get(position);
    }

    /** Replaces the selection; positions outside the data are ignored. */
    public void setSelectedList(Set<Integer> positions) {
        selected.clear();
        // Null and out-of-range entries are dropped: with three items, {1, 5, -1} keeps only {1}.
        for (Integer p : positions) if (p != null && p >= 0 && p < data.size()) selected.add(p);
        if (onChanged != null) onChanged.run();
    }

    public Set<Integer> getSelectedList() {
        // Returns the live set, not a copy; TagFlowLayout copies it before editing.
        return selected;
    }

    void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    TextView getView(Context context, int position) {
        float d = context.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(context);
        tv.setText(data.get(position));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(type == 2 ? 12 : 14);
        // Sizes are in dp scaled by density; at density 3 a type 2 tag gets 30 px side padding and
        // 12 px top and bottom padding.
        int h = (int) ((type == 2 ? 10 : 14) * d), v = (int) ((type == 2 ? 4 : 6) * d);
        tv.setPadding(h, v, h, v);
        // The first state that matches wins, so the empty state set, which matches everything,
        // must come after state_selected.
        tv.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#1A75D2"), Color.parseColor("#666666")}));
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_selected}, shape(d, "#EAF3FF", "#1A75D2"));
        bg.addState(new int[]{}, shape(d, "#F4F4F4", "#F4F4F4"));
        tv.setBackground(bg);
        return tv;
    }

    private static GradientDrawable shape(float d, String fill, String stroke) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(Color.parseColor(fill));
        g.setStroke((int) d, Color.parseColor(stroke));
        g.setCornerRadius(4 * d);
        return g;
    }
}
