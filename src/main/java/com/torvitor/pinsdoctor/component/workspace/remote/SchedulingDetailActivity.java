/*
 * Shows one remote schedule slot: the patients booked into it, plus the slot's time range, used
 * and total counts, reminder offset and note, and decides whether it may be cancelled. Each
 * onResume reads the slot from the launching intent and titles the screen with its start date.
 * When the slot id is nonzero it calls loadData, whose onComplete starts loadDetail, so the list
 * request always comes before the detail request; pull-to-refresh repeats the same chain.
 * loadDetail swaps nowTime to the server clock before initView and onCancel compare it with the
 * slot window. A static weak reference to the last resumed instance lets finishActivity close it
 * from elsewhere.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.workspace.remote.business.AppointmentTimeSetBean;
import com.torvitor.pinsdoctor.component.workspace.remote.order.RemoteOrderDetailActivity;
import com.torvitor.pinsdoctor.data.response.RemoteTimeListBean;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 排班 详情
 */
public class SchedulingDetailActivity extends BaseActivity {

    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_usage_count)
    TextView tvUsageCount;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_remind_time)
    TextView tvRemindTime;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_note_nothing)
    TextView tvNoteNothing;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Intent extra key written by startActivity and read in onResume; both sides must use this
     * same key.
     */
    private static final String APPOINTMENT_TIMESET_BEAN = "AppointmentTimeSetBean";
    /**
     * Weak, so holding the last resumed screen here does not keep it in memory after it is
     * destroyed.
     */
    private static WeakReference<SchedulingDetailActivity> mActivityRef;
    /**
     * Backing list for the adapter; loadData replaces its contents, and notifyDataSetChanged must
     * follow any change.
     */
    List<RemoteTimeListBean> datalist = new ArrayList<>();
    /**
     * 60 × 60 × 1000 = 3,600,000 ms, the unit for the reminder buckets in initView.
     */
    private static long hourMillis = 60 * 60 * 1000;
    Calendar mCalendar;//开始时间
    /**
     * Starts as the device time when the activity is constructed and only becomes server time
     * after a successful loadDetail, so with a zero id it stays device time.
     */
    Calendar nowTime = Calendar.getInstance();
    private AppointmentTimeSetBean mBean;


    @Override
    protected void onResume() {
        super.onResume();
        mActivityRef = new WeakReference<>(SchedulingDetailActivity.this);
        // Re-read on every resume; onCancel checks the dates from this intent copy, not the
        // refreshed detail.
        mBean = getIntent().getParcelableExtra(APPOINTMENT_TIMESET_BEAN);

        // Layout manager and adapter are re-set on each resume, which is harmless because they
        // replace the previous ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // onResume runs on every return to this screen; add the divider only once
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecycleViewDivider(context));
        }
        recyclerView.setAdapter(adapter);

        mCalendar = Calendar.getInstance();
        // start_date must be non-null here, because Calendar.setTime reads the Date's millis.
        mCalendar.setTime(mBean.getStart_date());

        String date = String.format("%s", DateFormatUtils.format(mCalendar.getTime(), "yyyy-MM-dd"));
        setTitle(date);
        setTitleBack(R.mipmap.icon_cancel);

        // A zero id skips loading, so the list stays empty and the detail views keep their layout
        // defaults.
        if (mBean.getId() != 0) {
            loadData();
        }

        // The listener is replaced on each resume, so only one is ever attached.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mBean.getId() != 0) {
                    loadData();
                }
            }
        });
    }


    /**
     * Uses the whole-response call so it can read the success flag and server_time along with the
     * data.
     */
    private void loadDetail() {
        ParamMap paramMap = newParam()
                .addParam("timeset_id", mBean.getId());

        ant.runForWholeResponse(pinsDevApiService.getTimesetDetail(paramMap), new Callback<HttpResponse<AppointmentTimeSetBean>>() {
            @Override
            public void onSuccess(HttpResponse<AppointmentTimeSetBean> result) {
                if (result.success) {
                    // From here on the window checks in initView and onCancel use server time
                    // rather than the device clock.
                    nowTime.setTime(result.server_time);
                    initView(result.data);
                } else {
                    showToast(result.message);
                }
            }

            @Override
            public void onComplete() {
                // End of the list-then-detail chain, so this is where the pull-to-refresh
                // indicator stops.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Fetches the patients booked into this slot.
     */
    private void loadData() {
        ParamMap paramMap = newParam()
                .addParam("timeset_id", mBean.getId());

        ant.run(apiService.getTimeSetPatientList(paramMap), new Callback<List<RemoteTimeListBean>>() {
            @Override
            public void onSuccess(List<RemoteTimeListBean> result) {
                // Clearing first keeps a repeated refresh from duplicating rows.
                datalist.clear();
                datalist.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                // The detail request is started from onComplete rather than onSuccess, so it runs
                // after the list request finishes.
                loadDetail();
            }
        });
    }

    private void initView(AppointmentTimeSetBean data) {
        Calendar timeCall = Calendar.getInstance();
        timeCall.setTime(data.getCall_time());

        Calendar timeStart = Calendar.getInstance();
        Calendar timeEnd = Calendar.getInstance();
        timeStart.setTime(data.getStart_date());
        timeEnd.setTime(data.getEnd_date());

        // Gap between the start time and the call time. For example, a start at 10:00 with a call
        // at 08:30 gives 5,400,000 ms.
        long consultationReminderTimer = timeStart.getTimeInMillis() - timeCall.getTimeInMillis();
        tvTimes.setText(SysUtils.getTimes(data.getStart_date(), data.getEnd_date()));
        tvUsageCount.setText(String.valueOf(data.getUsage_size()));
        tvCount.setText(String.valueOf(data.getTotal_size()));
        // Both ends are inclusive, so exactly at start or end counts as inside the window and the
        // cancel text turns grey.
        if (nowTime.getTimeInMillis() >= timeStart.getTimeInMillis() && nowTime.getTimeInMillis() <= timeEnd.getTimeInMillis()) {
            tvCancel.setTextColor(getResources().getColor(R.color.C_9AA2B2));
        } else {
            tvCancel.setTextColor(getResources().getColor(R.color.C_FF6E80));
            // Only after the end is the text replaced; before the start it keeps its layout text,
            // shown in red.
            if (nowTime.getTimeInMillis() > timeEnd.getTimeInMillis()) {
                tvCancel.setText("该排班已超时");
            }
        }

        // Buckets by upper bound. With 5,400,000 ms the first test fails and the second (≤
        // 7,200,000) passes, giving the two-hour label. Zero or negative gaps land in the first
        // bucket, and anything over three hours gets the one-day label.
        if (consultationReminderTimer <= hourMillis) {
            tvRemindTime.setText("提前一小时");
        } else if (consultationReminderTimer <= 2 * hourMillis) {
            tvRemindTime.setText("提前二小时");
        } else if (consultationReminderTimer <= 3 * hourMillis) {
            tvRemindTime.setText("提前三小时");
        } else {
            tvRemindTime.setText("提前一天");
        }


        // An empty or null note hides the note text and shows the placeholder view instead.
        if (!TextUtils.isEmpty(data.getNote())) {
            tvNote.setText(data.getNote());
            UiUtils.show(tvNote);
            UiUtils.hide(tvNoteNothing);
        } else {
            UiUtils.hide(tvNote);
            UiUtils.show(tvNoteNothing);
        }
    }


    /**
     * Binds each RemoteTimeListBean in datalist to an item_remote_order_list row.
     */
    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_remote_order_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            RemoteTimeListBean bean = datalist.get(position);
            ImageView iv_header = viewHolder.get(R.id.iv_header);
            TextView tv_name = viewHolder.get(R.id.tv_name);
            TextView tv_time = viewHolder.get(R.id.remote_time);
            TextView content = viewHolder.get(R.id.content);
            TextView status = viewHolder.get(R.id.status);
            ConstraintLayout rv_scheduler = viewHolder.get(R.id.rv_scheduler);

            ImageUtils.displayRound(iv_header, bean.patient_face_url, R.drawable.icon_default_doctor);

            // Picks the first non-empty name in this order: pd_name, patient_note, user_name, and
            // finally patient_name, which may itself be null or empty.
            String name;
            if (bean.pd_name != null && !bean.pd_name.isEmpty()) {
                name = bean.pd_name;
            } else if (bean.patient_note != null && !bean.patient_note.isEmpty()) {
                name = bean.patient_note;
            } else if (bean.user_name != null && !bean.user_name.isEmpty()) {
                name = bean.user_name;
            } else {
                name = bean.patient_name;
            }

            tv_name.setText(name);
            tv_time.setText("程控时间：" + bean.appointment_time);
            // Codes not listed here leave the status text empty.
            status.setText("");
            // Each known appointment_state code sets its own fixed label.
            if (211 == bean.appointment_state) {
                status.setText("待审核");
            } else if (bean.appointment_state == 214) {
                status.setText("待程控");
            } else if (bean.appointment_state == 215) {
                status.setText("程控当天");
            } else if (bean.appointment_state == 217) {
                status.setText("服务完成");
            } else if (bean.appointment_state == 212) {
                status.setText("审核取消");
                // This is the only branch that touches rv_scheduler; the others leave its
                // visibility as it was.
                UiUtils.show(rv_scheduler);
            } else if (bean.appointment_state == 216) {
                status.setText("服务取消");
            } else if (bean.appointment_state == 218) {
                status.setText("未服务");
            } else if (bean.appointment_state == 213) {
                status.setText("审核不通过");
            }
            // A null note shows just the prefix.
            content.setText("主诉：" + (bean.note == null ? "" : bean.note));

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the order detail for this row's relation_app_order_id.
                    RemoteOrderDetailActivity.Companion.startActivity(context, bean.relation_app_order_id);
                    // Reports the click to the Sensors Data analytics helper.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return datalist.size();
        }
    };


    /**
     * The order of the checks matters. Inside the window is tested first, then after the end. Only
     * a slot that has not started reaches the cancel screen.
     */
    @OnClick(R.id.tv_cancel)
    protected void onCancel() {
        Calendar timeStart = Calendar.getInstance();
        Calendar timeEnd = Calendar.getInstance();
        timeStart.setTime(mBean.getStart_date());
        timeEnd.setTime(mBean.getEnd_date());

        if (nowTime.getTimeInMillis() >= timeStart.getTimeInMillis() && nowTime.getTimeInMillis() <= timeEnd.getTimeInMillis()) {
            showToast("开始时间已过不可取消");
        } else if (nowTime.getTimeInMillis() > timeEnd.getTimeInMillis()) {
            showToast("该排班已超时");
        } else {
            SchedulingCancelActivity.startActivity(context, mBean);
        }
    }


    /**
     * Nothing to build; all setup happens in onResume.
     */
    @Override
    protected void build() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scheduling_detail;
    }

    /**
     * The bean goes in as a Parcelable extra, matching getParcelableExtra in onResume.
     */
    public static void startActivity(Context context, AppointmentTimeSetBean bean) {
        Intent intent = new Intent(context, SchedulingDetailActivity.class);
        intent.putExtra(SchedulingDetailActivity.APPOINTMENT_TIMESET_BEAN, bean);
        context.startActivity(intent);
    }

    /**
     * Does nothing if no instance has resumed yet or the last one has been garbage collected.
     */
    public static void finishActivity() {
        if (mActivityRef != null && mActivityRef.get() != null) {
            mActivityRef.get().finish();
        }
    }
}
