/*
 * Binds UseDrugFrequency items into item_dose rows, showing displayName in tv_medicine_info. Taps
 * pass the item and position to an optional listener, then to SensorsDataAutoTrackHelper.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

import android.widget.TextView;

import com.torvitor.base.recyclerview.BaseRecyclerAdapter;
import com.torvitor.base.recyclerview.IBaseRecyclerDataBinder;
import com.torvitor.base.recyclerview.OnItemClickListener;
import com.torvitor.pinsdoctor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class DialogSelectFrequencyBinder implements IBaseRecyclerDataBinder<UseDrugFrequency> {

    OnItemClickListener<UseDrugFrequency> onItemClickListener;
    @Override
    public void bindViewData(BaseRecyclerAdapter.ViewHolder holder, UseDrugFrequency frequency, int position) {
        TextView tv_frequency = holder.get(R.id.tv_medicine_info);
        tv_frequency.setText(frequency.displayName);
        // Each bind sets a fresh lambda on the recycled row view, replacing the one from its
        // previous item, so a tap reports the item and position captured at the latest bind.
        holder.itemView.setOnClickListener(v -> {
            if(onItemClickListener != null){
                onItemClickListener.onClick(frequency, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public OnItemClickListener<UseDrugFrequency> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<UseDrugFrequency> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.item_dose;
    }
}
