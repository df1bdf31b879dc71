/*
 * Inflates a row showing one function's name, status and an info text, binding and attaching it in
 * the constructor. setParam accepts a parser that is a String or a list of Strings and fills
 * status and info from it. setSimple shows a String parser as the status and hides the whole row
 * when given null.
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

import java.util.List;

public class FunctionViewholder {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.info)
    TextView info;

    View view;

    public FunctionViewholder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pulser_function, parent, false);
        ButterKnife.bind(this, view);
        this.view = view;

        parent.addView(view);
    }

    /**
     * With origin 0 the parser is cast to CharSequence for the status, so any other type throws
     * ClassCastException, and info is left untouched.
     */
    public void setParam(ParamItem<Object, Integer> paramItem) {
        name.setText(paramItem.name);
        if (paramItem.origin == 0) {
            status.setText((CharSequence) paramItem.parser);
            status.setTextColor(UiUtils.getColor(R.color.C_212121));
        } else {
            status.setText("已启用");
            status.setTextColor(UiUtils.getColor(R.color.C_6DC505));

            if (paramItem.parser instanceof String) {
                info.setText((String) paramItem.parser);
            } else if (paramItem.parser instanceof List) {
                List<String> list = (List<String>) paramItem.parser;
                for (String s : list) {
                    // Example: an empty info and the list ["a","b"] give "a\nb". A second call
                    // appends after whatever text info already holds.
                    if (info.length() > 0) info.append("\n");
                    info.append(s);
                }
            }
            UiUtils.show(info);
        }
    }

    /**
     * The status colour is set only when origin is 0; other origins keep the layout's colour.
     */
    public void setSimple(ParamItem<String, Integer> paramItem) {
        if (paramItem==null){
            UiUtils.hide(view);
            return;
        }

        name.setText(paramItem.name);
        status.setText(paramItem.parser);

        if (paramItem.origin == 0) {
            status.setText(paramItem.parser);
            status.setTextColor(UiUtils.getColor(R.color.C_212121));
        }
    }
}
