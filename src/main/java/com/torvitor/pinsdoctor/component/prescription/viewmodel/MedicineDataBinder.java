/*
 * Binds MedicineListBean items into item_medicine rows, showing the generic name and the drug
 * specification. Taps pass the item and position to an optional listener, then to
 * SensorsDataAutoTrackHelper.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

import android.widget.TextView;

import com.torvitor.base.recyclerview.BaseRecyclerAdapter;
import com.torvitor.base.recyclerview.IBaseRecyclerDataBinder;
import com.torvitor.base.recyclerview.OnItemClickListener;
import com.torvitor.pinsdoctor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class MedicineDataBinder implements IBaseRecyclerDataBinder<MedicineListBean> {

    OnItemClickListener<MedicineListBean> onItemClickListener;

    @Override
    public void bindViewData(BaseRecyclerAdapter.ViewHolder holder, MedicineListBean bean, int position) {
        // Delegates every bind to bindRemoteViewData, which holds all the row logic.
        bindRemoteViewData(holder, bean, position);
    }


    private void bindRemoteViewData(BaseRecyclerAdapter.ViewHolder holder, MedicineListBean bean, int position) {
        TextView name = holder.get(R.id.drug_name);
        TextView drugSize = holder.get(R.id.drug_size);
        name.setText(bean.getGeneric_name());
        drugSize.setText(bean.getDrug_specification());

        // Replaced on every bind, so a recycled row reports only its current item. The listener
        // field is read at tap time and may be null, in which case only tracking runs.
        holder.itemView.setOnClickListener(v ->{
            if(onItemClickListener != null){
                onItemClickListener.onClick(bean, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public OnItemClickListener<MedicineListBean> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<MedicineListBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.item_medicine;
    }


}
