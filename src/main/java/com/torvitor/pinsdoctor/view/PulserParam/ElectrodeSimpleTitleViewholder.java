/*
 * Inflates a single-title row into a parent, binding titleView and attaching the row in the
 * constructor. setParam writes the title and recolours the row background for the blue and green
 * styles only.
 */
package com.torvitor.pinsdoctor.view.PulserParam;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.utils.UiUtils;

public class ElectrodeSimpleTitleViewholder {


    @BindView(R.id.title)
    TextView titleView;


    View view;

    public ElectrodeSimpleTitleViewholder(ViewGroup parent) {
        // Inflated detached so the parent's layout params apply, then bound and stored before it
        // is added.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pulser_electrode_simple_title, parent, false);
        ButterKnife.bind(this, view);
        this.view = view;
        parent.addView(view);
    }


    /**
     * Any style other than blue or green, including null, leaves the layout's background
     * unchanged.
     */
    public void setParam(String title, ColorStyle colorStyle) {
        titleView.setText(title);
        if (colorStyle == ColorStyle.blue) {
            view.setBackgroundColor(UiUtils.getColor(R.color.C_E3F2FD));
        } else if (colorStyle == ColorStyle.green) {
            view.setBackgroundColor(Color.parseColor("#DEEFCB"));
        }

    }
}
