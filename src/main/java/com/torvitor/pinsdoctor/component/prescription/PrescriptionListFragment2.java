/*
 * Lists the doctor's prescriptions in pages of 10, filtered by a type code: 0 for all, or 101, 102
 * or 103 from the other three tabs. loadData fetches the first page and replaces datalist, while
 * loadMore appends the next page using the last item's createdate as a cursor. The adapter reads
 * datalist directly, and every change to it is followed by notifyDataSetChanged. Each row shows
 * its medicines in a nested list, and a click opens PrescriptionDetailActivity for that
 * prescription.
 */
package com.torvitor.pinsdoctor.component.prescription;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.base.recyclerview.BaseRecyclerAdapter;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseSupportFragment;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.DrugDataBinder;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.PrescriptionListBean;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionListFragment2 extends BaseSupportFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.check)
    TextView check;
    @BindView(R.id.will_send)
    TextView willSend;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Backing list for the adapter; it is changed only in the request callbacks, each time
     * followed by notifyDataSetChanged.
     */
    List<PrescriptionListBean> datalist = new ArrayList<>();
    /**
     * Current filter code; pull-to-refresh and load-more both reuse it, and clickSelect changes
     * it.
     */
    int type = 0;

    @Override
    protected void build() {
        setTitle("处方单");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, R.color.C_ffffff));
        // The adapter field is initialised with the fragment, so it already exists when build
        // runs.
        recyclerView.setAdapter(adapter);
        loadData(type);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore(type);
            }
        });
    }

    /**
     * Four separate switches, each either selecting its own tab or greying it. Tapping check, for
     * example, greys all in the first, loads 101 and highlights check in the second, and greys
     * will_send and send in the last two, so exactly one tab is highlighted and one request is
     * sent.
     */
    @OnClick({R.id.all, R.id.check, R.id.will_send, R.id.send})
    public void clickSelect(View view) {
        switch (view.getId()) {
            case R.id.all:
                // loadData takes the code as an argument, so calling it before type is updated
                // still requests the right filter.
                loadData(0);
                type = 0;
                all.setTextColor(getResources().getColor(R.color.C_3072F6));
                break;
            default:
                all.setTextColor(getResources().getColor(R.color.C_212121));
                break;
        }
        switch (view.getId()) {
            case R.id.check:
                loadData(101);
                type = 101;
                check.setTextColor(getResources().getColor(R.color.C_3072F6));
                break;
            default:
                check.setTextColor(getResources().getColor(R.color.C_212121));
                break;
        }

        switch (view.getId()) {
            case R.id.will_send:
                loadData(102);
                type = 102;
                willSend.setTextColor(getResources().getColor(R.color.C_3072F6));
                break;
            default:
                willSend.setTextColor(getResources().getColor(R.color.C_212121));
                break;
        }

        switch (view.getId()) {
            case R.id.send:
                loadData(103);
                type = 103;
                send.setTextColor(getResources().getColor(R.color.C_3072F6));
                break;
            default:
                send.setTextColor(getResources().getColor(R.color.C_212121));
                break;
        }

    }


    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public int getItemCount() {
            return datalist.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_presciption_list, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final PrescriptionListBean bean = datalist.get(position);
            TextView id = (TextView) holder.get(R.id.order_id);
            TextView order_type = (TextView) holder.get(R.id.type_name);
            TextView patient_name = (TextView) holder.get(R.id.tv_patient_name);
            TextView sex_age = (TextView) holder.get(R.id.tv_sex_age);
            TextView content = (TextView) holder.get(R.id.content);
            TextView time = (TextView) holder.get(R.id.time);

            id.setText("处方号码：" + bean.getId());
            order_type.setText(bean.getStatus_name());
            patient_name.setText(bean.getPatient_name());
            content.setText("诊断：" + bean.getDiseases_name());
            // Shows the creation date followed by its hour and minute.
            time.setText(DateFormatUtils.format(bean.getCreatedate()) + " " + DateFormatUtils.formatHHmm(bean.getCreatedate()));
            sex_age.setText(" " + bean.getSex() + " " + bean.age + "岁");
            RecyclerView recyclerView_drug = (RecyclerView) holder.get(R.id.recycler_view_drug);
            // A new drug adapter per bind, so a recycled row never keeps another prescription's
            // medicines.
            DrugDataBinder drugDataBinder = new DrugDataBinder();
            final BaseRecyclerAdapter adapterDrug = new BaseRecyclerAdapter<>(drugDataBinder);
            recyclerView_drug.setLayoutManager(new LinearLayoutManager(context));
            // A recycled row keeps its decoration, so adding one on every bind would stack
            // dividers.
            if (recyclerView_drug.getItemDecorationCount() == 0) {
                recyclerView_drug.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, R.color.C_ffffff));
            }
            recyclerView_drug.setAdapter(adapterDrug);
            adapterDrug.setDataList(bean.getMedicines());
            // Passes touches inside the drug list on to the row; returning false lets the nested
            // list handle the event too.
            recyclerView_drug.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    holder.itemView.onTouchEvent(event);
                    return false;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the overload without an inquiry id, so the detail screen reads
                    // inquiryId as 0.
                    PrescriptionDetailActivity.startActivity(context, bean.getId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    };

    /**
     * Requests the first page with no createDate; an empty result shows ll_empty and hides the
     * list, and either way the result replaces datalist.
     */
    private void loadData(int type) {
        ParamMap param = newParam()
                .addParam("doctor_id", userId)
                .addParam("size", 10)
                .addParam("type", type);
        ant.run(apiService.getPrescriptionList(param), new Callback<List<PrescriptionListBean>>() {
            @Override
            public void onSuccess(List<PrescriptionListBean> payResult) {
                if (payResult.isEmpty()) {
                    UiUtils.show(ll_empty);
                    UiUtils.hide(recyclerView);
                } else {
                    UiUtils.hide(ll_empty);
                    UiUtils.show(recyclerView);
                }
                datalist.clear();
                datalist.addAll(payResult);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the pull-to-refresh animation started by the user or by a tab switch.
                refreshLayout.finishRefresh();
            }
        });
    }

    private void loadMore(int type) {
        // When datalist has no last item, no createDate is sent, so the request matches the first
        // page and its results are appended.
        PrescriptionListBean last = SysUtils.getLast(datalist);
        ParamMap param = newParam()
                .addParam("doctor_id", userId)
                .addParam("size", 10)
                .addParam("type", type);
        if (last != null) {
            // The last item's creation time marks where the next page starts.
            param.addParam("createDate", last.getCreatedate());
        }
        ant.run(apiService.getPrescriptionList(param), new Callback<List<PrescriptionListBean>>() {
            @Override
            public void onSuccess(List<PrescriptionListBean> payResult) {
                // An empty page means no more data: a toast is shown and datalist stays as it is.
                if (payResult.isEmpty()) {
                    showToast(R.string.no_data_more);
                    return;
                }
                datalist.addAll(payResult);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the load-more animation for both empty and non-empty pages.
                refreshLayout.finishLoadMore();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_prescription_list;
    }
}
