/*
 * Inflates a header row holding two name/value pairs and attaches it to the parent in the
 * constructor after binding its four TextViews. setParam fills the first pair from the cure item
 * and the second from the stim item. For blue or green it tints the cure pair's text and the row
 * background.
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
import com.torvitor.pinsdoctor.view.PulserParam.bean.ParamItem;

public class ElectrodeTitleViewholder {

    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;

    @BindView(R.id.cure_position)
    TextView curePosition;
    @BindView(R.id.stim_position)
    TextView stimPosition;


    /**
     * Root of the inflated row, kept so setParam can recolour its background.
     */
    View view;

    public ElectrodeTitleViewholder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pulser_electrode_title, parent, false);
        ButterKnife.bind(this, view);
        this.view = view;
        parent.addView(view);
    }


    /**
     * Only the cure pair and the background are recoloured; the stim pair keeps the layout's text
     * colour in every style. Any other style changes no colours at all.
     */
    public void setParam(ParamItem<String,Object> cure, ParamItem<String,Object> stim, ColorStyle colorStyle) {
        text1.setText(cure.name);
        curePosition.setText(cure.parser);

        text2.setText(stim.name);
        stimPosition.setText(stim.parser);

        if (colorStyle == ColorStyle.blue) {
            text1.setTextColor(UiUtils.getColor(R.color.C_3B98DE));
            curePosition.setTextColor(UiUtils.getColor(R.color.C_3B98DE));
            view.setBackgroundColor(UiUtils.getColor(R.color.C_E3F2FD));
        } else if (colorStyle == ColorStyle.green) {
            text1.setTextColor(UiUtils.getColor(R.color.C_6DC505));
            curePosition.setTextColor(UiUtils.getColor(R.color.C_6DC505));

            view.setBackgroundColor(Color.parseColor("#DEEFCB"));
        }

    }
}
