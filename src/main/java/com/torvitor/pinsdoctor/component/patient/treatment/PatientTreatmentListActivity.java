/*
 * Shows a patient's electronic medical record: a header with personal details and a list of
 * section bars for visit history, assessments, preoperative screening, operation records and
 * images. It runs in one of three modes chosen by the launching Intent: a normal record view, a
 * referral view where the doctor picks which sections go with the patient, or a read-only referral
 * history view. In each mode data is fetched (getAllTreatmentDetail or getReformHistoryDetail),
 * the header is filled by upDataView, and checkSelectState decides which bars are visible and,
 * when referring, whether each bar is ticked. The referral selection lives in the shared
 * ReformUtils store, which the tick listeners, sub-screens and startReform all read and write.
 */
package com.torvitor.pinsdoctor.component.patient.treatment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.patient.assess.AssessSelectTabActivity;
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesAnswerList;
import com.torvitor.pinsdoctor.component.patient.business.PatientPicOrVideoBean;
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAllBean;
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAsses;
import com.torvitor.pinsdoctor.component.patient.business.TreatmentBean;
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient;
import com.torvitor.pinsdoctor.component.patient.diary.business.PatientDetail;
import com.torvitor.pinsdoctor.component.patient.picture.PictureAndVideoMainActivity;
import com.torvitor.pinsdoctor.component.patient.reform.ReferOperationRecordActivity;
import com.torvitor.pinsdoctor.component.patient.reform.ReformAssesMainActivity;
import com.torvitor.pinsdoctor.component.patient.reform.ReformUtils;
import com.torvitor.pinsdoctor.component.patient.screen.OperationRecordListActivity;
import com.torvitor.pinsdoctor.component.patient.screen.ScreenDetailActivity;
import com.torvitor.pinsdoctor.component.patient.screen.ScreenMainActivity;
import com.torvitor.pinsdoctor.component.patient.screen.business.ScreenMainData;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.DoctorApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.common.ResponseConsumer;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.CommonBarLayout;
import com.torvitor.pinsdoctor.view.MenuWindow;
import com.torvitor.utils.JsonTools;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Each section bar opens a different screen depending on the mode. A positive reformRecordId means
 * history mode; isReform means a target doctor was passed in and the doctor is choosing what to
 * send; otherwise the record is shown for normal editing.
 */
public class PatientTreatmentListActivity extends BaseActivity {

    /**
     * Intent extra keys read in build(). When REFER_DOCTOR carries a non-empty id, the screen
     * switches to referral selection mode.
     */
    public static final String P_PATIENT_ID = "P_PATIENT_ID";
    public static final String REFER_DOCTOR="REFER_DOCTOR";
    public static final String REFER_DOCTOR_NAME="REFER_DOCTOR_NAME";

    public static final String FORM_TO_DOCTOR_ID="FORM_TO_DOCTOR_ID";
    public static final String IS_REFORM_IN="IS_REFORM_IN";


    /**
     * Starts empty and is set from the Intent in build(). It may become null there, so loadData
     * turns null back into an empty string before sending it.
     */
    String patientId = StringUtils.EMPTY;
    @BindView(R.id.mDoctorCreateTv)
    TextView mDoctorCreateTv;
    @BindView(R.id.tv_asses)
    CommonBarLayout tvAsses;
    @BindView(R.id.tv_before_oprate)
    CommonBarLayout tvBeforOprate;
    @BindView(R.id.tv_oprate_record)
    CommonBarLayout tvOprateRecord;
    @BindView(R.id.tv_patient_info)
    CommonBarLayout tvPatientInfo;

