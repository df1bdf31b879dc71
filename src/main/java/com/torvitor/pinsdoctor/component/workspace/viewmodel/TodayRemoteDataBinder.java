/*
 * Renders a compact item_today_remote_program row for a RemoteOrderListBean: the appointment time
 * from getAppointmentTime and the patient_name field. Clicking the row passes the model and its
 * bound position to the optional item listener, then reports the view to Sensors Data
 * auto-tracking.
 */
package com.torvitor.pinsdoctor.component.workspace.viewmodel;

import android.widget.TextView;

import com.torvitor.base.recyclerview.BaseRecyclerAdapter;
import com.torvitor.base.recyclerview.IBaseRecyclerDataBinder;
import com.torvitor.base.recyclerview.OnItemClickListener;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.data.response.RemoteOrderListBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TodayRemoteDataBinder implements IBaseRecyclerDataBinder<RemoteOrderListBean> {


    /**
     * May stay null; the null check runs on each click, so clicks are then only tracked.
     */
    OnItemClickListener<RemoteOrderListBean> onItemClickListener;


    @Override
    public void bindViewData(BaseRecyclerAdapter.ViewHolder holder, RemoteOrderListBean model, final int position) {
        TextView tv_time = holder.get(R.id.tv_time);
        TextView tv_name = holder.get(R.id.tv_name);



        tv_time.setText(model.getAppointmentTime());
        tv_name.setText(model.patient_name);

        // Replaced on every bind, so a recycled holder never reports the previous item.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(model, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    public OnItemClickListener<RemoteOrderListBean> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<RemoteOrderListBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.item_today_remote_program;
    }
}
