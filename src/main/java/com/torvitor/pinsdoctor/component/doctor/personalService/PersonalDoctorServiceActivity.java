/*
 * Lists the doctor's private-service patients whose service has not yet ended. build sets up the
 * list, pull-to-refresh and title buttons, then calls loadData. loadData requests the patient list
 * for userId and, on success, rebuilds datalist with only the beans whose end_time is not before
 * now. The adapter renders each bean as a summary card and opens PatientServiceDetailActivity with
 * that bean on tap. The refresh gesture reruns loadData, and the spinner stops when the call
 * completes.
 */
package com.torvitor.pinsdoctor.component.doctor.personalService;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.doctor.personalService.business.PersonalPatientListBean;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PersonalDoctorServiceActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Backs the adapter and is cleared and refilled in place on each load, so the adapter keeps
     * reading the same list object.
     */
    List<PersonalPatientListBean> datalist = new ArrayList<>();
    /**
     * Re-captured on every successful load. Each refresh filters against the instant its
     * response arrived.
     */
    Calendar nowTime = Calendar.getInstance();

    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_personal_doctor_service, parent, false);

            ViewHolder holder = new ViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // The bean is captured by the click listener below, so each row opens the patient it
            // is currently bound to.
            PersonalPatientListBean bean = datalist.get(position);

            ImageView avatar = holder.get(R.id.patient_image);
            TextView name = holder.get(R.id.patient_name);
            TextView sex = holder.get(R.id.sex_year);
            TextView content = holder.get(R.id.content);
            TextView time = holder.get(R.id.service_time);
            TextView count = holder.get(R.id.remain_count);
            TextView price = holder.get(R.id.price);

            ImageUtils.displayRound(avatar, bean.patient_face_url, R.drawable.icon_default_patient);
            name.setText(bean.patient_name);

            // A null sex shows a single space rather than an empty string; otherwise sex and age
            // are joined.
            if (bean.patient_sex == null) {
                sex.setText(" ");
            } else {
                sex.setText(bean.patient_sex + " " + bean.patient_age + "岁");
            }

            if (bean.patient_health_note == null) {
                content.setText("当前症状 : 无");
            } else {
                content.setText("当前症状 : " + bean.patient_health_note);
            }

            price.setText("服务套餐 : " + bean.package_name);

            String startformatStr = DateFormatUtils.formatDateDot(bean.start_time);
            String endformatStr = DateFormatUtils.formatDateDot(bean.end_time);
            time.setText("服务期 : " + startformatStr + " ~ " + endformatStr);


            // Both counts come straight from the bean; for example, inquiry_count 2 and
            // video_count 0 show as 2 and 0 in this one line.
            count.setText("剩余免费图文问诊 " + String.valueOf(bean.inquiry_count) + " 次 , 视频 / 远程 " + String.valueOf(bean.video_count) + " 次");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PatientServiceDetailActivity.startActivity(context, bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return datalist.size();
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_doctor_service;
    }

    @Override
    protected void build() {
        setTitle("私人医生服务");
        // Sets only the right title text; its click handler is attached separately below.
        setTitleRight("服务介绍");

        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.addItemDecoration(new RecycleViewDivider(context));
        recycleView.setAdapter(adapter);
        // A pull gesture reloads through the same loadData that build calls once at its end.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });


        setTitleBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setTitleRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                introduce();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        loadData();
    }

    private void loadData() {
        // The doctor id taken from userId is the only parameter sent with the request.
        ParamMap map = newParam().addParam("doctor_id", userId);

        ant.run(apiService.getMyPrivatePatientList(map), new Callback<List<PersonalPatientListBean>>() {
            @Override
            public void onSuccess(List<PersonalPatientListBean> data) {
                // The list is cleared before filtering so a refresh replaces the previous rows
                // instead of appending to them.
                datalist.clear();
                nowTime = Calendar.getInstance();
                for (int i = 0; i < data.size(); i++) {
                    PersonalPatientListBean bean = data.get(i);
                    // Keeps beans whose end_time is at or after now in epoch millis: with now at
                    // 1000, an end_time of 1000 stays and 999 is dropped. start_time is not
                    // checked, so services that have not begun are still listed.
                    if (nowTime.getTimeInMillis() <= bean.end_time) {
                        datalist.add(bean);
                    }
                }
                // A single full notify is issued after the whole list is rebuilt.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onComplete() {
                // Stops the refresh indicator started by the pull gesture.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Opens the service introduction screen; the right title button calls this.
     */
    private void introduce() {

        UiUtils.openActivity(context, PersonalDoctorServiceIntroduceActivity.class);

    }


    private void back() {
        finish();
    }

}
