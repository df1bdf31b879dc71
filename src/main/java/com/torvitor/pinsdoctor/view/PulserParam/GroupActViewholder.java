/*
 * Holds one inflated row that shows a labelled value in a fixed green color. The constructor
 * creates the row and attaches it to the parent, and setParam then fills the row in.
 */
package com.torvitor.pinsdoctor.view.PulserParam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.PulserParam.bean.ParamItem;

public class GroupActViewholder {

    View view;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.info)
    TextView info;

    /**
     * The layout is inflated with attachToRoot false and then added explicitly, so every new
     * instance appends one row to the end of the parent. ButterKnife.bind must run before
     * setParam, or the TextView fields stay null.
     */
    public GroupActViewholder(ViewGroup parent) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pulser_function, parent, false);
        ButterKnife.bind(this, view);
        parent.addView(view);
    }

    /**
     * The item's name goes in the label and its parser string goes in the value. The value color
     * is the same for every input.
     */
    public void setParam(ParamItem<String, Integer> param) {
        name.setText(param.name);
        status.setText(param.parser);
        status.setTextColor(UiUtils.getColor(R.color.C_6DC505));
    }
}
