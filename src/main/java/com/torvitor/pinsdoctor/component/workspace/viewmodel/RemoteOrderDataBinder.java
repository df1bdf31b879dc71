/*
 * Binds a RemoteOrderListBean into an item_remote_order row: patient face, status, name, service
 * time and note, plus two click targets. The status view is styled per appointment state, and its
 * original colours and visibility are cached on the view itself so recycled rows can return to
 * them. Row clicks go to an OnItemClickListener with model and position; confirm clicks go to the
 * nested OnClickListener set by setConfirm, with the model only. Both listeners may be null and
 * are checked only when a click occurs.
 */
package com.torvitor.pinsdoctor.component.workspace.viewmodel;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvitor.base.recyclerview.BaseRecyclerAdapter;
import com.torvitor.base.recyclerview.IBaseRecyclerDataBinder;
import com.torvitor.base.recyclerview.OnItemClickListener;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.data.response.RemoteOrderListBean;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class RemoteOrderDataBinder implements IBaseRecyclerDataBinder<RemoteOrderListBean> {
    private OnClickListener onClickListener;

    OnItemClickListener<RemoteOrderListBean> onItemClickListener;


    @Override
    public void bindViewData(BaseRecyclerAdapter.ViewHolder holder, RemoteOrderListBean model, final int position) {
        bindRemoteViewData(holder, model, position);
    }

    private void bindRemoteViewData(BaseRecyclerAdapter.ViewHolder holder, RemoteOrderListBean model, int position) {
        TextView tv_status = holder.get(R.id.tv_status);
        TextView tv_name = holder.get(R.id.tv_name);
        TextView tv_order_time = holder.get(R.id.tv_order_time);
        TextView tv_program_time = holder.get(R.id.tv_program_time);
        TextView tv_chief_complaint = holder.get(R.id.tv_chief_complaint);
        TextView tv_confirm = holder.get(R.id.tv_confirm);
        ImageView img_face = holder.get(R.id.img_face);

        ImageUtils.displayRound(img_face, model.getPatientFaceUrl(), R.drawable.icon_default_patient);
        // The tag is keyed by R.id.tv_status and written only on the first bind of this view, so
        // it holds the layout's colours and visibility from before any state styling. Example: a
        // view first bound to a state-216 order stores its default colours, then turns red; when
        // reused for another state it gets the stored colours back.
        Object[] statusDefaults = (Object[]) tv_status.getTag(R.id.tv_status);
        if (statusDefaults == null) {
            statusDefaults = new Object[]{tv_status.getTextColors(), tv_status.getVisibility()};
            tv_status.setTag(R.id.tv_status, statusDefaults);
        }
        // Set for every state; for 216 and 217 this text is overwritten just below.
        tv_status.setText(model.getStatusName());
        tv_name.setText(model.patient_name);
        // 216: service cancelled, 217: service completed
        if (model.getAppointmentState() == 216) {
            // Visibility and colour are set for these two states. Any other state restores the
            // view's original ones.
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText("服务取消");
            tv_status.setTextColor(Color.parseColor("#F12C20"));
        } else if (model.getAppointmentState() == 217) {
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText("服务完成");
            tv_status.setTextColor(Color.parseColor("#939599"));

        } else {
            tv_status.setVisibility((Integer) statusDefaults[1]);
            tv_status.setTextColor((ColorStateList) statusDefaults[0]);
        }
        tv_program_time.setText(model.service_time);
        // Adds a fixed label before the note. A null note is shown as empty.
        tv_chief_complaint.setText("主诉：" + (model.getNote() == null ? "" : model.getNote()));

        // The confirm view is hidden on every bind; its click listener is still replaced below, so
        // any click it receives refers to this row's model.
        tv_confirm.setVisibility(View.GONE);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(model);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Replaced on each bind so a recycled row reports its current model and the position
        // passed to this bind.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(model, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setConfirm(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public OnItemClickListener<RemoteOrderListBean> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<RemoteOrderListBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.item_remote_order;
    }

    public interface OnClickListener {
        void onClick(RemoteOrderListBean model);
    }
}
