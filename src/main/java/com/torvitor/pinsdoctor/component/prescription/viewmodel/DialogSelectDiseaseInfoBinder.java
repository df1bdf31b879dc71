/*
 * Binds DiseaseInfo items into item_dose rows of a recycler list, showing each displayName. On a
 * tap it passes the item and its position to the optional listener, then reports the click to
 * SensorsDataAutoTrackHelper.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

import android.widget.TextView;

import com.torvitor.base.recyclerview.BaseRecyclerAdapter;
import com.torvitor.base.recyclerview.IBaseRecyclerDataBinder;
import com.torvitor.base.recyclerview.OnItemClickListener;
import com.torvitor.pinsdoctor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class DialogSelectDiseaseInfoBinder implements IBaseRecyclerDataBinder<DiseaseInfo> {
    OnItemClickListener<DiseaseInfo> onItemClickListener;

    @Override
    public void bindViewData(BaseRecyclerAdapter.ViewHolder holder, DiseaseInfo diseaseInfo, int position) {
        TextView tv_disease_name = holder.get(R.id.tv_medicine_info);
        tv_disease_name.setText(diseaseInfo.displayName);

        // The listener field is read at click time, so setting it after rows are bound still takes
        // effect; with none set, the tap is only tracked.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(diseaseInfo, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public OnItemClickListener<DiseaseInfo> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<DiseaseInfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.item_dose;
    }
}
