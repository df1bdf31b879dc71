/*
 * Shows the remote programming dashboard: a list of the doctor's appointment time slots, two
 * counters, and entry points to settings, an introduction web page, scheduling setup and the order
 * lists. build does the one-time window and RecyclerView setup, and onResume calls getData, so the
 * slot list and the counters are fetched again each time the screen comes back. Slot rows go
 * through the adapter made in initView, whose SchedulerViewDataBinder formats each row and passes
 * taps on to SchedulingDetailActivity. The profile response is written back with
 * SysUtils.putUserDetail, and getData reads that cache for the pinsmed id on its next run.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.base.recyclerview.BaseRecyclerAdapter;
import com.torvitor.base.recyclerview.IBaseRecyclerDataBinder;
import com.torvitor.base.recyclerview.OnItemClickListener;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.workspace.remote.business.AppointmentTimeSetBean;
import com.torvitor.pinsdoctor.component.workspace.remote.order.RemoteOrderActivity;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.InnerImageView;
import com.torvitor.pinsdoctor.view.WebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Locale;

/**
 * 远程程控
 */
public class RemoteProgramActivity extends BaseActivity {

    @BindView(R.id.rv_scheduler)
    RecyclerView rvScheduler;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_remote_program_count)
    TextView remoteProgramCount;
    @BindView(R.id.tv_remote_todo_count)
    TextView remoteTodoCount;
    @BindView(R.id.icon_setting)
    InnerImageView iconSetting;
    @BindView(R.id.left_back)
    InnerImageView leftBtn;

    /**
     * Assigned in initView from build; the callbacks in getData use it without a null check, so
     * they rely on build having run first.
     */
    BaseRecyclerAdapter<AppointmentTimeSetBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remote_program;
    }

    @Override
    protected void build() {
        hideToolbar();
        UiUtils.changeWindowBackgroundColor(this, R.color.C_f7f7f7);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts both requests again, so changes made on screens opened from here show
        // up on return.
        getData();
    }

    @OnClick(R.id.left_back)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.icon_setting)
    public void settingClick() {
        openRemoteSetting();
    }

    @OnClick(R.id.tv_book)
    public void introduceClick() {
        WebViewActivity.start(context, "远程程控服务介绍", "https://res.clinic-app.example/html/service_instroduce/remote_control_3.3.2.html");
    }

    @OnClick(R.id.tv_set_scheduling)
    public void onSetSchedulingClick() {
        UiUtils.openActivity(this, new Intent(this, SchedulingSetActivity.class));
    }

    /**
     * Three summary blocks share this handler and are told apart by view id.
     */
    @OnClick({R.id.ll_total, R.id.ll_to_be_remote, R.id.ll_to_be_verify})
    public void onOrderClick(View view) {
        int orderType;
        // Mapping: ll_to_be_remote opens type 1 and ll_total opens type 2. ll_to_be_verify opens
        // type 0. For example, tapping the total block calls
        // RemoteOrderActivity.startActivity(this, 2).
        switch (view.getId()) {
            case R.id.ll_to_be_remote:
                orderType = 1;
                break;
            case R.id.ll_total:
                orderType = 2;
                break;
            case R.id.ll_to_be_verify:
            // Any id not listed above also gets type 0, because default shares the ll_to_be_verify
            // branch.
            default:
                orderType = 0;
                break;
        }
        RemoteOrderActivity.startActivity(this, orderType);
    }

    private void initView() {
        rvScheduler.setLayoutManager(new LinearLayoutManager(this));
        rvScheduler.addItemDecoration(UiUtils.getOrderItemDividerDecoration());

        SchedulerViewDataBinder dataBinder = new SchedulerViewDataBinder();
        // Only the tapped bean is passed to the detail screen; the position argument is ignored.
        dataBinder.setItemClickListener((data, position) -> {
            SchedulingDetailActivity.startActivity(context, data);
        });
        adapter = new BaseRecyclerAdapter<>(dataBinder);
        rvScheduler.setAdapter(adapter);
    }

    private void getData() {
        // doctor_id is the inherited userId as a string. doctor_real_id comes from pinsmed_id in
        // the cached user detail, which the profile request below refreshes for the next call.
        String doctorId = String.valueOf(userId);
        String pinsmedId = String.valueOf(SysUtils.getUserDetail().pinsmed_id);
        ParamMap map = new ParamMap();
        map.addParam("doctor_id", doctorId).addParam("doctor_real_id", pinsmedId);

        // The two requests are started one after the other without waiting, and their callbacks do
        // not depend on each other.
        ant.run(pinsDevApiService.getAppointmentTimeSet(map), new Callback<List<AppointmentTimeSetBean>>() {
            @Override
            public void onSuccess(List<AppointmentTimeSetBean> data) {
                // An empty result clears the adapter's rows and switches to the empty view.
                if (data.isEmpty()) {
                    // The empty list is still set, so rows from an earlier resume do not remain in
                    // the adapter.
                    adapter.setDataList(data);
                    adapter.notifyDataSetChanged();
                    UiUtils.hide(rvScheduler);
                    UiUtils.show(tvEmpty);
                    return;
                }

                // Visibility is switched before the rows are set.
                showDataView();
                adapter.setDataList(data);
                adapter.notifyDataSetChanged();
            }
        });

        ant.run(apiService.getDoctorInfo(userId), new Callback<DoctorDetail>() {
            @Override
            public void onSuccess(DoctorDetail data) {
                // Stores the fresh profile so that later reads of SysUtils.getUserDetail,
                // including the pinsmed id on the next getData, see it.
                SysUtils.putUserDetail(data);
                // remotectrl_check fills the program counter and remotectrl_todo fills the to-do
                // counter, shown as plain numbers; for example, 3 becomes "3".
                remoteProgramCount.setText(String.valueOf(data.remotectrl_check));
                remoteTodoCount.setText(String.valueOf(data.remotectrl_todo));
            }
        });
    }

    /**
     * The reverse of the empty branch in getData: the list is shown and the empty text is hidden.
     */
    private void showDataView() {
        UiUtils.show(rvScheduler);
        UiUtils.hide(tvEmpty);
    }

    /**
     * 选择项目设置
     */
    private void openRemoteSetting() {
        UiUtils.openActivity(this, RemoteProgramSettingActivity.class);
    }

    /**
     * Static, so it holds no reference to the activity; the only outside link is the click
     * listener set through setItemClickListener.
     */
    public static class SchedulerViewDataBinder implements IBaseRecyclerDataBinder<AppointmentTimeSetBean> {

        OnItemClickListener<AppointmentTimeSetBean> itemClickListener;

        public OnItemClickListener<AppointmentTimeSetBean> getItemClickListener() {
            return itemClickListener;
        }

        public void setItemClickListener(OnItemClickListener<AppointmentTimeSetBean> itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void bindViewData(BaseRecyclerAdapter.ViewHolder holder, AppointmentTimeSetBean data, int position) {
            TextView tvTimes = (TextView) holder.get(R.id.tv_times);
            TextView tvSituation = (TextView) holder.get(R.id.tv_appointment_situation);
            // Row text is the start date with its weekday, a space, and then the range that
            // SysUtils.getTimes builds from the start and end dates.
            tvTimes.setText(DateFormatUtils.formatDateDFWeek(data.getStart_date()) + " " +
                    SysUtils.getTimes(data.getStart_date(), data.getEnd_date()));
            // Shows usage over capacity; for example, usage 2 and total 5 give "2/5". With the
            // default locale, digits follow that locale's number format.
            tvSituation.setText(String.format(Locale.getDefault(), "%d/%d", data.getUsage_size(), data.getTotal_size()));
            // A new listener is set on every bind, replacing the old one, so it always captures
            // the bean and position of the latest bind.
            holder.itemView.setOnClickListener(v -> {
                // Without a listener the tap does nothing beyond the tracking call below, which
                // runs in either case.
                if (itemClickListener != null) {
                    itemClickListener.onClick(data, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public int getItemLayoutRes() {
            return R.layout.item_program_schedular_time;
        }
    }
}
