/*
 * Shows one patient's profile header and a list of candidate medical records, and lets the doctor
 * link one record to that patient. The records are fetched by sending the patient's login phone,
 * patient phone, contact phone, ID card number and name. Patient details come from two places:
 * from the intent (showInfo, then loadData), or, when opened with fromList, from a fetch by
 * patient id (initData, which calls loadData and then updateView). Records fill the base class's
 * dataList, which is shown through a Bookends wrapper. EventBus adds extra VisitPatient rows,
 * skipping ids already listed, and delivers a finish event. A row's bind button stores
 * choosePatient and, once confirmed, posts the link request, broadcasts change events, opens the
 * patient info screen and closes this one.
 */
package com.torvitor.pinsdoctor.component.patient.treatment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseRecyclerViewActivity;
import com.torvitor.pinsdoctor.component.patient.PatientInfoActivity;
import com.torvitor.pinsdoctor.component.patient.business.CreateBean;
import com.torvitor.pinsdoctor.component.patient.business.EventFinishPatientInfo;
import com.torvitor.pinsdoctor.component.patient.business.PatientChanged;
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient;
import com.torvitor.pinsdoctor.component.patient.diary.business.PatientDetail;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.component.home.business.DoctorApi;
import com.torvitor.pinsdoctor.network.joinpins.PatientApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.common.ResponseConsumer;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.Bookends;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientBindTreatmentActivity extends BaseRecyclerViewActivity<VisitPatient> {
    /**
     * Intent extra keys read only when fromList is false; the fromList path reads the patient id
     * from the "patient_id" extra instead.
     */
    public static final String P_PATIENT = "P_PATIENT";
    public static final String PATIENTID = "PATIENTID";
    /**
     * Wraps the base class adapter; every refresh in this class calls notifyDataSetChanged on this
     * wrapper, not on the inner adapter.
     */
    Bookends<RecyclerView.Adapter<ViewHolder>> mainAdapter;
    @BindView(R.id.faceIcon)
    ImageView faceIcon;
    /**
     * This id comes from an imported library's R class rather than the app's R, and the binding
     * class resolves it the same way.
     */
    @BindView(com.netease.nim.avchatkit.R.id.emptyBg)
    ViewGroup emptyBg;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.sex_year)
    TextView sexYear;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.tvNameText)
    TextView tvNameText;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.cl_search_treatment)
    ConstraintLayout clSearch;
    /**
     * Set either from the intent or from the getPatientInfo response, and read by the create
     * button, loadData and clickSet; in fromList mode it stays null until that response arrives.
     */
    PatientDetail patientDetail;
    String patientId;
    /**
     * Chooses the entry mode in build: the intent carries the details, or only an id to fetch them
     * by.
     */
    Boolean fromList=false;
    /**
     * Record whose bind button was last tapped; clickSet refuses to send a request while it is
     * null.
     */
    VisitPatient choosePatient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_bind_treatment;
    }

    @Override
    protected void build() {
        setTitle("关联病历");
        setTitleBackGround(0);
        setTitleRightBackGroundColor(0);
        getWindow().setStatusBarColor(getResources().getColor(R.color.C_e6eeff));
        activityBaseToolbar.setBackgroundColor(getResources().getColor(R.color.C_e6eeff));
        // The two branches fill patientDetail differently, but both end by loading the record
        // list.
        fromList = getIntent().getBooleanExtra("fromList",false);
        if(!fromList){
            patientDetail = (PatientDetail) getIntent().getSerializableExtra(P_PATIENT);
            patientId = getIntent().getStringExtra(PATIENTID);
            showInfo(patientDetail);
            loadData(patientDetail);
        }else {
            patientId = getIntent().getStringExtra("patient_id");
            initData(patientId);
        }
        clSearch.setOnClickListener(v -> UiUtils.openActivity(context,SearchTreamentActivity.class));
        // Passes whatever patientDetail holds at tap time, so in fromList mode this is null if the
        // profile fetch has not finished.
        tvCreate.setOnClickListener(v -> {
            Intent intent = new Intent(context,CreateNewTreatmentActivity.class);
            intent.putExtra("PatientInfo",patientDetail);
            intent.putExtra("patient_id",patientId);
            intent.putExtra("sourceType",CreateNewTreatmentActivity.CREATE_BIND);
            UiUtils.openActivity(context,intent);
        });
        // Created here, in build, before being attached; the loadData callbacks refresh this
        // field, so it must be assigned by the time a response arrives.
        mainAdapter = new Bookends<>(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(context, UiUtils.dip2px(context, 15)));
        recyclerview.setAdapter(mainAdapter);
        // Registers both onEvent and onEventAdd with the default bus.
        EventBus.getDefault().register(this);
    }

    /**
     * Asks for the profile with user_id set to the given id and doctor_id set to the logged-in
     * userId. Only the success path is handled here: it stores the detail, starts the record
     * search with it, and then fills the header.
     */
    private void initData(String patientId) {
        PatientApi patientApi = RetrofitTools.createApi(PatientApi.class);
        ParamMap param =  newParam()
                .addParam("user_id",patientId)
                .addParam("doctor_id",userId);
        ant.run(patientApi.getPatientInfo(header(),param), new Callback<PatientDetail>() {
            @Override
            public void onSuccess(PatientDetail detail) {
                patientDetail = detail;
                loadData(patientDetail);
                updateView(patientDetail);
            }
        });
    }

    /**
     * Has no threadMode, so EventBus delivers it on the posting thread. clickSet posts this event
     * after a successful link, which also closes any other subscribed screen.
     */
    @Subscribe
    public void onEvent(EventFinishPatientInfo info) {
        finish();
    }

    /**
     * Uses the same header rules as showInfo; it is used on the fromList path once the fetched
     * detail arrives.
     */
    private void updateView(PatientDetail patientDetail) {
        ImageUtils.displayRound(faceIcon, patientDetail.user_face_url, R.mipmap.icon_default_patient);
        String realName = "无真实姓名";
        // Name line fallbacks: with patient_name empty and user_name "u1", the line is the
        // no-real-name placeholder followed by "(u1)"; if user_name is empty too, the patient id
        // goes in the brackets.
        String userName = patientId;
        if (patientDetail.patient_name != null && !patientDetail.patient_name.isEmpty()) {
            realName = patientDetail.patient_name;
        }
        if (patientDetail.user_name != null && !patientDetail.user_name.isEmpty()) {
            userName = patientDetail.user_name;
        }
        nameText.setText(realName + "(" + userName + ")");
        if (patientDetail.note != null && !patientDetail.note.isEmpty()) {
            tvNameText.setText(patientDetail.note);
        } else {
            tvNameText.setText("备注名");
        }
        String patientSex = "";
        String patientAge = "";
        if (patientDetail.patient_sex != null) {
            patientSex = SysUtils.getSex(patientDetail.patient_sex) + "   ";
        }
        if (patientDetail.patient_birthday != null && SysUtils.getAge(patientDetail.patient_birthday) >= 0) {
            patientAge = SysUtils.getAge(patientDetail.patient_birthday) + "岁";
        }
        // The sex/age line is written only when both parts are known. For example, a known sex
        // with a null birthday, or with getAge below 0, returns here and leaves sexYear as it was.
        if (patientSex.isEmpty() || patientAge.isEmpty()) {
            return;
        }
        sexYear.setText(patientSex + patientAge);
    }

    /**
     * Fills the header straight from the intent's detail, before any request is made.
     */
    private void showInfo(PatientDetail patientDetail) {
        ImageUtils.displayRound(faceIcon, patientDetail.user_face_url, R.mipmap.icon_default_patient);
        String realName = "无真实姓名";
        String userName = patientId;
        if (patientDetail.patient_name != null && !patientDetail.patient_name.isEmpty()) {
            realName = patientDetail.patient_name;
        }
        if (patientDetail.user_name != null && !patientDetail.user_name.isEmpty()) {
            userName = patientDetail.user_name;
        }
        nameText.setText(realName + "(" + userName + ")");
        if (patientDetail.note != null && !patientDetail.note.isEmpty()) {
            tvNameText.setText(patientDetail.note);
        } else {
            tvNameText.setText("备注名");
        }
        String patientSex = "";
        String patientAge = "";
        if (patientDetail.patient_sex != null) {
            patientSex = SysUtils.getSex(patientDetail.patient_sex) + "   ";
        }
        if (patientDetail.patient_birthday != null && SysUtils.getAge(patientDetail.patient_birthday) >= 0) {
            patientAge = SysUtils.getAge(patientDetail.patient_birthday) + "岁";
        }
        if (patientSex.isEmpty() || patientAge.isEmpty()) {
            return;
        }
        sexYear.setText(patientSex + patientAge);
    }

    /**
     * The record search sends the doctor id plus the detail's phones, ID card number and name. The
     * String argument that sendRequset hands to apply is not used.
     */
    private void loadData(PatientDetail patientDetail) {
        sendRequset(new Function<String, ObservableSource<HttpResponse<List<VisitPatient>>>>() {
            @Override
            public ObservableSource<HttpResponse<List<VisitPatient>>> apply(String s) throws Exception {
                DoctorApi api = RetrofitTools.createApi(DoctorApi.class);
                ParamMap param = newParam()
                        .addParam("doctor_id", userId)
                        .addParam("login_tel", patientDetail.user_telephone)
                        .addParam("patient_tel", patientDetail.patient_tel)
                        .addParam("contact_tel", patientDetail.contact_tel)
                        .addParam("id_card_num", patientDetail.patient_idcardnum)
                        .addParam("patient_name", patientDetail.patient_name);
                return api.findDetailPatient(header(), param);
            }
        }, new ResponseConsumer<List<VisitPatient>>(context) {
            @Override
            protected void consume(HttpResponse<List<VisitPatient>> visitPatientHttpResponse) {
                // Both an error and an empty result switch to the empty background and return
                // without touching dataList, so rows added earlier stay in the list but are
                // hidden.
                if (visitPatientHttpResponse.error()) {
                    UiUtils.show(emptyBg);
                    UiUtils.hide(llResult);
                    return;
                }
                if(visitPatientHttpResponse.data.isEmpty()){
                    UiUtils.show(emptyBg);
                    UiUtils.hide(llResult);
                    return;
                }
                UiUtils.show(llResult);
                UiUtils.hide(emptyBg);
                // Clearing first makes each successful load replace the list instead of appending
                // to it.
                dataList.clear();
                addDataList(visitPatientHttpResponse.data);
                mainAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Without a selection it only shows a prompt. Otherwise it asks for confirmation and then
     * sends doctor, patient and database ids to link the chosen record.
     */
    protected void clickSet() {
        if(choosePatient==null){
            AlertDialog.showDialog(context,"请选择电子病历")
                    .setOkLabel("好的");
        }else{
            AlertDialog.showDialog(context, "确定关联此病历吗？", new AlertDialog.OnOkListener() {
                @Override
                public boolean callback() {
                    sendRequset(new Function<String, ObservableSource<HttpResponse<CreateBean>>>() {
                        @Override
                        public ObservableSource<HttpResponse<CreateBean>> apply(String s) throws Exception {
                            com.torvitor.pinsdoctor.component.home.business.DoctorApi api = RetrofitTools.createApi(com.torvitor.pinsdoctor.component.home.business.DoctorApi.class);
                            // Takes the doctor id from SysUtils.getDoctorId and builds a plain
                            // ParamMap, unlike the other requests here, which use newParam() and
                            // userId.
                            ParamMap paramMap = new ParamMap()
                                    .addParam("doctor_id", SysUtils.getDoctorId())
                                    .addParam("patient_id", patientDetail.user_id)
                                    .addParam("database_id", choosePatient.database_id);
                            return api.setDatebaseId(header(), paramMap);
                        }
                    }, new ResponseConsumer<CreateBean>(context) {
                        @Override
                        protected void consume(HttpResponse<CreateBean> response) {
                            if (response.error()) {
                                showToast(R.string.network_error);
                                return;
                            }
                            // Broadcasts the patient change and the finish event before opening
                            // PatientInfoActivity, so subscribed screens can refresh or close
                            // first.
                            EventBus.getDefault().post(PatientChanged.instance);
                            EventBus.getDefault().post(new EventFinishPatientInfo());

                            // Inverts the server flag: is_belong_tag true gives isMyPatient false,
                            // and false gives true.
                            Boolean isMyPatient = response.data.is_belong_tag == false;
                            PatientInfoActivity.startActivity(context, patientDetail.user_id, isMyPatient, response.data.belong_doctor_id);
                            finish();
                        }
                    });
                    return true;
                }
            }).showCancelButton(true);
        }

    }

    /**
     * Runs on the main thread because it touches views. It takes any VisitPatient posted on the
     * bus and appends it at the end, unless its id is already listed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAdd(VisitPatient patient) {
        if (contains(dataList, patient)) {
            return;
        }
        UiUtils.hide(emptyBg);
        UiUtils.show(llResult);
        dataList.add(patient);
        mainAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan comparing id with ==; it returns at the first match and returns false for an
     * empty list.
     */
    private boolean contains(List<VisitPatient> dataList, VisitPatient patient) {
        for (VisitPatient item : dataList) {
            if (item.id == patient.id) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getAdapterLayout() {
        return R.layout.adapter_doctor_visit_patient_new;
    }

    /**
     * Binds one record row. Missing birthday and address show as empty text, not as placeholder
     * text.
     */
    @Override
    protected void buildAdapterView(ViewHolder holder, VisitPatient item, int position) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_gender, item.sex);
        if (item.birthday != null) {
            holder.setText(R.id.tv_age, SysUtils.getAge(item.birthday) + "岁");
        } else {
            holder.setText(R.id.tv_age, "");
        }
        holder.setText(R.id.tv_id_disease, item.user_disease);
        // Without an id type, the label defaults to the ID card label; otherwise the type name
        // comes first, followed by the number suffix.
        if (TextUtils.isEmpty(item.user_idtype)) {
            holder.setText(R.id.tv_id_type, "身份证号：");
        } else {
            holder.setText(R.id.tv_id_type, item.user_idtype + "号：");

        }
        holder.setText(R.id.tv_id_phone, item.user_tel);
        holder.setText(R.id.tv_year, item.disease_time + "年");
        // The ID number is shown through SysUtils.setStar with 4 and 4, not as the raw value.
        holder.setText(R.id.tv_id_num, SysUtils.setStar(item.idcard, 4, 4));
        TextView textView = holder.get(R.id.tv_id_address);
        if (StringUtils.isNotBlank(item.user_communicationaddr)) {
            textView.setText(item.user_communicationaddr);
        } else {
            textView.setText("");
        }
        // A new listener is set on every bind, capturing this row's item, so recycled views always
        // link the record they currently show.
        holder.get(R.id.tv_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePatient = item;
                clickSet();
                // Refreshes the list right after clickSet opens its dialog, before the user
                // answers it.
                mainAdapter.notifyDataSetChanged();
            }
        });
    }
}
