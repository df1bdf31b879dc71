/*
 * Lists the check-in requests sent to the doctor and lets each one be accepted directly from its
 * row or opened in the detail screen. loadData fetches the doctor's requests on every onResume and
 * on pull-to-refresh, replaces dataList, and hands the rows to the base class for display.
 * buildAdapterView then fills each row and wires its buttons. Accepting from a row makes the same
 * call and hand-off as the detail screen and then closes this list. dataList's size is what both
 * screens use to tell whether a request was the last one.
 */
package com.torvitor.pinsdoctor.component.patient.checkin;

import com.torvitor.pinsdoctor.network.APIService;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseRecyclerViewActivity;
import com.torvitor.pinsdoctor.component.common.WebNewActivity;
import com.torvitor.pinsdoctor.component.patient.business.CheckinListBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.PatientDetail;
import com.torvitor.pinsdoctor.component.patient.treatment.PatientBindTreatmentActivity;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckinListActivity extends BaseRecyclerViewActivity<CheckinListBean> {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyText)
    TextView emptyText;

    /**
     * Local copy of the last successful load, kept next to the base class's data so the click
     * handlers can read the current row count.
     */
    List<CheckinListBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkin_list;
    }

    @Override
    protected void build() {
        // The toolbar is hidden; the back and introduce controls come from the layout and are
        // bound to backClick and introduceClick.
        hideToolbar();

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(context));
        recyclerview.setAdapter(adapter);

        // Pull-to-refresh reruns the same load; onComplete stops the indicator.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
    }

    /**
     * Reloading on every resume also refreshes the list after the detail screen closes, since a
     * request may have been accepted or refused there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @OnClick(R.id.back)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.introduce)
    public void introduceClick() {
        // Opens the introduction page in WebNewActivity with a fixed address and title.
        WebNewActivity.Companion.start(context, "https://static-res.example/html/service_instroduce/patient_report_3.3.2.html", "诊后报到介绍");
    }

    private void loadData() {
        ParamMap map = newParam()
                .addParam("doctor_id", userId);
        ant.run(RetrofitTools.createApi(APIService.class).getServicesList(map), new Callback<List<CheckinListBean>>() {
            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(final List<CheckinListBean> beans) {
                // Clearing first keeps repeated loads from onResume and pull-to-refresh from
                // piling up duplicate rows.
                dataList.clear();
                dataList.addAll(beans);
                setDataList(beans);
            }

        });

    }

    @Override
    protected void buildAdapterView(ViewHolder holder, final CheckinListBean bean, int position) {
        ImageUtils.displayRound((ImageView) holder.get(R.id.user_face), bean.user_face_url, R.mipmap.icon_default_patient);
        // Name, sex and computed age on one line, separated by single spaces, followed by the age
        // suffix.
        holder.setText(R.id.user_name, bean.name + " " + bean.sex + " " + SysUtils.getAge(bean.birthday)+ "岁");
        holder.setText(R.id.inquiry_date, "最近去医院就诊时间：" + DateFormatUtils.formatDate(bean.outpatient_date));
        holder.setText(R.id.submit_date, "申请时间：" + DateFormatUtils.format(bean.createdate));

        TextView confirmText = (TextView) holder.get(R.id.btn_confirm);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.showDialog(context, "确定操作吗？", new AlertDialog.OnOkListener() {
                    @Override
                    public boolean callback() {
                        // bean is the row's own final parameter, so the id sent is the tapped
                        // row's even when the views are later rebound to other rows.
                        ParamMap map = newParam()
                                .addParam("doctor_id", userId)
                                .addParam("id", bean.id);
                        ant.run(RetrofitTools.createApi(APIService.class).acceptOnlineServices(map), new Callback<Object>() {
                            @Override
                            public void onSuccess(Object object) {
                                PatientDetail patientDetail = new PatientDetail();
                                patientDetail.user_id = bean.patient_id;
                                patientDetail.user_real_id = bean.user_real_id;
                                patientDetail.user_face_url = bean.user_face_url;
                                patientDetail.user_name = bean.user_name;
                                patientDetail.patient_name = bean.name;
                                patientDetail.patient_idcardnum = bean.idcard;
                                Intent intent = new Intent(context, PatientBindTreatmentActivity.class);
                                intent.putExtra("P_PATIENT", patientDetail);
                                UiUtils.openActivity(context, intent);
                                // Same rule as the detail screen's updateRedPoint: when the list
                                // has one row or fewer, for example because the accepted request
                                // was the only one, the doctor detail is reloaded.
                                if (dataList.size() <= 1) {
                                    SysUtils.loadDoctorDetail(context);
                                }
                                // After handing off to the binding screen the list closes, so the
                                // next time it is reached it is rebuilt and loads again.
                                finish();
                            }
                        });
                        return true;
                    }
                });
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current row count so the detail screen can apply the same
                // one-or-fewer check after it acts.
                CheckinDetailActivity.start(context, bean.id, dataList.size());
            }
        });
    }


    /**
     * Row layout the base class inflates; buildAdapterView looks up its view ids.
     */
    @Override
    protected int getAdapterLayout() {
        return R.layout.adapter_patient_checkin;
    }
}
