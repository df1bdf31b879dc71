/*
 * Fills one item_inquiry_order row from an InquiryListBean: status name, creation date formatted
 * without seconds, patient name and content. A row click goes to the optional item listener with
 * the model and position, then to Sensors Data auto-tracking.
 */
package com.torvitor.pinsdoctor.component.workspace.viewmodel;

import android.widget.TextView;

import com.torvitor.base.recyclerview.BaseRecyclerAdapter;
import com.torvitor.base.recyclerview.IBaseRecyclerDataBinder;
import com.torvitor.base.recyclerview.OnItemClickListener;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.data.response.InquiryListBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class InquiryOrderDataBinder implements IBaseRecyclerDataBinder<InquiryListBean> {


    /**
     * Read when a click happens, not at bind time, so a listener set after rows are bound still
     * gets their clicks; while null, clicks are only tracked.
     */
    OnItemClickListener<InquiryListBean> onItemClickListener;


    @Override
    public void bindViewData(BaseRecyclerAdapter.ViewHolder holder, InquiryListBean model, final int position) {
        TextView tv_status = holder.get(R.id.tv_status);
        TextView tv_name = holder.get(R.id.tv_name);
        TextView tv_order_time = holder.get(R.id.tv_order_time);

        TextView tv_chief_complaint = holder.get(R.id.tv_chief_complaint);
        tv_status.setText(model.getStatusName());
        tv_order_time.setText(DateFormatUtils.formatDateWithoutSecond(model.getCreateDate()));
        tv_name.setText(model.getPatientName());
        tv_chief_complaint.setText(model.getContent());
        // Replaced on every bind, so a recycled holder reports its current model and the position
        // passed to this bind.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(model, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public OnItemClickListener<InquiryListBean> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<InquiryListBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.item_inquiry_order;
    }
}
