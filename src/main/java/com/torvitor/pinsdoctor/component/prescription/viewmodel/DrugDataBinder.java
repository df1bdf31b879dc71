/*
 * Binds MedicinesBean items into read-only item_presciption_list2 rows, each showing a 1-based
 * number, the plat_mark value and the total dosage with its unit.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

import android.widget.TextView;

import com.torvitor.base.recyclerview.BaseRecyclerAdapter;
import com.torvitor.base.recyclerview.IBaseRecyclerDataBinder;
import com.torvitor.base.recyclerview.OnItemClickListener;
import com.torvitor.pinsdoctor.R;

public class DrugDataBinder implements IBaseRecyclerDataBinder<MedicinesBean> {

    OnItemClickListener<MedicinesBean> onItemClickListener;

    public DrugDataBinder(){
    }
    @Override
    public void bindViewData(BaseRecyclerAdapter.ViewHolder holder, MedicinesBean bean, int position) {

        bindRemoteViewData(holder, bean, position);
    }


    private void bindRemoteViewData(BaseRecyclerAdapter.ViewHolder holder, MedicinesBean bean, int position){
        TextView number = holder.get(R.id.number);
        TextView drugName = holder.get(R.id.drug_name);
        TextView count = holder.get(R.id.count);

        // Positions start at 0, so the first row shows "1." and the tenth shows "10.".
        number.setText( String.valueOf(position+1) + ".");
        drugName.setText(bean.getPlat_mark());
        // With total_dosage 3 and unit "box" the count reads "x3 box"; the int total prints
        // without decimals, and one space separates it from the unit.
        count.setText("x" + String.valueOf(bean.getTotal_dosage())
               + " "+ bean.getTotal_dosage_unit());

    }

    public OnItemClickListener<MedicinesBean> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<MedicinesBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.item_presciption_list2;
    }
}
