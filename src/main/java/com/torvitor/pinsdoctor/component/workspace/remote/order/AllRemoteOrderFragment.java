/*
 * Shows a doctor's remote-programming order history as a list with pull-to-refresh and load-more,
 * and keeps the tab counts in step by posting RefreshRemoteCount on refresh. build wires the
 * RecyclerView to the anonymous adapter and hooks the refresh layout to loadData. loadData fetches
 * one page of up to 10 orders into dataRemotlist, which the adapter reads directly. A refresh
 * fetches the newest page with no cursor and replaces the list. A load-more passes the createdate
 * of the last loaded order as the cursor and appends the result.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.order;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseFragment;
import com.torvitor.pinsdoctor.component.doctor.business.OnPageChangedListener;
import com.torvitor.pinsdoctor.component.workspace.remote.business.RefreshRemoteCount;
import com.torvitor.pinsdoctor.data.response.RemoteOrderListBean;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllRemoteOrderFragment extends BaseFragment implements OnPageChangedListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyBg)
    View emptyBg;

    /**
     * Shared between loadData, which changes it only inside onSuccess and then notifies the
     * adapter, and the adapter, which reads its size and items on every bind.
     */
    List<RemoteOrderListBean> dataRemotlist = new ArrayList<>();


    @Override
    protected void build( ) {
        //初始化数据
        loadData(0, true);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration((new RecycleViewDivider(context)));
        recyclerview.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(0, true);
            //刷新程控数量
            EventBus.getDefault().post(new RefreshRemoteCount());
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Paging is cursor based: the oldest loaded order's createdate becomes the createDate
            // parameter for the next page. With nothing loaded there is no cursor, so the spinner
            // is stopped at once.
            if (!dataRemotlist.isEmpty()) {
                loadData(dataRemotlist.get(dataRemotlist.size() - 1).createdate, false);
            } else {
                //当前没有数据则关闭加载更多的状态
                AllRemoteOrderFragment.this.refreshLayout.finishLoadMore();
            }
        });
    }

    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_remote_history, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            RemoteOrderListBean bean = dataRemotlist.get(position);

            TextView status_name = holder.get(R.id.status_name);
            ImageView userIcon = holder.get(R.id.patient_avatar);
            TextView text_name = holder.get(R.id.patient_name);
            TextView text_zhuSu = holder.get(R.id.content);
            TextView service_time_desc = holder.get(R.id.order_service_time);
            // Only 104 and 217 count as finished. Any other value, including the waiting states in
            // AppointmentOrderStatus, is labelled as cancelled in red.
            int appointmentState = bean.getAppointmentState();
            //服务完成
            if (appointmentState == 104||appointmentState==217) {
                status_name.setText("服务完成");
                status_name.setTextColor(Color.parseColor("#939599"));
            }
            //服务取消
            else {
                status_name.setText("服务取消");
                status_name.setTextColor(Color.parseColor("#F12C20"));
            }
            ImageUtils.displayRound(userIcon, bean.getPatientFaceUrl(),R.mipmap.icon_default_patient);
            //显示名字--患者备注--后台账号
            text_name.setText((bean.patient_name==null||bean.patient_name.isEmpty())?(
                    (bean.patient_note==null||bean.patient_note.isEmpty())?(
                            (bean.user_name==null||bean.user_name.isEmpty())?
                                     ("") :bean.user_name
                    ) :bean.patient_note
             ): bean.patient_name);

            // A null note leaves only the chief-complaint label, so "null" is never printed.
            if (bean.getNote() == null) {
                text_zhuSu.setText("主诉：");
            } else {
                text_zhuSu.setText("主诉：" + bean.getNote());
            }
            service_time_desc.setText("程控时间：" + bean.service_time);
            // Opens the detail screen keyed by relation_app_order_id, not by any id of the history
            // row itself.
            holder.itemView.setOnClickListener(v -> {
                RemoteOrderDetailActivity.Companion.startActivity(context, bean.relation_app_order_id);
            });
        }

        @Override
        public int getItemCount() {
            return dataRemotlist.size();
        }
    };


    private void loadData(long createDate, final boolean refresh) {
        // Every request is for this doctor and asks for at most 10 orders.
        ParamMap params = newParam().addParam("doctor_id", userId);
        params.addParam("size", 10);
        if (!refresh) {
            params.addParam("createDate", createDate);
        }
        ant.run(apiService.getRemoteServiceHistoryList(params), new Callback<List<RemoteOrderListBean>>() {
            @Override
            public void onSuccess(List<RemoteOrderListBean> dataRemotlist_1) {
                // Refresh replaces the whole list. Load-more appends, so the last element stays
                // the oldest order and serves as the next cursor.
                if (refresh) {
                    dataRemotlist.clear();
                    dataRemotlist.addAll(dataRemotlist_1);
                } else {
                    dataRemotlist.addAll(dataRemotlist_1);
                }
                // Visibility follows the combined list, so an empty load-more page after earlier
                // results keeps the list shown.
                if (dataRemotlist.isEmpty()) {
                    emptyBg.setVisibility(View.VISIBLE);
                } else {
                    emptyBg.setVisibility(View.GONE);
                }

                // An empty page only counts as the end during load-more. An empty refresh is shown
                // by emptyBg instead.
                if (!refresh && dataRemotlist_1.isEmpty()) {
                    UiUtils.showToast(context, "没有更多数据了");
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected int getLayoutId( ) {
        return R.layout.fragment_doctor_all_service;
    }


    @Override
    public void onPageChanged(int page, int pageCount) {
        // Reacts to a page change only by toasting this class's full name.
        UiUtils.showToast(context, this.getClass().getName());
    }

}