    @BindView(R.id.mPhoneTV)
    TextView mPhoneTV;
    @BindView(R.id.mAddressTv)
    TextView mAddressTv;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.view_3)
    View view3;
    @BindView(R.id.view_4)
    View view4;
    @BindView(R.id.view_5)
    View view5;

    @BindView(R.id.patientCl)
    ConstraintLayout patientCl;
    @BindView(R.id.patient_name)
    TextView patientName;
    @BindView(R.id.patient_info_sex)
    TextView patientInfoSex;
    @BindView(R.id.patient_info_age)
    TextView patientInfoAge;
    @BindView(R.id.id_card)
    TextView idCard;
    @BindView(R.id.card_text)
    TextView cardText;
    @BindView(R.id.mFirstCreate)
    TextView mFirstCreate;
    @BindView(R.id.mDiseaseTv)
    TextView mDiseaseTv;
    @BindView(R.id.mDiseaseYearTv)
    TextView mDiseaseYearTv;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.view_1)
    View view1;

    @BindView(R.id.mView)
    View mView;
    @BindView(R.id.ll_actions)
    LinearLayout llActions;
    @BindView(R.id.tv_inquiry_history)
    CommonBarLayout tvInquiryHistory;
    /**
     * Extra keys for the record id, the referral history record and its type, and a list-origin
     * flag. A REFORM_TYPE of 101 or 102 changes the title to the referral record variant.
     */
    public static final String TREARMENT_ID = "TREARMENT_DATA_ID";
    public static final String REFORM_RECORD_ID = "REFORM_RECORD_ID";
    public static final String REFORM_TYPE = "REFORM_TYPE";
    public static final String FROMELIST = "FROMELIST";
    @BindView(R.id.ll_refer)
    LinearLayout llRefer;
    /**
     * Mode flags and ids copied from the Intent in build(). A reformRecordId of 0 means the screen
     * is not showing referral history.
     */
    Boolean is_reform_in=false;
    Boolean fromList=false;

    MenuWindow menuWindow;
    Boolean isReform=false;
    int reformRecordId=0;
    int form_to_doctor_id=0;
    String to_doctorId;
    String to_doctorName;
    int reformType=0;
    /**
     * JSON fragments searched for in serialized section data. If any item at any depth in a list
     * has isSelect set to true, the serialized text contains this exact fragment, and the matching
     * bar is drawn as selected.
     */
    public static String REFORM_SELECT_TAG="\"isSelect\":true";
    public static String REFORM_REMARK_TAG="\"remarkIsSelect\":true";


    /**
     * Reads the launch extras and prepares the screen for one of the three modes. In referral
     * mode, loadData and the tick listeners start here rather than in onResume. onResume then only
     * re-reads the stored selection, so returning from a sub-screen keeps the doctor's choices.
     * Reloading would run getAssesAllData again and reset every section to selected.
     */
    protected void build() {
        setTitleBackGround(0);
        setTitleRightBackGroundColor(0);
        getWindow().setStatusBarColor(getResources().getColor(R.color.C_e6eeff));
        activityBaseToolbar.setBackgroundColor(getResources().getColor(R.color.C_e6eeff));
        reformRecordId=getIntent().getIntExtra(REFORM_RECORD_ID,0);
        reformType=getIntent().getIntExtra(REFORM_TYPE,0);
        fromList=getIntent().getBooleanExtra(FROMELIST,false);
        database_id = getIntent().getIntExtra(TREARMENT_ID, 0);
        patientId = getIntent().getStringExtra(P_PATIENT_ID);
        to_doctorId=getIntent().getStringExtra(REFER_DOCTOR);
        to_doctorName=getIntent().getStringExtra(REFER_DOCTOR_NAME);
        form_to_doctor_id=getIntent().getIntExtra(FORM_TO_DOCTOR_ID,0);
        is_reform_in=getIntent().getBooleanExtra(IS_REFORM_IN,false);
        // An empty or null target doctor id means no referral is being prepared, so the referral
        // action bar and the delete button are hidden.
        if(TextUtils.isEmpty(to_doctorId)){
            if(reformType==101||reformType==102){
                setTitle("随转电子病历");
            }else{
                setTitle("电子病历");
            }

            UiUtils.hide(llRefer);
            UiUtils.hide(tvDelete);
        }else{
            setTitle("选择随转电子病历");
            isReform=true;
            UiUtils.hide(tvDelete);
            UiUtils.hide(tvEdit);
            UiUtils.show(llRefer);
            loadData();
            initSelectListener();
        }

        // History mode overrides the earlier choices: the menu button, delete and referral actions
        // are hidden whichever branch ran above.
        if(reformRecordId>0){
            UiUtils.hide(rightBtn);
            UiUtils.hide(tvDelete);
            UiUtils.hide(llRefer);
            UiUtils.hide(tvDelete);
        }

    }

    /**
     * Refreshes on every return to the screen. History mode reloads the history detail. Normal
     * mode reloads the record so edits made in sub-screens appear. Referral mode only redraws the
     * bars from the stored selection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(reformRecordId>0){
            loadHistory();

        }else if(!isReform){
            loadData();
        }else{
            checkSelectState(null);
        }
    }

    /**
     * Fetches one referral history record by id and type, then fills the header and bars straight
     * from the response. Nothing is written to the ReformUtils store.
     */
    private void loadHistory() {
        ParamMap paramMap = new ParamMap()
                .addParam("id", reformRecordId)
                .addParam("type", reformType);
        ant.run(apiService.getReformHistoryDetail(paramMap),new Callback<TreatmentAllBean>() {
            @Override
            public void onSuccess(TreatmentAllBean treatmentAllBean) {
                //将基本信息接收保存
                bean = treatmentAllBean.getMedical_record_response();
                upDataView(bean);
                checkSelectState(treatmentAllBean);
            }

            @Override
            public boolean onAppError(HttpResponse<TreatmentAllBean> errorInfo) {
                // An error of level 2 shows a dialog whose OK button closes the screen. Other
                // levels show nothing here. The method returns true for every level.
                if (errorInfo.error_level==2){
                    AlertDialog.showDialog(context, errorInfo.message, new AlertDialog.OnOkListener() {
                        @Override
                        public boolean callback() {
                            finish();
                            return true;
                        }
                    }, false).setOkLabel("知道了");
                }
                return true;
            }
        });
    }

    /**
     * Fetches the full record for this database id, doctor and patient. In referral mode it also
     * saves the response to ReformUtils and then loads the answers for every assessment module.
     */
    private void loadData() {
        if (patientId == null)
            patientId = StringUtils.EMPTY;

        ParamMap paramMap = new ParamMap()
                .addParam("database_id", database_id)
                .addParam("doctor_id", userId)
                .addParam("patient_id", patientId);
        ant.run(apiService.getAllTreatmentDetail(paramMap),new Callback<TreatmentAllBean>() {
            @Override
            public void onSuccess(TreatmentAllBean treatmentAllBean) {
                //将基本信息接收保存
                bean = treatmentAllBean.getMedical_record_response();
                upDataView(bean);
                if(isReform){
                    ReformUtils.Companion.saveAllReformData(treatmentAllBean);
                    getAssesAllData(treatmentAllBean);
                }

            }

        });
    }

    /**
     * Merges the external and self-filled scales from the stored copy and collects their distinct
     * module numbers. For example, modules 3, 5, 3 become [3, 5]. These are requested in one call
     * with from_doctor_id 0. The treatmentAllBean argument is not read. The stored copy is used
     * instead, so saveAllReformData must have run first.
     */
    private void getAssesAllData(TreatmentAllBean treatmentAllBean) {
        TreatmentAllBean treatmentAllBeanClone=ReformUtils.Companion.getAllReformData();
        List<TreatmentAsses> from_external_scale=treatmentAllBeanClone.getFrom_external_scale();
        List<TreatmentAsses> from_oneself_scale=treatmentAllBeanClone.getFrom_oneself_scale();

        ArrayList assessArrayList=new ArrayList();
        assessArrayList.addAll(from_external_scale);
        assessArrayList.addAll(from_oneself_scale);
        ArrayList<Integer> moduleList=new ArrayList<>();
        ArrayList<AssesAnswerList> assesAnswerList =new ArrayList<>();

        for(int i=0;i<assessArrayList.size();i++){
            if(!moduleList.contains(((TreatmentAsses)assessArrayList.get(i)).getModule())){
                moduleList.add(((TreatmentAsses)assessArrayList.get(i)).getModule());
            }
        }
        ParamMap paramMap=new ParamMap();
        paramMap.addParam("doctor_id",userId);

        paramMap.addParam("database_id",database_id);

        paramMap.addParam("modules",moduleList);
        paramMap.addParam("from_doctor_id",0);

        ant.run(apiService.getDoctorRecordByModule(paramMap),new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                // The response is a JSON object keyed by the module number as a string, for
                // example "3". Each value is parsed as a list of AssesAnswerList and appended to
                // one combined list.
                for (Integer module : moduleList) {
                    List<AssesAnswerList> dataList=JsonTools.fromJsonToList(response.get(module.toString()).toString(),AssesAnswerList.class);
                    assesAnswerList.addAll(dataList);
                }
                treatmentAllBeanClone.setAsses_list(assesAnswerList);
                ReformUtils.Companion.saveAllReformData(treatmentAllBeanClone);
                //默认全选
                ReformUtils.Companion.changeAllInquiryData(true);
                ReformUtils.Companion.changeAllAssesData(true);
                ReformUtils.Companion.changeAllPreoperativeData(true);
                ReformUtils.Companion.changeAllOperationRecordsData(true);
                ReformUtils.Companion.changeAllImageData(true);
                checkSelectState(null);

            }
        });
    }

    /**
     * Sets each section bar's visibility and, in referral mode, its tick state. Outside history
     * mode the argument is replaced by the ReformUtils copy. A null record, such as before any
     * load has finished, returns without changing views. Each bar is paired with a divider view
     * whose visibility matches it, and the last step relies on those dividers.
     */
    private void checkSelectState(TreatmentAllBean treatmentAllBean) {
        if(reformRecordId<=0){
            treatmentAllBean=ReformUtils.Companion.getAllReformData();
        }
        if(treatmentAllBean==null){
            return;
        }
        List<TreatmentBean> visit_record_list= treatmentAllBean.getVisit_record_list();
        if(visit_record_list!=null&&visit_record_list.size()!=0){
            UiUtils.show(tvInquiryHistory);
            UiUtils.show(view1);
            if(isReform){
                String jsonStr =JsonTools. toString(visit_record_list);
                if(jsonStr.contains(REFORM_SELECT_TAG)){
                    tvInquiryHistory.setSelectedReform(true);
                }else{
                    tvInquiryHistory.setSelectedReform(false);
                }
            }
        }else{
            UiUtils.hide(tvInquiryHistory);
            UiUtils.hide(view1);
        }

        // History mode decides whether to show assessments from the raw external and self-filled
        // scale lists. The other modes use asses_list, which getAssesAllData fills only in
        // referral mode.
        if(reformRecordId>0){
            List<TreatmentAsses> from_external_scale=treatmentAllBean.getFrom_external_scale();
            List<TreatmentAsses> from_oneself_scale=treatmentAllBean.getFrom_oneself_scale();
            if((from_external_scale!=null&&from_external_scale.size()!=0)||
                    (from_oneself_scale!=null&&from_oneself_scale.size()!=0)){
                UiUtils.show(tvAsses);
                UiUtils.show(view2);
            }else{
                UiUtils.hide(tvAsses);
                UiUtils.hide(view2);
            }
        }else{
            List<AssesAnswerList> asses_list= treatmentAllBean.getAsses_list();
            if(asses_list!=null&&asses_list.size()!=0){
                UiUtils.show(tvAsses);
                UiUtils.show(view2);
                if(isReform){
                    String jsonStr =JsonTools. toString(asses_list);
                    if(jsonStr.contains(REFORM_SELECT_TAG)){
                        tvAsses.setSelectedReform(true);
                    }else{
                        tvAsses.setSelectedReform(false);
                    }
                }
            }else{
                UiUtils.hide(tvAsses);
                UiUtils.hide(view2);
            }
        }
        List<ScreenMainData> preoperative_screening_list= treatmentAllBean.getPreoperative_screening_list();
        if(preoperative_screening_list!=null&&preoperative_screening_list.size()!=0){
            // A single preoperative entry is always shown when another doctor supplied it
            // (from_doctor_id > 0). Otherwise ReformUtils.showScreen decides. Two or more entries
            // always show the bar.
            if(preoperative_screening_list.size()==1){
                ScreenMainData screenMainData=preoperative_screening_list.get(0);
                if(screenMainData.getFrom_doctor_id()>0) {
                    UiUtils.show(tvBeforOprate);
                    UiUtils.show(view3);
                }else{
                    if(ReformUtils.Companion.showScreen(screenMainData)){
                        UiUtils.show(tvBeforOprate);
                        UiUtils.show(view3);
                    }else{
                        UiUtils.hide(tvBeforOprate);
                        UiUtils.hide(view3);
                    }
                }

            }else{
                UiUtils.show(tvBeforOprate);
                UiUtils.show(view3);
            }
            if(isReform){
                String jsonStr =JsonTools. toString(preoperative_screening_list);
                // Preoperative and operation sections also count as selected when only a remark is
                // ticked, so the remark fragment is checked as well.
                if(jsonStr.contains(REFORM_SELECT_TAG)||jsonStr.contains(REFORM_REMARK_TAG)){
                    tvBeforOprate.setSelectedReform(true);
                }else{
                    tvBeforOprate.setSelectedReform(false);
                }
            }

        }else{
            UiUtils.hide(tvBeforOprate);
            UiUtils.hide(view3);
        }
        List<List<ScreenMainData>> prelim_operation_screening= treatmentAllBean.getOperation_records();

        // The operation bar is hidden when showOperation finds no non-empty inner list. With one
        // group, showOperationRecord decides. With several, an empty first group hands the
        // decision to the second group, and otherwise the bar is shown.
        if(!showOperation(prelim_operation_screening)){
            UiUtils.hide(tvOprateRecord);
            UiUtils.hide(view4);
        }else{
            if(prelim_operation_screening.isEmpty()){
                UiUtils.hide(tvOprateRecord);
                UiUtils.hide(view4);
            }else if(prelim_operation_screening.size()==1){
                showOperationRecord(prelim_operation_screening.get(0));
            }else{
                if(prelim_operation_screening.get(0).isEmpty()){
                    showOperationRecord(prelim_operation_screening.get(1));
                }else{
                    UiUtils.show(tvOprateRecord);
                    UiUtils.show(view4);
                }
            }


            if(isReform){
                String jsonStr =JsonTools. toString(prelim_operation_screening);
                if(jsonStr.contains(REFORM_SELECT_TAG)||jsonStr.contains(REFORM_REMARK_TAG)){
                    tvOprateRecord.setSelectedReform(true);
                }else{
                    tvOprateRecord.setSelectedReform(false);
                }
            }

        }
        List<PatientPicOrVideoBean> image_data_list_v2= treatmentAllBean.getImage_data_list_v2();
        if(image_data_list_v2!=null&&image_data_list_v2.size()!=0){
            UiUtils.show(tvPatientInfo);
            UiUtils.show(view5);
            if(isReform){
                String jsonStr =JsonTools. toString(image_data_list_v2);
                if(jsonStr.contains(REFORM_SELECT_TAG)){
                    tvPatientInfo.setSelectedReform(true);
                }else{
                    tvPatientInfo.setSelectedReform(false);
                }
            }
        }else{
            UiUtils.hide(tvPatientInfo);
            UiUtils.hide(view5);
        }

        // The action area is shown when at least one section divider is visible. For example, with
        // only images present, view5 alone keeps it visible.
        if(view1.getVisibility()==View.VISIBLE||view2.getVisibility()==View.VISIBLE||
                view3.getVisibility()==View.VISIBLE||view4.getVisibility()==View.VISIBLE
                ||view5.getVisibility()==View.VISIBLE){
            UiUtils.show(llActions);
        }else{
            UiUtils.hide(llActions);
        }

    }

    /**
     * Returns true when the outer list is non-null and at least one inner list has entries. For
     * example, [[], [a]] gives true and [[], []] gives false.
     */
    private boolean showOperation(List<List<ScreenMainData>> prelim_operation_screening) {
        boolean isNotEmpty=false;
        if(prelim_operation_screening!=null&&!prelim_operation_screening.isEmpty()){
            for(int i=0;i<prelim_operation_screening.size();i++){
                if(!prelim_operation_screening.get(i).isEmpty()){
                    isNotEmpty=true;
                }
            }
        }
        return isNotEmpty;
    }

    /**
     * A group holding one record of type 101 is shown only when showScreen approves it, and only
     * while form_to_doctor_id is 0. Any other single record, or a group of two or more, shows the
     * bar.
     */
    private void showOperationRecord(List<ScreenMainData> prelim_operation_screening) {
       if(prelim_operation_screening.isEmpty()){
           UiUtils.hide(tvOprateRecord);
           UiUtils.hide(view4);
       }else if(prelim_operation_screening.size()==1){
           ScreenMainData screenMainData=prelim_operation_screening.get(0);
           if(screenMainData.getRecord_type()==101&&form_to_doctor_id==0){
               if(ReformUtils.Companion.showScreen(screenMainData)){
                   UiUtils.show(tvOprateRecord);
                   UiUtils.show(view4);
               }else{
                   UiUtils.hide(tvOprateRecord);
                   UiUtils.hide(view4);
               }
           }else{
               UiUtils.show(tvOprateRecord);
               UiUtils.show(view4);
           }
       }else{
           UiUtils.show(tvOprateRecord);
           UiUtils.show(view4);
       }
    }

    /**
     * Each bar's tick icon stores its current state as a Boolean tag. A tap flips that value for
     * every item in the matching ReformUtils category, then redraws all bars from the updated
     * store.
     */
    private void initSelectListener() {
        tvInquiryHistory.getImageView().setOnClickListener(v -> {
            ReformUtils.Companion.changeAllInquiryData(!(Boolean)tvInquiryHistory.getImageView().getTag());
            checkSelectState(null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvAsses.getImageView().setOnClickListener(v -> {
            ReformUtils.Companion.changeAllAssesData(!(Boolean)tvAsses.getImageView().getTag());
            checkSelectState(null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvBeforOprate.getImageView().setOnClickListener(v -> {
            ReformUtils.Companion.changeAllPreoperativeData(!(Boolean)tvBeforOprate.getImageView().getTag());
            checkSelectState(null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvOprateRecord.getImageView().setOnClickListener(v -> {
            ReformUtils.Companion.changeAllOperationRecordsData(!(Boolean)tvOprateRecord.getImageView().getTag());
            checkSelectState(null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvPatientInfo.getImageView().setOnClickListener(v -> {
            ReformUtils.Companion.changeAllImageData(!(Boolean)tvPatientInfo.getImageView().getTag());
            checkSelectState(null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }


    /**
     * Fills the patient header from the loaded record. Blank names leave the previous text. Names
     * longer than six characters are cut, so "ABCDEFGH" shows as "ABCDEF...". The sex text comes
     * from result.sex and is shown only when user_sex is non-empty.
     */
    private void upDataView(VisitPatient result) {
        if(!StringUtils.isBlank(result.user_name)){

            String userName = result.user_name;
            if (result.user_name.length() > 6) {
                userName = result.user_name.substring(0, 6) + "...";
            }
            patientName.setText(userName);
        }

        String user_sex = " ";
        if (result.user_sex != null && !result.user_sex.isEmpty()) {
            user_sex = result.sex + " ";
        }
        String age = " ";
        if (result.user_birthday != null) {
            age = SysUtils.getAge(result.user_birthday) + "岁 ";
        }


        // Without an id type the label defaults to the national ID card label. Otherwise the id
        // type name plus a number suffix is used.
        if (TextUtils.isEmpty(result.user_idtype)) {
            cardText.setText("身份证号：");
        } else {
            cardText.setText(result.user_idtype + "号：");
        }

        patientInfoSex.setText(user_sex);
        patientInfoAge.setText(age);


        String mIdCard = "";
        if (result.user_idcardnum != null && !result.user_idcardnum.isEmpty()) {
            // The id number is masked by SysUtils.setStar, keeping 4 characters at the start and 4
            // at the end.
            String id = SysUtils.setStar(result.user_idcardnum, 4, 4);
            idCard.setText(id);
        } else {
            idCard.setText(mIdCard);
        }

        // Disease text that contains "[" is parsed as a JSON string array and joined with two
        // spaces. If parsing throws, or the text has no bracket, the raw text is shown.
        if (StringUtils.isNotBlank(result.user_disease)) {
            try {
                if (result.user_disease.contains("[")) {
                    List<String> strings = JsonTools.fromJsonToList(result.user_disease, String.class);
                    mDiseaseTv.setText(SysUtils.toString(strings, "  "));
                } else {
                    mDiseaseTv.setText(result.user_disease);
                }
            } catch (Exception e) {
                mDiseaseTv.setText(result.user_disease);
            }


        }
        if (result.disease_time != null) {
            mDiseaseYearTv.setText(result.disease_time + "年");
        } else {
            mDiseaseYearTv.setText("");
        }

        // A createdate of 0 hides the creation line. Otherwise the epoch millis are formatted as
        // yyyy-MM-dd HH:mm:ss, with the assistant's name put in front when present.
        if (0L == result.createdate) {
            UiUtils.hide(mView);
            UiUtils.hide(mDoctorCreateTv);
        } else {
            UiUtils.show(mView);
            UiUtils.show(mDoctorCreateTv);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String createdate = format.format(result.createdate);
            if (StringUtils.isNotBlank(result.assistant_name)) {
                String assistant_name = result.assistant_name;
                mDoctorCreateTv.setText("医生助理" + assistant_name + "建立  " + createdate);
            } else {
                mDoctorCreateTv.setText(createdate);
            }

        }


        // Null address parts become empty strings so the concatenation never shows the text
        // "null".
        String province = "";
        if (result.province != null) {
            province = result.province;
        }
        String city = "";
        if (result.city != null) {
            city = result.city;
        }
        String area = "";
        if (result.area != null) {
            area = result.area;
        }

        String address = "";
        if (StringUtils.isNotBlank(result.user_communicationaddr)) {
            address = province + city + area + result.user_communicationaddr;
        } else {
            address = (province + city + area);
        }

        if (result.belong_id != null) {
            UiUtils.show(mFirstCreate);
        } else {
            UiUtils.hide(mFirstCreate);
        }
        // History mode hides editing and masks contact data. The phone goes through setStar with 3
        // and 4. The address keeps its first three characters plus ten asterisks, so "ABCDEFG"
        // shows as "ABC**********". Addresses shorter than three characters are shown unchanged.
        if(reformRecordId>0){
            UiUtils.hide(tvEdit);
            //处理隐私加密
            if(StringUtils.isNotBlank(result.user_tel)){
                mPhoneTV.setText(SysUtils.setStar(result.user_tel,3,4));
            }
            if(address.length()<3){
                mAddressTv.setText(address);
            }else{
                mAddressTv.setText(address.substring(0,3)+"**********");
            }

        }else{
            if(StringUtils.isNotBlank(result.user_tel)){
                mPhoneTV.setText(result.user_tel);
            }
            mAddressTv.setText(address);
        }


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_treatment;
    }

    /**
     * Shows the menu window only if one has been assigned.
     */
    @OnClick(R.id.right_img_btn)
    protected void clickRight() {
        if (menuWindow != null) {
            menuWindow.show(flViewContent);
        }
    }

    /**
     * The record loaded by loadData or loadHistory. The click handlers below read it, so they
     * depend on a load having finished.
     */
    VisitPatient bean;
    /**
     * Opens the record editor in EDIT mode with the current record and patient id. onResume
     * reloads the record when this screen returns.
     */
    @OnClick(R.id.tv_edit)
    public void editDatebaseId(){
        Intent intent = new Intent(context, CreateNewTreatmentActivity.class);
        intent.putExtra("editTreatment", bean);
        intent.putExtra("patient_id", patientId);
        intent.putExtra("sourceType", CreateNewTreatmentActivity.EDIT);
        UiUtils.openActivity(context, intent);
    }

    /**
     * Record id taken from the TREARMENT_ID extra and sent with load, delete and referral
     * requests.
     */
    int database_id;
    @OnClick(R.id.tv_delete)
    public void deleteDatebaseId() {
        // After confirmation, sends a delete request for this record. A null or empty patient id
        // is sent as an empty string. The screen closes only when errorInfo reports no error.
        AlertDialog dialog = AlertDialog.showDialog(context, "确认删除吗?", new AlertDialog.OnOkListener() {
            @Override
            public boolean callback() {
                sendRequset(new Function<String, ObservableSource<HttpResponse<Object>>>() {
                    @Override
                    public ObservableSource<HttpResponse<Object>> apply(String s) throws Exception {
                        ParamMap paramMap = newParam()
                                .addParam("doctor_id", userId)
                                .addParam("database_id", database_id);
                        if (TextUtils.isEmpty(patientId)) {
                            paramMap.addParam("patient_id", "");
                        } else {
                            paramMap.addParam("patient_id", patientId);
                        }

                        DoctorApi api = RetrofitTools.createApi(DoctorApi.class);
                        return api.removeDatebaseId(header(), paramMap);

                    }
                }, new ResponseConsumer<Object>(context) {
                    @Override
                    protected void consume(HttpResponse<Object> value) {
                        if (value.errorInfo(PatientTreatmentListActivity.this.context)) return;
                        finish();
                    }
                });
                return true;
            }
        }, true);
        dialog.setOkLabel("确认");
        dialog.setCancelBtnLabel("取消");
    }

    /**
     * History mode opens the visit history by referral record and type. The other modes pass the
     * loaded record and the referral flag so the history screen can show tick state.
     */
    @OnClick(R.id.tv_inquiry_history)
    protected void ClickInquiry() {
        if(reformRecordId>0){
            TreatmentHistoryActivity.Companion.start(context,reformRecordId,reformType);
        }else{
            TreatmentHistoryActivity.Companion.start(context,0,bean,isReform);
        }

    }

    /**
     * Referral mode opens the assessment picker for the record. History mode adds the referral
     * record, type, source doctor and incoming flag. Normal mode opens the assessment tabs for the
     * patient.
     */
    @OnClick(R.id.tv_asses)
    protected void ClickAsses() {
        if (isReform) {
            ReformAssesMainActivity.Companion.start(context, bean.database_id);
        } else {
            if(reformRecordId>0){
                ReformAssesMainActivity.Companion.start(context, bean.database_id,reformRecordId,reformType,form_to_doctor_id,is_reform_in);
            }else{
                AssessSelectTabActivity.Companion.start(context, patientId,bean, bean.database_id);
            }
        }

    }

    /**
     * 104 is the category code passed for preoperative screening, in the same way 105 is passed
     * for operation records below.
     */
    @OnClick(R.id.tv_before_oprate)
    protected void ClickBeforOprate() {
        if(reformRecordId>0){
            ScreenDetailActivity.Companion.start(context,reformRecordId,104,reformType);
        }else{
            if (isReform) {
                ScreenMainActivity.Companion.start(context,104,0,true);
            }else {
                ScreenMainActivity.Companion.start(context,104,bean.database_id,patientId,bean);
            }
        }

    }

    /**
     * Referral mode opens ReferOperationRecordActivity with no extras, so that screen works from
     * the ReformUtils store. History mode passes the record id, code 105 and type.
     */
    @OnClick(R.id.tv_oprate_record)
    protected void ClickAddOprate() {
       if(reformRecordId>0){
           ReferOperationRecordActivity.Companion.start(context,reformRecordId,105,reformType);
       }else{
           if(isReform){
               startActivity(new Intent(context,ReferOperationRecordActivity.class));
           }else{
               OperationRecordListActivity.Companion.start(this.context,patientId,bean);
           }
       }
    }

    /**
     * History mode passes only the referral record id and type. The other modes pass the record
     * id, patient, referral flag under the key given by ReformUtils, and patientDetail.
     */
    @OnClick(R.id.tv_patient_info)
    protected void ClickImage_video() {
        if(reformRecordId>0){
            Intent intent=new Intent(this, PictureAndVideoMainActivity.class);
            intent.putExtra(REFORM_RECORD_ID, reformRecordId);
            intent.putExtra(REFORM_TYPE, reformType);

            this.startActivity(intent);
        }else{
            Intent intent=new Intent(this, PictureAndVideoMainActivity.class);
            intent.putExtra("DATABASE_ID", bean.database_id);
            intent.putExtra("PATIENT_ID", patientId);
            intent.putExtra(ReformUtils.Companion.getISREFORM(),isReform);
            intent.putExtra("PATIENT", patientDetail);
            this.startActivity(intent);

        }


    }

    PatientDetail patientDetail;

    /**
     * Ignores rapid repeat taps, then asks for confirmation naming the patient and the target
     * doctor. On OK it collects the currently selected ids and records of each category from
     * ReformUtils and sends them in one referral request. On success it returns result code 102
     * with the doctor and patient names, then closes.
     */
    @OnClick(R.id.start_reform)
    protected void startReform(){

        if(UiUtils.isFastClick()) {
            return;
        }

        AlertDialog.showDialog(context, "确认将"+bean.user_name+"转诊给"+to_doctorName+"医生吗？对方接收后，可以查看您随转的电子病历。", new AlertDialog.OnOkListener() {
            @Override
            public boolean callback() {


                List<Integer> assesList=ReformUtils.Companion.getAssesSelectData();

                List<Integer> imageList=ReformUtils.Companion.getImageSelectData();

                List<Integer> inquiryList=ReformUtils.Companion.getInquirySelectData();

                List<ScreenMainData> preoperativeList=ReformUtils.Companion.getPreoperativeSelectData();

                List<List<ScreenMainData>> operationRecordsList=ReformUtils.Companion.getOperationRecordsSelectData();

                ParamMap map = new ParamMap();
                map.put("from_doctor_id", userId);
                map.put("from_physician_id", SysUtils.getUserDetail().pinsmed_id);
                map.put("to_doctor_id", to_doctorId);
                map.put("patient_id", patientId);
                map.put("database_id", database_id);
                map.put("scale_evaluate_ids", assesList);
                map.put("tc_resource_ids", imageList);
                map.put("trmtchief_ids", inquiryList);
                map.put("preoperative_screening_list", preoperativeList);
                map.put("operation_records", operationRecordsList);

                ant.run(apiService.startReform(map),new Callback<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        setResult(102, new Intent().putExtra("to_doctorName", to_doctorName)
                                .putExtra("patient_name", bean.user_name));
                        finish();
                    }

                })
                ;
                return true;
            }
        },true);



    }

    /**
     * Shows the full disease text in a dialog with a single OK button, since the field on screen
     * can be long.
     */
    @OnClick(R.id.mDiseaseTv)
    protected void clickDisease() {
        AlertDialog dialog = AlertDialog.showDialog(context, mDiseaseTv.getText().toString());
        dialog.setOkLabel("确定");
        dialog.showCancelButton(false);
    }


}
