/*
 * Shows one patient's check-in request and lets the doctor accept or refuse it. build reads the
 * request id and the size of the list that opened the screen from the intent, attaches a
 * three-column photo grid, and calls loadData. loadData fetches the detail, fills the header views
 * and appends the record photo URLs to dataList, which the adapter reads. Accepting posts to the
 * server, opens the treatment binding screen with a PatientDetail built from the loaded bean, and
 * closes this screen. Refusing posts the chosen reason and switches the status view in place.
 */
package com.torvitor.pinsdoctor.component.patient.checkin;

import com.torvitor.pinsdoctor.network.APIService;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.common.PictureActivity;
import com.torvitor.pinsdoctor.component.patient.business.CheckinDetailBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.PatientDetail;
import com.torvitor.pinsdoctor.component.patient.treatment.PatientBindTreatmentActivity;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.support.listerner.ResultCallback;
import com.torvitor.utils.JsonTools;

import java.util.ArrayList;
import java.util.List;

public class CheckinDetailActivity extends BaseActivity {
    @BindView(R.id.status_name)
    TextView statusName;
    @BindView(R.id.user_face)
    ImageView userFace;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_sex)
    TextView userSex;
    @BindView(R.id.idcardText)
    TextView idcardText;
    @BindView(R.id.telephoneText)
    TextView telephoneText;
    @BindView(R.id.inquiry_date)
    TextView inquiryDate;
    @BindView(R.id.noteText)
    TextView noteText;
    @BindView(R.id.cancel_layout)
    ViewGroup cancelLayout;
    @BindView(R.id.recycler_view_empty)
    TextView recyclerViewEmpty;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.submit_btn)
    Button submitBtn;


    /**
     * Photo URLs parsed from the detail's outpatient record. The grid adapter takes both its
     * positions and its count from this list, so any change must be followed by
     * notifyDataSetChanged.
     */
    List<String> dataList = new ArrayList<>();
    SparseArray<String> urlArray = new SparseArray<>();
    /**
     * Request id from the intent, 0 when the extra is absent. It is sent as the only parameter of
     * the detail call.
     */
    int id;
    /**
     * Row count of the list screen when it opened this one. updateRedPoint uses it to tell whether
     * this was the last request in that list.
     */
    int size;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_checkin_detail;
    }

    CheckinDetailBean checkinDetailBean;

    @Override
    protected void build() {
        id = getIntent().getIntExtra("id", 0);
        size = getIntent().getIntExtra("size", 0);
        setTitle("报到详情");

        // Three photos per row. Nested scrolling is turned off so the grid moves with its parent
        // instead of scrolling on its own.
        recyclerview.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);
        // The adapter is attached while dataList is still empty, so the grid shows nothing until
        // loadData fills the list and notifies the adapter.
        loadData();
    }

    private void loadData() {
        ParamMap map = newParam().addParam("id", id);
        ant.run(RetrofitTools.createApi(APIService.class).getServicesDetail(map), new Callback<CheckinDetailBean>() {
            @Override
            public void onSuccess(CheckinDetailBean bean) {
                // Both the accept and refuse handlers read this field, so they do nothing until
                // this load has succeeded.
                checkinDetailBean = bean;
                ImageUtils.displayRound(userFace, bean.user_face_url, R.mipmap.icon_default_patient);
                userName.setText(bean.name);
                // Sex, two spaces, then the age computed from the birthday plus the age suffix;
                // for example, a 35-year-old shows the sex followed by "  35" and the suffix.
                userSex.setText(bean.sex + "  " + SysUtils.getAge(bean.birthday) + "岁");
                idcardText.setText("证件号码：" + bean.idcard);
                telephoneText.setText("联系方式：" + bean.telephone);
                inquiryDate.setText(DateFormatUtils.formatDate(bean.outpatient_date));
                noteText.setText(bean.note);
                // outpatient_record holds a JSON array of URL strings. Parsing appends to dataList
                // without clearing it, which works because loadData runs only once per screen,
                // from build.
                dataList.addAll(JsonTools.fromJsonToList(bean.outpatient_record, String.class));

                // Exactly one of the empty label and the grid is made visible, depending on
                // whether any photo URL came back.
                if (dataList.isEmpty()) {
                    UiUtils.show(recyclerViewEmpty);
                } else {
                    UiUtils.show(recyclerview);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Grid adapter over dataList. Each cell loads its URL into the photo view, and a tap opens
     * PictureActivity with that URL as "path".
     */
    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.item_grid_photo, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ImageView photoView = (ImageView) holder.get(R.id.iv_photo);
            // Declared final so the click listener captures this cell's URL. If the holder is
            // later rebound to another position, it gets a fresh listener.
            final String url = dataList.get(position);
            ImageUtils.display(photoView, url);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PictureActivity.class);
                    intent.putExtra("path", url);
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    };

    @OnClick(R.id.submit_btn)
    protected void clickSubmit() {
        AlertDialog.showDialog(context, "确定操作吗？", new AlertDialog.OnOkListener() {
            @Override
            public boolean callback() {
                // Before the detail arrives there is no request id to send, so the dialog returns
                // without making a call.
                if (checkinDetailBean == null) {
                    return true;
                }
                ParamMap map = newParam()
                        .addParam("doctor_id", userId)
                        .addParam("id", checkinDetailBean.id);
                ant.run(RetrofitTools.createApi(APIService.class).acceptOnlineServices(map), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // The treatment binding screen receives the patient as a PatientDetail.
                        // The fields are copied from the loaded detail: patient_id maps to
                        // user_id, and name and idcard map to patient_name and patient_idcardnum.
                        PatientDetail patientDetail = new PatientDetail();
                        patientDetail.user_id = checkinDetailBean.patient_id;
                        patientDetail.user_real_id = checkinDetailBean.user_real_id;
                        patientDetail.user_face_url = checkinDetailBean.user_face_url;
                        patientDetail.user_name = checkinDetailBean.user_name;
                        patientDetail.patient_name = checkinDetailBean.name;
                        patientDetail.patient_idcardnum = checkinDetailBean.idcard;
                        Intent intent = new Intent(context, PatientBindTreatmentActivity.class);
                        intent.putExtra("P_PATIENT", patientDetail);
                        UiUtils.openActivity(context, intent);
                        // Steps run in this order: open the next screen, possibly reload the
                        // doctor detail, then close this screen so that going back does not return
                        // to a request that was already handled.
                        updateRedPoint();
                        finish();
                    }
                });
                return true;
            }
        });
    }

    /**
     * Reloads the doctor detail only when the launching list held at most one row. With size 1,
     * this request was the only one and the detail is reloaded; with size 3, the reload is
     * skipped.
     */
    private void updateRedPoint() {
        if (size <= 1) {
            SysUtils.loadDoctorDetail(context);
        }
    }

    @OnClick(R.id.cancel_btn)
    protected void clickCancel() {
        // The refuse dialog hands back the reason string the doctor entered, and that string is
        // sent as refuse_reason.
        CheckinRefuseDialog.showDialog(context, new ResultCallback<String>() {
            @Override
            public void call(String refuse_reason) {
                if (checkinDetailBean == null) {
                    return;
                }
                ParamMap map = newParam()
                        .addParam("doctor_id", userId)
                        .addParam("id", checkinDetailBean.id)
                        .addParam("refuse_reason", refuse_reason);
                ant.run(RetrofitTools.createApi(APIService.class).refuseOnlineServices(map), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // Unlike accept, the screen stays open. The status label switches to the
                        // refused text and background, and cancelLayout is hidden.
                        statusName.setText("审核失败");
                        statusName.setBackground(ContextCompat.getDrawable(context, R.drawable.corner_5_top_eaecf5));
                        hide(cancelLayout);
                        updateRedPoint();

                    }
                });
            }
        });
    }

    /**
     * Launch helper used by the list screen. Both extras are read back in build; size should be
     * the list's current row count.
     */
    public static void start(Context context, int id, int size) {
        Intent starter = new Intent(context, CheckinDetailActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("size", size);
        context.startActivity(starter);
    }
}
