/*
 * Paged list of follow-up plan tasks for one patient, filtered by a list type taken from the
 * fragment arguments. onResume wires the RecyclerView and the pull-to-refresh layout. loadData
 * then fetches page one and replaces the list, while LoadMore appends the next page; both send the
 * patient id, doctor id, page size and list type. An EventAddFollowup event delivered through
 * EventBus triggers a reload. Each row shows the task's dates and status, and the status decides
 * which action buttons are visible; delete calls the server and removes the row on success.
 */
package com.torvitor.pinsdoctor.component.patient.follow;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseFragment;
import com.torvitor.pinsdoctor.component.patient.business.FollowUpBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.PatientDetail;
import com.torvitor.pinsdoctor.component.patient.follow.business.EventAddFollowup;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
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

import org.greenrobot.eventbus.Subscribe;

/**
 * 任务列表界面
 */
public class FollowListFragment extends BaseFragment {

    /**
     * Key shared by the fragment arguments and the host activity's intent for the PatientDetail
     * extra.
     */
    public static final String EXTRA_DETAIL_ID="EXTRA_DETAIL_ID";
    /**
     * Page size sent as size on every list request.
     */
    public static final int PAGE_COUNT=10;

    private static final String TASK_TYPE="TASK_TYPE";
    /**
     * Annotation type used here only as a holder for the two list-type constants sent as
     * list_type.
     */
    public @interface ListType{
        /**
         * 未完成的表单任务
         */
        int TYPE_NON_COMPETE=101;
        /**
         * 已完成的表单任务
         */
        int  TYPE_COMPETE=102;
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyBg)
    View emptyBg;
    int listType;
    String patientId;

    PatientDetail patientDetail;

