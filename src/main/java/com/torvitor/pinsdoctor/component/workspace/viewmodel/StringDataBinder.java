/*
 * Shows a plain string in the single TextView of item_textview and forwards row clicks, with the
 * string and its bound position, to an optional listener before reporting them to Sensors Data
 * auto-tracking.
 */
package com.torvitor.pinsdoctor.component.workspace.viewmodel;

import android.widget.TextView;

import com.torvitor.base.recyclerview.BaseRecyclerAdapter;
import com.torvitor.base.recyclerview.IBaseRecyclerDataBinder;
import com.torvitor.base.recyclerview.OnItemClickListener;
import com.torvitor.pinsdoctor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class StringDataBinder implements IBaseRecyclerDataBinder<String> {


    /**
     * Checked for null at click time, so it can be set or changed after binding; without one,
     * clicks are only tracked.
     */
    OnItemClickListener<String> onItemClickListener;


    @Override
    public void bindViewData(BaseRecyclerAdapter.ViewHolder holder, String model, final int position) {
        bindRemoteViewData(holder, model, position);
    }

    private void bindRemoteViewData(BaseRecyclerAdapter.ViewHolder holder, String model, int position) {

        TextView tv = holder.get(R.id.tv);

        tv.setText(model);

        // Set anew on each bind so a reused holder reports its current string.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(model, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    public OnItemClickListener<String> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.item_textview;
    }
}
