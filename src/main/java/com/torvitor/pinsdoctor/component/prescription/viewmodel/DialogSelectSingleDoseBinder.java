/*
 * Binds dose strings into item_dose rows as a fixed prefix, the dose and an optional unit. Taps
 * pass the raw dose and position to an optional listener, then to click tracking.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

import android.widget.TextView;

import com.torvitor.base.recyclerview.BaseRecyclerAdapter;
import com.torvitor.base.recyclerview.IBaseRecyclerDataBinder;
import com.torvitor.base.recyclerview.OnItemClickListener;
import com.torvitor.imageselector.utils.StringUtils;
import com.torvitor.pinsdoctor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class DialogSelectSingleDoseBinder implements IBaseRecyclerDataBinder<String> {

    OnItemClickListener<String> onItemClickListener;
    /**
     * Read during each bind, so set it before binding, or rebind the rows, for the unit to show.
     */
    private String doseUnit;
    @Override
    public void bindViewData(BaseRecyclerAdapter.ViewHolder holder, String dose, int position) {
        TextView tv_dose = holder.get(R.id.tv_medicine_info);
        // With dose "2" and doseUnit "mg" the row reads the prefix then "2mg", with no space; if
        // isEmptyString holds for the unit, only the prefix and "2" are shown.
        tv_dose.setText("每次" + dose + (StringUtils.isEmptyString(doseUnit) ? "": doseUnit));
        holder.itemView.setOnClickListener(v -> {
            if(onItemClickListener != null){
                onItemClickListener.onClick(dose, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    public String getDoseUnit() {
        return doseUnit;
    }

    public void setDoseUnit(String doseUnit) {
        this.doseUnit = doseUnit;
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