    /**
     * Stores the list type and patient detail in the arguments so they survive fragment
     * re-creation.
     */
    public static FollowListFragment getInstance(int listType,PatientDetail patientDetail){
        Bundle bundle = new Bundle();
        bundle.putInt(TASK_TYPE,listType);
        bundle.putSerializable(EXTRA_DETAIL_ID,patientDetail);
        FollowListFragment fragment= new FollowListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    List<FollowUpBean> dataList=new ArrayList<>();
    /**
     * Left empty: all setup happens in onResume, so it runs again each time the fragment comes
     * back to the foreground.
     */
    @Override
    protected void build() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle= getArguments();
        // patientDetail and patientId come from the host activity's intent, not from the
        // arguments, so the activity must carry EXTRA_DETAIL_ID and EXTRA_PATIENT_ID.
        patientDetail= (PatientDetail)getActivity().getIntent().getSerializableExtra(EXTRA_DETAIL_ID);
        patientId = getActivity().getIntent().getStringExtra("EXTRA_PATIENT_ID");
        // Without arguments, the list falls back to unfinished tasks (101).
        if(bundle!=null){
            listType=getArguments().getInt(TASK_TYPE);}
            else {
            listType=ListType.TYPE_NON_COMPETE;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(linearLayoutManager);
        // onResume can run many times; this check adds the divider only once so dividers do not
        // stack.
        if (recyclerview.getItemDecorationCount() == 0) {
            recyclerview.addItemDecoration(new RecycleViewDivider(context));
        }
        recyclerview.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LoadMore();
            }
        });
        // Each resume fetches page one again, so the list is refreshed whenever the user comes
        // back to it.
        loadData();
        SysUtils.registerEvent(this);
    }

    @Subscribe
    public void onEventAdd(EventAddFollowup event){
        loadData();
    }

    //刷新统计数字
    public void loadData(){
        ((FollowPlanActivity)getActivity()).loadData();
        // The host activity is refreshed first, so the fragment must sit inside a
        // FollowPlanActivity. The list request always asks for page 1, and its result replaces the
        // whole list.
        APIService api = RetrofitTools.createApi(APIService.class);
        ParamMap param = new ParamMap().addParam("patient_id", patientId).addParam("doctor_id", SysUtils.getDoctorId())
                .addParam("size", PAGE_COUNT).addParam("list_type", listType).addParam("page_num", 1);
        ant.run(api.getList(param), new Callback<List<FollowUpBean>>() {
            @Override
            public void onSuccess(List<FollowUpBean> result) {
                // Clearing before adding makes a refresh replace the list rather than append to
                // it.
                dataList.clear();
                dataList.addAll(result);
                adapter.notifyDataSetChanged();
                // The list view's visibility follows whether any task came back.
                UiUtils.show(recyclerview,!dataList.isEmpty());
                refreshLayout.finishRefresh();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The refresh is ended here as well as in onSuccess, so the indicator stops
                // whichever callback runs.
                refreshLayout.finishRefresh();
            }
        });
    }
    private void LoadMore(){
        // When getLast yields a task, its createDate is sent along with the next page number;
        // otherwise only the page number positions the request.
        FollowUpBean last=SysUtils.getLast(dataList);
        APIService api = RetrofitTools.createApi(APIService.class);
        ParamMap param = new ParamMap().addParam("patient_id", patientId).addParam("doctor_id", SysUtils.getDoctorId())
        .addParam("size",PAGE_COUNT).addParam("list_type",listType).addParam("page_num",SysUtils.getNextPageNum(dataList));
        if(last!=null) {
            param.addParam("createdate", last.createDate);
        }
        ant.run(api.getList(param), new Callback<List<FollowUpBean>>() {
            @Override
            public void onSuccess(List<FollowUpBean> result) {
                // An empty page means the end of the list: a toast tells the user and nothing is
                // appended.
                if(result.isEmpty()){
                    showToast(R.string.no_data_more);
                }else{
                dataList.addAll(result);
                adapter.notifyDataSetChanged();
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ending load-more in both callbacks stops the footer indicator whichever one
                // runs.
                refreshLayout.finishLoadMore();
            }
        });
    }

    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.adapter_followup_plan, parent, false);
            return new ViewHolder(view);
        }


        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            final FollowUpBean order = dataList.get(position);
            TextView statuTextView=holder.get(R.id.status);
            holder.setText(R.id.task_name,order.getTask_name());

            // Equal start and end dates show one date; otherwise the two are joined with 至 ("to").
            // startDate must not be null.
            if(order.startDate.equals(order.endDate)){
                holder.setText(R.id.date,order.getStartDate());
            }else {
                holder.setText(R.id.date,order.getStartDate()+"至"+order.getEndDate());
            }
            // Status codes: 101 not started, 102 in progress, 103 completed, 104 timed out. Each
            // gets its own label and colour; other values set no label.
            if(order.status==101){
                statuTextView.setText("未开始");
                statuTextView.setTextColor(getResources().getColor(R.color.C_FD7637));
            }
                else if(order.getStatus()==102){
                statuTextView.setText("进行中");
                statuTextView.setTextColor(getResources().getColor(R.color.C_0091FF));
            }
            else if(order.getStatus()==103){
                statuTextView.setText("已完成");
                statuTextView.setTextColor(getResources().getColor(R.color.C_49C4F3));
            }else if(order.getStatus()==104){
                statuTextView.setText("已超时");
                statuTextView.setTextColor(getResources().getColor(R.color.C_FF6E80));
            }
            TextView checkTextView = holder.get(R.id.check);
            TextView copyTextView = holder.get(R.id.copy);
            TextView deleTextView = holder.get(R.id.delete);
            TextView modifyTextView = holder.get(R.id.modify);
            TextView deleteBtn=holder.get(R.id.delete_btn);
            TextView editBtn=holder.get(R.id.edit_btn);
            // Finished or timed-out tasks hide every edit and delete control. Not-started tasks
            // show delete and modify, and tasks in progress show edit_btn and delete_btn instead.
            // The check and copy actions are not hidden by any branch.
            if(order.getStatus()==103||order.getStatus()==104){
                UiUtils.hide(deleTextView);
                UiUtils.hide(modifyTextView);
                UiUtils.hide(editBtn);
                UiUtils.hide(deleteBtn);
            }else if(order.getStatus()==101){
                UiUtils.show(deleTextView);
                UiUtils.show(modifyTextView);
                UiUtils.hide(editBtn);
                UiUtils.hide(deleteBtn);
            }else if(order.getStatus()==102){
                UiUtils.show(editBtn);
                UiUtils.show(deleteBtn);
                UiUtils.hide(deleTextView);
                UiUtils.hide(modifyTextView);
            }
            checkTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check opens the task detail; trackViewOnClick reports the click to the
                    // analytics helper after the action.
                    FollowupTaskDetailActivity.startActivity(context,order);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            copyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copy and modify both open MakeFollowupTaskActivity: copy passes the task as
                    // the third argument and null as the fourth, and modify does the reverse.
                    MakeFollowupTaskActivity.startActivity(context,patientId,order,null,patientDetail);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            deleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete asks for confirmation, then sends the task id to followDelete. Only
                    // on success is the row removed locally, at the position it was bound with.
                    AlertDialog.showDialog(context, "确定要删除随访计划吗？", (AlertDialog.OnOkListener) () -> {
                        APIService api = RetrofitTools.createApi(APIService.class);
                        ParamMap param = newParam().addParam("id",order.getId());
                        ant.run(api.followDelete(param), new Callback<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                                dataList.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        });

                        return true;
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            modifyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MakeFollowupTaskActivity.startActivity(context,patientId,null,order,patientDetail);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_followup_list;
    }
}
