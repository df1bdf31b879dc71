/*
 * Lists the consultations waiting for review for the current user and lets each row open its order
 * detail. loadData() fetches the data on every onResume and on every pull-to-refresh. Each
 * successful response replaces the contents of dataList, redraws the adapter and posts a
 * ChangeTabEvent carrying the new count. The adapter reads dataList directly, so the list may only
 * change together with a notify call. Rows of type 503 get their own labels and detail screen, and
 * every other type shares the assistant order screen.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.consultation;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseFragment;
import com.torvitor.pinsdoctor.component.doctorAssistant.bean.ChangeTabEvent;
import com.torvitor.pinsdoctor.component.doctorAssistant.consultation.business.AssistantConsultBean;
import com.torvitor.pinsdoctor.component.doctorAssistant.order.AssistantOrderDetailActivity;
import com.torvitor.pinsdoctor.component.workspace.remote.order.RemoteOrderDetailActivity;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AssistantWaitingCheckFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list for the adapter; loadData() clears and refills it but never replaces it, so the
     * adapter always sees the same list object.
     */
    List<AssistantConsultBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {

        return R.layout.activity_doctor_assistant_consult_list;
    }

    @Override
    protected void build() {

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(context));
        // The adapter field is initialised where it is declared, so it is ready to attach here.
        recyclerview.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh runs the same load as onResume, and that load's onComplete stops
                // the spinner.
                loadData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume brings the list up to date after returning from a detail
        // screen.
        loadData();
    }

    //    所有列表
    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row inflates the same item layout, because the adapter has a single view type.
            View view = LayoutInflater.from(context).inflate(R.layout.item_assistant_wait_check, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // bean is final so that the click listener below opens this row's own order.
            final AssistantConsultBean bean = dataList.get(position);

            ImageView imageView = holder.get(R.id.avatar);
            TextView patientName = holder.get(R.id.patient_name);
            TextView complaint = holder.get(R.id.complaint);
            TextView doctorName = holder.get(R.id.doctor_name);
            TextView timeView = holder.get(R.id.consult_time);
            ImageUtils.displayRound(imageView, bean.user_face_url, R.mipmap.icon_default_patient);
            // sign 0 shows only the patient name, and any other value appends outpatient_name; for
            // example, patient A with outpatient B shows A(B).
            if (bean.sign == 0) {
                patientName.setText(bean.patient_name);
            } else {
                patientName.setText(bean.patient_name + "(" + bean.outpatient_name + ")");
            }
            complaint.setText("主诉： " + bean.content);

            // Type 503 uses its own doctor and time labels, and a null expect_time leaves the time
            // label with no value.
            if (bean.type == 503) {
                doctorName.setText("程控医生： " + bean.doctor_name);
                if (bean.expect_time != null){
                    timeView.setText("程控时间：" + bean.expect_time);
                }else {
                    timeView.setText("程控时间：");
                }
            } else {
                doctorName.setText("接诊医生： " + bean.doctor_name);
                // Without reminder_time the row shows that it is awaiting review; otherwise it
                // shows the assistant contact time.
                if (TextUtils.isEmpty(bean.reminder_time)) {
                    timeView.setText("接诊时间：待审核");
                } else {
                    timeView.setText("医助联系时间： " + bean.reminder_time);
                }
                // A non-null expect_time takes the place of whichever text the two branches above
                // set.
                if (bean.expect_time != null){
                    timeView.setText("接诊时间：" + bean.expect_time);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same 503 test picks the detail screen, so the labels and the destination
                    // always match.
                    if (bean.type == 503) {
                        RemoteOrderDetailActivity.Companion.startActivity(context, bean.id);
                    } else {
                        AssistantOrderDetailActivity.startActivity(context, bean.id);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    };

    private void loadData() {
        // Written out in full because the imported APIService names a different type in joinpins.
        com.torvitor.pinsdoctor.network.APIService api = RetrofitTools.createApi(com.torvitor.pinsdoctor.network.APIService.class);

        ParamMap param = newParam().addParam("user_id", userId);
        ant.run(api.getCheckPendingList(param), new Callback<List<AssistantConsultBean>>() {
            @Override
            public void onSuccess(List<AssistantConsultBean> body) {
                // Clearing before adding means overlapping loads from resume and refresh leave the
                // last response's rows rather than a doubled list.
                dataList.clear();
                dataList.addAll(body);
                adapter.notifyDataSetChanged();

                // Posts the refreshed row count so listeners can follow it; an empty response
                // posts 0.
                EventBus.getDefault().post(new ChangeTabEvent(dataList.size(), 1));
            }

            @Override
            public void onComplete() {
                // Stops the refresh indicator after each load, including loads started from
                // onResume.
                refreshLayout.finishRefresh();
            }
        });
    }
}
