/*
 * Adds an empty spacer layout to a parent and lets callers size its height in dp.
 */
package com.torvitor.pinsdoctor.view.PulserParam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.utils.UiUtils;

public class BlankViewholder {
    View view;

    public BlankViewholder(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the view layout params from that
        // parent without adding it. The view is added explicitly afterwards, so getLayoutParams in
        // setHeight is non-null.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pulser_blank, parent, false);
        ButterKnife.bind(this, view);
        parent.addView(view);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // height is in dp. For example, setHeight(10) sets 10 dp converted to pixels.
        layoutParams.height = UiUtils.dip2px(view.getContext(), height);
        view.setLayoutParams(layoutParams);
    }
}
