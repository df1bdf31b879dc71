/*
 * Fills one prescription medicine row from an AddedMedicine, showing its name, specification,
 * quantity with package unit, and a usage line. The bound delete button hands the row's item and
 * position to an optional click listener. bindViewData simply forwards to bindRemoteViewData. The
 * listener field is read when a click happens rather than when the row is bound, so a listener set
 * after binding still receives clicks.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

import android.widget.ImageButton;
import android.widget.TextView;

import com.torvitor.base.recyclerview.BaseRecyclerAdapter;
import com.torvitor.base.recyclerview.IBaseRecyclerDataBinder;
import com.torvitor.base.recyclerview.OnItemClickListener;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PrescriptionDataBinder implements IBaseRecyclerDataBinder<AddedMedicine> {

    /**
     * Null until setOnItemClickListener is called. While it is null, delete clicks are only
     * tracked.
     */
    OnItemClickListener<AddedMedicine> onItemClickListener;

    @Override
    public void bindViewData(BaseRecyclerAdapter.ViewHolder holder, AddedMedicine item, int position) {
        bindRemoteViewData(holder, item, position);
    }

    private void bindRemoteViewData(BaseRecyclerAdapter.ViewHolder holder, AddedMedicine item, int position) {
        TextView tvName = holder.get(R.id.tv_medicine_name);
        TextView tvUnit = holder.get(R.id.tv_medicine_unit);
        TextView tvCount = holder.get(R.id.tv_count);
        TextView tvDescription = holder.get(R.id.tv_description);
        ImageButton ibDelete = holder.get(R.id.ib_delete);
        tvName.setText(item.getApprDrugName());
        /**是否显示规格*/
        if(item.getStandardDesc()==null){
            tvUnit.setText("规格：");
        }else{
            tvUnit.setText("规格："+item.getStandardDesc());
        }
        /**显示包装单位，无包装单位时显示盒*/
        if(item.getPackage_unit()==null||item.getPackage_unit().isEmpty()){
            tvCount.setText("x" + item.getTotalDosage() + "（盒）");
        }else {
            tvCount.setText("x" + item.getTotalDosage() + "（"+item.getPackage_unit()+"）");
        }
        // Builds 每次{dosage}{unit}；{frequency}；{usage type}, then appends the comments after they
        // pass through SysUtils.getString.
        tvDescription.setText("每次" + item.getDosage() + item.getDosageUnit() + "；" + item.getFreqName() + "；" + item.getUsageType() +  SysUtils.getString(item.getComments()));
        ibDelete.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is captured when this row was last bound, so it reflects the row
                // index at that moment.
                onItemClickListener.onClick(item, position);
            }
            // Tracking runs after the listener and also runs when no listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public OnItemClickListener<AddedMedicine> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<AddedMedicine> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.item_prescription_medicine;
    }
}
