/*
 * Shows a doctor's patient list in one of two modes, chosen by the fragment argument: outpatient
 * mode calls getOutPatientList, and any other type calls getFollowerList. build reads the type,
 * wires up the adapter and the refresh callbacks, loads the first page and registers for events.
 * loadData either replaces dataList on refresh or appends to it on load-more, using the createdate
 * of the last loaded row as the paging cursor. The adapter renders straight from dataList, which
 * onEvent also edits when an EventMyPatient is posted. Each onResume refetches the doctor's
 * details to toggle the referral card and to post counts over EventBus.
 */
package com.torvitor.pinsdoctor.component.patient;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseFragment;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.home.business.EventDoctorDetail;
import com.torvitor.pinsdoctor.component.home.business.EventPatientCount;
import com.torvitor.pinsdoctor.component.patient.business.EventMyPatient;
import com.torvitor.pinsdoctor.component.patient.business.MyNewPatient;
import com.torvitor.pinsdoctor.component.patient.checkin.CheckinListActivity;
import com.torvitor.pinsdoctor.component.patient.reform.ReferGrantListActivity;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.APIService;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyPatientFragment extends BaseFragment {

    private static final String ARG_TYPE = "ARG_TYPE";

    /**
     * Values for patientType. In loadData, 101 selects the outpatient endpoint, and every other
     * value falls through to the follower list.
     */
    public @interface PatientType {
        int TYPE_OUTPATIENT = 101;
        int TYPE_NON_OUTPATIENT = 102;
    }

    @PatientType
    int patientType;

    /**
     * The type is stored in the fragment arguments rather than passed to a constructor, because
     * Android keeps arguments when it recreates the fragment, so build can always read the type
     * back.
     */
    public static MyPatientFragment getInstance(@PatientType int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        MyPatientFragment fragment = new MyPatientFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyBg)
    View emptyBg;

    @BindView(R.id.tv_card_refer)
    LinearLayout tvCardRefer;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_count_2)
    TextView tvCount2;

    @BindView(R.id.emptyBg1)
    ImageView emptyBg1;
    @BindView(R.id.tv_text_nothing)
    TextView tvTextNothing;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_patient_list;
    }

    @Override
    protected void build() {
        Bundle arguments = getArguments();
        // Without arguments, for example when the fragment is created through its plain
        // constructor, it falls back to the follower list.
        if (null != arguments) patientType = arguments.getInt(ARG_TYPE);
        else patientType = PatientType.TYPE_NON_OUTPATIENT;


        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(context));
        // The adapter is a field initialised with the fragment, so it already exists here even
        // though no data has been loaded yet.
        recyclerview.setAdapter(adapter);

        // First page: a null cursor with clear=true makes the list start fresh. The refresh
        // listeners are attached only after this request has started.
        loadData(null, true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(null, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more pages by the createdate of the last row. With an empty list there is
                // no cursor, so it shows the no-more-data toast and stops the spinner itself,
                // because no request will reach onComplete to do it.
                if (dataList.size() > 0)
                    loadData(dataList.get(dataList.size() - 1).createdate, false);
                else {
                    UiUtils.showToast(context, "没有更多数据了");
                    refreshLayout.finishLoadMore();
                }
            }
        });
        // Registration is required for onEvent to receive EventMyPatient posts.
        SysUtils.registerEvent(this);
    }

    @OnClick(R.id.tv_card)
    protected void clickCheckinList() {
        UiUtils.openActivity(context, CheckinListActivity.class);
    }

    @OnClick(R.id.tv_card_refer)
    protected void clickReferList() {
        UiUtils.openActivity(context, ReferGrantListActivity.class);
    }

    List<MyNewPatient> dataList = new ArrayList<>();
    /**
     * Reads dataList directly on every bind. Any change to dataList must be followed by a
     * notifyDataSetChanged call, or the rows shown will go stale.
     */
    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.adapter_doctor_mypatient, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final MyNewPatient patient = dataList.get(position);
            ImageUtils.displayRound((ImageView) holder.get(R.id.imageView2), patient.patient_face_url, R.mipmap.icon_default_patient);

            TextView nickname_text = holder.get(R.id.nickname_text);
            TextView tvTitle = holder.get(R.id.tv_title);
            ImageView ivNote = holder.get(R.id.icon2);
            TextView nickname2_text = holder.get(R.id.tv_sex_year);
            // Sex is followed by three spaces as a separator before the age. Either part becomes
            // empty when its field is null, so a patient with only a birthday shows just the age.
            String sex = patient.patient_sex == null ? "" : patient.patient_sex + "   ";
            String age = patient.patient_birthday == null ? "" : String.valueOf(SysUtils.getAge(patient.patient_birthday)) + " 岁";
            // The name line is built as name(id). For example, with patient_name null and
            // user_name "", it shows the placeholder name followed by patient_id in brackets.
            String n = patient.patient_name == null || patient.patient_name.isEmpty() ? "无真实姓名" : patient.patient_name;
            String p = patient.user_name == null || patient.user_name.isEmpty() ? patient.patient_id : patient.user_name;
            nickname_text.setText(n + "(" + p + ")");


            // The note line is hidden when there is no note, so the click handler below only fires
            // on rows that actually show one.
            if (patient.patient_note == null || patient.patient_note.isEmpty()) {
                tvTitle.setText("备注名");
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(patient.patient_note);
                tvTitle.setVisibility(View.VISIBLE);
            }
            nickname2_text.setText(sex + age);

            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.showDialog(context, patient.patient_note)
                            .setOkLabel("好的");
                }
            });

            // A database_id of 0 is treated as having no record and shows the "no" icon. Any other
            // value shows the view icon.
            if (patient.database_id == 0)
                ivNote.setImageResource(R.mipmap.icon_medical_records_no);
            else
                ivNote.setImageResource(R.mipmap.icon_medical_records_view);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // patientType is passed on so the detail screen receives the same list type
                    // that opened it.
                    PatientInfoActivity.startActivity(context, patient.patient_id, patientType);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    };

    /**
     * createdate is the paging cursor (null for the first page), and the page size is fixed at 10.
     * clear=true replaces dataList and ends a refresh; clear=false appends and ends a load-more.
     * The two branches differ only in the endpoint called and the empty-state text.
     */
    public void loadData(Long createdate, Boolean clear) {
        ParamMap paramMap = newParam();
        paramMap.addParam("doctor_id", SysUtils.getDoctorId());
        paramMap.addParam("size", 10);
        paramMap.addParam("createdate", createdate);
        if (patientType == PatientType.TYPE_OUTPATIENT) {
            ant.run(RetrofitTools.createApi(APIService.class).getOutPatientList(paramMap), new Callback<List<MyNewPatient>>() {
                @Override
                public void onSuccess(List<MyNewPatient> result) {
                    // The list is cleared inside the success callback, not before the request, so
                    // the old rows stay on screen until a result arrives.
                    if (clear) dataList.clear();
                    dataList.addAll(result);
                    adapter.notifyDataSetChanged();
                    // The empty view and the list are toggled opposite each other, based on the
                    // whole accumulated list rather than just this page.
                    UiUtils.show(emptyBg, dataList.isEmpty());
                    tvTextNothing.setText("暂无诊后患者");
                    UiUtils.show(recyclerview, !dataList.isEmpty());
                    // A load-more that returns zero rows means the end has been reached and shows
                    // a toast. A refresh that returns zero only shows the empty state.
                    if (!clear && result.isEmpty()) {
                        UiUtils.showToast(context, "没有更多数据了");
                    }
                }

                @Override
                public void onComplete() {
                    // Stops whichever spinner this call belongs to, chosen by the same clear flag
                    // that decided whether to replace or append.
                    if (clear) refreshLayout.finishRefresh();
                    else refreshLayout.finishLoadMore();
                }
            });
        } else {
            ant.run(RetrofitTools.createApi(APIService.class).getFollowerList(paramMap), new Callback<List<MyNewPatient>>() {
                @Override
                public void onSuccess(List<MyNewPatient> result) {
                    if (clear) dataList.clear();
                    dataList.addAll(result);
                    adapter.notifyDataSetChanged();
                    UiUtils.show(emptyBg, dataList.isEmpty());
                    tvTextNothing.setText("暂无关注我的患者");
                    UiUtils.show(recyclerview, !dataList.isEmpty());
                    if (!clear && result.isEmpty()) {
                        UiUtils.showToast(context, "没有更多数据了");
                    }
                }

                @Override
                public void onComplete() {
                    if (clear) refreshLayout.finishRefresh();
                    else refreshLayout.finishLoadMore();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(EventMyPatient event) {
        // Rows are matched by patient_id. A delete flag removes the row; otherwise only
        // database_id and patient_note are copied over, and these drive the record icon and the
        // note line in the adapter.
        if (event == null || event.getMyNewPatient() == null) return;
        for (int i = 0; i < dataList.size(); i++) {
            MyNewPatient patient = dataList.get(i);
            if (patient.patient_id.equals(event.getMyNewPatient().patient_id)) {
                if (event.getMyNewPatient().delete)
                    dataList.remove(i);
                else {
                    patient.database_id = event.getMyNewPatient().database_id;
                    patient.patient_note = event.getMyNewPatient().patient_note;
                    dataList.set(i, patient);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume so that the referral card and the counts reflect changes made
        // on other screens.
        loadDoctorInfo();

    }

    DoctorDetail doctorDetail;

    private void loadDoctorInfo() {
        APIService apiService = RetrofitTools.createApi(APIService.class);
        int doctorId = SysUtils.getDoctorId();
        ParamMap paramMap = new ParamMap().addParam("doctor_id", doctorId);

        Ant.fly(context, apiService.getDoctorInfo(paramMap), new Callback<DoctorDetail>() {
            @Override
            public void onSuccess(DoctorDetail result) {
                doctorDetail = result;
                // Broadcasts outpatient_copy_count to other listeners before this fragment uses
                // the same value.
                EventBus.getDefault().post(new EventPatientCount(result.outpatient_copy_count));

                // 102 is TYPE_NON_OUTPATIENT. Only the follower list shows the referral card, and
                // only when outpatient_copy_count is positive. Showing the card also hides
                // emptyBg, even when dataList is empty.
                if (patientType == 102 && doctorDetail.outpatient_copy_count > 0) {
                    UiUtils.show(tvCardRefer);
                    tvCount2.setText(String.valueOf(doctorDetail.outpatient_copy_count));
                    UiUtils.hide(emptyBg);
                } else {
                    UiUtils.hide(tvCardRefer);
                }

                // Shares patient_ol_size and established_patient_size from the same response with
                // other EventBus subscribers.
                EventBus.getDefault().post(new EventDoctorDetail(result.patient_ol_size, result.established_patient_size, false));
            }
        });
    }
}
