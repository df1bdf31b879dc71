/*
 * Binds plain strings into item_dose rows, showing each unchanged in tv_medicine_info. A tap
 * passes the same string and its position to the optional listener, then to
 * SensorsDataAutoTrackHelper.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

import android.widget.TextView;

import com.torvitor.base.recyclerview.BaseRecyclerAdapter;
import com.torvitor.base.recyclerview.IBaseRecyclerDataBinder;
import com.torvitor.base.recyclerview.OnItemClickListener;
import com.torvitor.pinsdoctor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class DialogSelectStringBinder implements IBaseRecyclerDataBinder<String> {

    OnItemClickListener<String> onItemClickListener;
    @Override
    public void bindViewData(BaseRecyclerAdapter.ViewHolder holder, String usageType, int position) {
        TextView tv_frequency = holder.get(R.id.tv_medicine_info);
        tv_frequency.setText(usageType);
        // The listener is looked up when the row is tapped rather than when it is bound, and a
        // missing listener leaves only the tracking call.
        holder.itemView.setOnClickListener(v -> {
            if(onItemClickListener != null){
                onItemClickListener.onClick(usageType, position);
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
        return R.layout.item_dose;
    }
}
