/*
 * Screen where a doctor assembles a prescription for one inquiry: it gathers the patient's
 * diagnoses and up to five medicines, then saves them as a draft, opens a preview, or sends them
 * for review. build reads the launch extras and either reloads an existing draft (nonzero
 * prescription id with status 100) or fills the diagnoses from the inquiry record. Two lists are
 * the shared state behind every request. patientDiseaseSource is turned into a name string and a
 * code string by getDiseaseInfo. listMedicines is shown by the adapter, grows through
 * AddMedicineActivity results and shrinks through row clicks. Sending follows a fixed chain:
 * clickCheck validates both lists and asks the server about withdrawn goods, checkMessageCode
 * opens the SMS code popup, and only that popup's send callback reaches sendPrescripition.
 */
package com.torvitor.pinsdoctor.component.prescription;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torvitor.base.recyclerview.BaseRecyclerAdapter;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.AppErrorException;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.common.WebNewActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.AddedMedicine;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.DiseaseInfo;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.EventPrescription;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.PrescriptionDataBinder;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.PrescriptionDetail;
import com.torvitor.pinsdoctor.data.response.InquiryInfoBean;
import com.torvitor.pinsdoctor.network.CallBack;
import com.torvitor.pinsdoctor.network.joinpins.APIManager;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.support.bean.RefreshEvent;
import com.torvitor.utils.JsonTools;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Uses members not declared here, such as ant, apiService, newParam, userId and context, which
 * come from its superclass chain.
 */
public class PrescriptionCreateActivity extends BaseActivity {
    private static final String EXTRA_INQUIRY_ID = "EXTRA_INQUIRY_ID";
    private static final String EXTRA_PATIENT_ID = "EXTRA_PATIENT_ID";
    private static final String EXTRA_PATIENT_NAME = "EXTRA_PATIENT_NAME";
    private static final String EXTRA_PATIENT_AGE = "EXTRA_PATIENT_AGE";
    private static final String EXTRA_PATIENT_SEX = "EXTRA_PATIENT_SEX";
    private static final String EXTRA_PRESCRIPTION_ID = "EXTRA_PRESCRIPTION_ID";
    private static final String EXTRA_PRESCRIPTION_STATUS = "EXTRA_PRESCRIPTION_STATUS";
    /**
     * Zero means no inquiry was passed, and initView then closes the screen.
     */
    int inquiryId;
    String patientId;
    int patientAge;
    @BindView(R.id.tv_diagnosis)
    TextView tvDiagnosis;
    String patientName;
    BaseRecyclerAdapter<AddedMedicine> adapter;
    List<AddedMedicine> listMedicines;
    int prescriptionId;//如果是修改，代表原处方id
    /**
     * Value 100 marks a draft being modified. Only then does getData load the draft, and only then
     * do the save, submit and send requests carry the prescription id.
     */
    int prescriptionStatus;
    /**
     * Diagnosis names shown in tvDiagnosis and read by getDiseaseInfo. Adding medicines, checking
     * and submitting all refuse to run while this list is empty.
     */
    List<String> patientDiseaseSource;
    /**
     * Cap on medicines per prescription, enforced in onBtnAddMedicineClick; it is also the initial
     * capacity of both lists.
     */
    private static final int MAX_COUNT = 5;
    String patientSex;
    @BindView(R.id.cancel_prompt)
    TextView cancelPrompt;
    @BindView(R.id.btn_add_medicine)
    ConstraintLayout btnAddMedicine;
    @BindView(R.id.rv_medicine)
    RecyclerView rvMedicine;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.tv_patient_info)
    TextView tvPatientInfo;
    @BindView(R.id.text_prompt)
    TextView textPrompt;
    @BindView(R.id.send_check)
    TextView sendCheck;

    @BindView(R.id.linearText)
    ConstraintLayout linearText;

    /**
     * Launch for a new prescription: the prescription id is 0 and no status extra is set, so build
     * reads status 0 and getData takes the inquiry path.
     */
    public static void startActivity(Context context, int inquiryId, String patientId, String patientName, int age, String sex) {
        startActivity(context, inquiryId, patientId, patientName, age, sex, 0);
    }

    /**
     * The only launcher that passes a status. With status 100 and a nonzero id, the screen reopens
     * that draft.
     */
    public static void startActivity(Context context, int inquiryId, String patientId, String patientName, int age, String sex, int prescriptionId, int prescriptionStatus) {
        Intent intent = new Intent(context, PrescriptionCreateActivity.class);
        intent.putExtra(EXTRA_INQUIRY_ID, inquiryId);
        intent.putExtra(EXTRA_PRESCRIPTION_ID, prescriptionId);
        intent.putExtra(EXTRA_PATIENT_ID, patientId);
        intent.putExtra(EXTRA_PATIENT_NAME, patientName);
        intent.putExtra(EXTRA_PATIENT_AGE, age);
        intent.putExtra(EXTRA_PATIENT_SEX, sex);
        intent.putExtra(EXTRA_PRESCRIPTION_STATUS, prescriptionStatus);
        context.startActivity(intent);
    }

    /**
     * Sets no status extra, so build reads 0; the prescription id given here is then neither
     * loaded nor sent with requests.
     */
    public static void startActivity(Context context, int inquiryId, String patientId, String patientName, int age, String sex, int prescriptionId) {
        Intent intent = new Intent(context, PrescriptionCreateActivity.class);
        intent.putExtra(EXTRA_INQUIRY_ID, inquiryId);
        intent.putExtra(EXTRA_PRESCRIPTION_ID, prescriptionId);
        intent.putExtra(EXTRA_PATIENT_ID, patientId);
        intent.putExtra(EXTRA_PATIENT_NAME, patientName);
        intent.putExtra(EXTRA_PATIENT_AGE, age);
        intent.putExtra(EXTRA_PATIENT_SEX, sex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prescription_create;
    }

    @Override
    protected void build() {
        // Missing int extras default to 0, and missing string extras come back null.
        inquiryId = getIntent().getIntExtra(EXTRA_INQUIRY_ID, 0);
        patientId = getIntent().getStringExtra(EXTRA_PATIENT_ID);
        patientAge = getIntent().getIntExtra(EXTRA_PATIENT_AGE, 0);
        patientSex = getIntent().getStringExtra(EXTRA_PATIENT_SEX);
        patientName = getIntent().getStringExtra(EXTRA_PATIENT_NAME);
        prescriptionId = getIntent().getIntExtra(EXTRA_PRESCRIPTION_ID, 0);
        prescriptionStatus = getIntent().getIntExtra(EXTRA_PRESCRIPTION_STATUS, 0);
        listMedicines = new ArrayList<>(MAX_COUNT);
        //处方修改相应数据
        patientDiseaseSource = new ArrayList<>(MAX_COUNT);
        setTitle(R.string.prescription_send);
        setTitleBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // initView must run before getData, because the draft callback uses the adapter that
        // initView creates.
        initView();
        getData(prescriptionId);
        showPrompt();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration for the EventPrescription subscriber happens here, on each resume.
        SysUtils.registerEvent(this);
    }

    @Subscribe
    public void onEvent(EventPrescription eventPrescription) {
        // Another screen can close this one by posting an EventPrescription whose finish flag is
        // true.
        if (eventPrescription.getFinish()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving asks for confirmation. On confirm, the current diagnoses and medicines are saved
        // as a draft, unless either list is empty, in which case the screen just closes.
        AlertDialog.showDialog(
                this,
                "确定退出该界面吗？",
                () -> {
                    DiseaseInfo diseaseInfo = getDiseaseInfo("|");
                    if (patientDiseaseSource.isEmpty() || listMedicines.isEmpty()) {
                        finish();
                        return true;
                    } else {
                        ParamMap param = newParam().addParam("inquiry_id", inquiryId)
                                .addParam("diseases_name", diseaseInfo.displayName)
                                .addParam("diseases_code", diseaseInfo.code)
                                .addParam("medicines", JsonTools.toString(listMedicines));
                        // Only a modified draft (status 100) with a real id sends that id, so the
                        // request names the existing prescription; otherwise no id is sent.
                        if (prescriptionStatus == 100) {
                            if (prescriptionId != 0) {
                                param.addParam("id", prescriptionId);
                            }
                        }
                        // The screen closes once the request finishes, whether it succeeds or
                        // fails with an app error. Success also posts RefreshEvent(true) for other
                        // listeners.
                        ant.runForWholeResponse(apiService.submitPrescription(param),
                                new Callback<HttpResponse<Integer>>() {
                                    @Override
                                    public void onSuccess(HttpResponse<Integer> response) {
                                        finish();
                                        EventBus.getDefault().post(new RefreshEvent(true));
                                    }

                                    @Override
                                    public boolean onAppError(HttpResponse<HttpResponse<Integer>> failResult) {
                                        finish();
                                        return true;
                                    }
                                });
                    }
                    return true;
                },
                true
        );
    }


    private void showPrompt() {
        // The dismissal flag is stored per user, keyed by the prefix plus userId, and clickCancel
        // sets it.
        boolean disMiss = SpTools.getBoolean("KEY_USER_PRESCRIPTION" + userId, false);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("处方功能仅适用于复诊患者,严谨开具高警示药品处方，详情参照");
        SpannableString spannableString = new SpannableString("《高警示药品管理制度》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebNewActivity.Companion.start(context, "https://res.example/html/protocol/medicine_manage_protocal.html", "高警示药品管理制度");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // The clickable span and the color span both cover the whole bracketed title, which is
        // then appended after the plain text.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), 0);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4F86F8"));
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), 0);
        spannableStringBuilder.append(spannableString);
        textPrompt.setText(spannableStringBuilder);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight hides the pressed-state background.
        textPrompt.setMovementMethod(LinkMovementMethod.getInstance());
        textPrompt.setHighlightColor(Color.TRANSPARENT);
        if (disMiss) {//不需要在弹出了
            UiUtils.hide(linearText);
            UiUtils.hide(textPrompt);
            UiUtils.hide(cancelPrompt);
        } else {
            UiUtils.show(linearText);
            UiUtils.show(textPrompt);
            UiUtils.show(cancelPrompt);
        }
    }

    private void getInquiryData() {
        ParamMap param = newParam().addParam("id", inquiryId);
        ant.run(apiService.getInquiryInfoByInquiryId(param),
                new Callback<InquiryInfoBean>() {
                    @Override
                    public void onSuccess(InquiryInfoBean result) {
                        // Clearing first makes a repeated load replace the diagnoses instead of
                        // appending to them.
                        patientDiseaseSource.clear();
                        String specialty = result.getPatientDisease();
                        if (!specialty.isEmpty()) {
                            // For each of the two fields, a non-empty parsed list adds every name.
                            // An empty parse result adds the raw field text as a single diagnosis.
                            List<String> list = JsonTools.fromJsonToList(specialty, String.class);
                            if (!list.isEmpty()) {
                                String firstDiseasese = list.get(0);
                                patientDiseaseSource.addAll(list);
                            } else {
                                patientDiseaseSource.add(specialty);
                            }
                        }
                        String otherDiseaseHistory = result.getOtherDiseaseHistory();
                        if (!otherDiseaseHistory.isEmpty()) {
                            List<String> list = JsonTools.fromJsonToList(otherDiseaseHistory, String.class);
                            if (!list.isEmpty()) {
                                String firstDiseasese = list.get(0);
                                patientDiseaseSource.addAll(list);
                            } else {
                                patientDiseaseSource.add(otherDiseaseHistory);
                            }
                        }
                        // The display joins names with a full-width comma, while getDiseaseInfo
                        // joins the same list with | for requests; for example [a, b] shows as
                        // a，b.
                        if (!patientDiseaseSource.isEmpty()) {
                            String diseaseName = "";
                            for (int i = 0; i < patientDiseaseSource.size(); i++) {
                                if (i > 0) {
                                    diseaseName += "，";
                                }
                                diseaseName += patientDiseaseSource.get(i);
                            }
                            tvDiagnosis.setText(diseaseName);
                        } else {
                            tvDiagnosis.setText(" ");
                        }
                    }
                });
    }

    private void getData(int prescriptionId) {
        // Only a nonzero id together with status 100 loads an existing draft. Every other launch
        // fills the patient text from the extras and the diagnoses from the inquiry.
        if (prescriptionId != 0 && prescriptionStatus == 100) {
            APIManager.getInstance().getPrescriptionDetail(this, prescriptionId, new CallBack<PrescriptionDetail>() {
                @Override
                public void onSuccess(PrescriptionDetail result) {
                    // A draft without a patient name keeps the patient data from the launch
                    // extras. Otherwise the draft's age, name and sex replace them before the
                    // header is rebuilt.
                    if (TextUtils.isEmpty(result.getPatientName())) {
                        tvPatientInfo.setText(UiUtils.getString(R.string.patient_info, patientName, patientSex, patientAge));
                    } else {
                        patientAge = result.getAge();
                        patientName = result.getPatientName();
                        patientSex = result.getSex();
                        tvPatientInfo.setText(UiUtils.getString(R.string.patient_info, patientName, patientSex, patientAge));
                    }
                    tvDiagnosis.setText(result.getDiseasesName());
                    // split takes a regex, so the pipe is escaped. This undoes the | join that
                    // getDiseaseInfo produces; for example a|b becomes [a, b].
                    String[] diseaseName = result.getDiseasesName().split("\\|");
                    patientDiseaseSource.clear();
                    for (String s : diseaseName) {
                        patientDiseaseSource.add(s);
                    }
                    // listMedicines, which initView handed to the adapter, is emptied first, and
                    // the draft's medicines then go to the adapter through addDataList.
                    listMedicines.clear();
                    adapter.addDataList(result.getMedicines());
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onAppFailed(AppErrorException e, Runnable retry) {
                    tvPatientInfo.setText(UiUtils.getString(R.string.patient_info, patientName, patientSex, patientAge));
                    super.onAppFailed(e, retry);
                }
            });
        } else {
            tvPatientInfo.setText(UiUtils.getString(R.string.patient_info, patientName, patientSex, patientAge));
            getInquiryData();
        }
    }

    @OnClick(R.id.cancel_prompt)
    public void clickCancel() {
        // Persists the dismissal, so showPrompt hides the prompt on later visits.
        SpTools.saveProp("KEY_USER_PRESCRIPTION" + userId, true);
        UiUtils.hide(linearText);
    }

    @OnClick(R.id.send_check)
    public void clickCheck() {
        // Same two guards as onCreateClick: a diagnosis and at least one medicine are required.
        if (patientDiseaseSource.isEmpty()) {
            UiUtils.showToast(this, "请先选择疾病诊断类型");
            return;
        }
        if (SysUtils.isListEmpty(listMedicines)) {
            UiUtils.showToast(this, "请先选择药品");
            return;
        }
        // Collects the ids of the chosen medicines; for example, medicines with ids 12 and 34 send
        // goods_ids [12, 34].
        List<Integer> list = new ArrayList<>();
        for (AddedMedicine addedMedicine : listMedicines) {
            list.add(addedMedicine.getId());
        }
        ParamMap paramMap = newParam().addParam("goods_ids", list);
        ant.run(apiService.checkStatus(paramMap), new Callback<String>() {
            @Override
            public void onSuccess(String name) {
                // A non-empty reply is read as the names of withdrawn goods and blocks sending. An
                // empty or null reply moves on to SMS verification.
                if (!TextUtils.isEmpty(name)) {
                    AlertDialog.showDialog(
                            PrescriptionCreateActivity.this,
                            name + "药品已下架，无法开具，建议您替换为其他药品，或让患者去医院买药"
                    ).setOkLabel("知道了");
                } else {//点击处方发起审核
                    checkMessageCode();
                }
            }
        });
    }

    private void checkMessageCode() {
        DoctorDetail userDetail = SysUtils.getUserDetail();
        // The phone number must be exactly 11 characters; a null or different-length value stops
        // before the popup opens.
        if (userDetail.user_tel == null || userDetail.user_tel.length() != 11) {
            showToast("医生手机号有误");
            return;
        }
        String tel = userDetail.user_tel;//查询医生的手机号，去进行验证码的下发操作
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A freshly inflated copy of the layout is used only as the anchor view for
        // showAtLocation.
        View rootView = layoutInflater.inflate(R.layout.activity_prescription_create, null);
        SmsCodePopupWindow smsCodePopupWindow = new SmsCodePopupWindow(context, tel);
        smsCodePopupWindow.showAtLocation(
                rootView,
                Gravity.CENTER, 0, 0
        );
        // The popup calls this listener to continue to sending. Function0 expects a Unit result,
        // and null is returned from Java.
        smsCodePopupWindow.setSendListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                sendPrescripition();
                return null;
            }
        });
    }

    /**
     * Builds the request strings from patientDiseaseSource: names joined by splitString, plus
     * codes, where the two named diseases map to E14 and G40 and any other name maps to G20, added
     * once. Example with | and [糖尿病, A, B]: the name is 糖尿病|A|B; the code grows to E14|, then
     * E14|G20|, with B skipped because G20 is already present, and is trimmed to E14|G20.
     */
    private DiseaseInfo getDiseaseInfo(String splitString) {
        String diseaseCode = "";
        String diseaseName = "";
        for (int i = 0; i < patientDiseaseSource.size(); i++) {
            String disease = patientDiseaseSource.get(i);
            if (i > 0) {
                diseaseName += splitString;
            }
            diseaseName += disease;
            // Only the other-names branch avoids repeats, so the same named disease listed twice
            // yields its code twice, as in E14|E14.
            if ("糖尿病".equals(disease)) {
                diseaseCode += "E14" + splitString;
            } else if ("癫痫".equals(disease)) {
                diseaseCode += "G40" + splitString;
            } else {
                if (!diseaseCode.contains("G20")) {
                    diseaseCode += "G20" + splitString;
                }
            }
        }
        // Drops the last character, which is the trailing separator when splitString has length
        // one. An empty list yields an empty code and an empty name.
        if (!diseaseCode.isEmpty()) {
            diseaseCode = diseaseCode.substring(0, diseaseCode.length() - 1);
        }
        return new DiseaseInfo(diseaseCode, diseaseName);
    }

    /**
     * Runs only after SMS verification. It builds the same parameters as onCreateClick but calls
     * sendPrescription.
     */
    private void sendPrescripition() {
        DiseaseInfo diseaseInfo = getDiseaseInfo("|");
        ParamMap param = newParam().addParam("inquiry_id", inquiryId)
                .addParam("diseases_name", diseaseInfo.displayName)
                .addParam("diseases_code", diseaseInfo.code)
                .addParam("medicines", JsonTools.toString(listMedicines));
        if (prescriptionStatus == 100) {//修改状态的处方草稿携带id
            if (prescriptionId != 0) {
                param.addParam("id", prescriptionId);
            }
        }
        // error_level 2 selects a dialog and any other level selects a toast, both here and in
        // onAppError.
        ant.runForWholeResponse(apiService.sendPrescription(param),
                new Callback<HttpResponse<Integer>>() {
                    @Override
                    public void onSuccess(HttpResponse<Integer> result) {
                        // A non-zero error_code arriving through onSuccess is shown as a toast,
                        // or as a dialog at error_level 2, as in onAppError.
                        if (result.error_code != 0) {
                            if (result.error_level == 2) {
                                AlertDialog.showDialog(PrescriptionCreateActivity.this, result.message)
                                        .setOkLabel("好的");
                            } else {
                                showToast(result.message);
                            }
                        } else if (result != null) {
                            // On success, a tip message is saved only locally in the patient's
                            // one-to-one session. It is marked as sent and kept out of the unread
                            // count, so the chat shows that the prescription is under review.
                            IMMessage message = MessageBuilder.createTipMessage(patientId, SessionTypeEnum.P2P);
                            message.setStatus(MsgStatusEnum.success);
                            message.setContent("已发送处方，正在审核，请稍候...");
                            CustomMessageConfig config = new CustomMessageConfig();
                            config.enableUnreadCount = false;//不产生消息提醒
                            message.setConfig(config);
                            NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
                            showToast("发送成功");
                            // setReply then reports the doctor's reply for this inquiry, and the
                            // detail screen opens with the returned data value.
                            setReply();
                            PrescriptionDetailActivity.startActivity(context, result.data, inquiryId);
                        }
                    }

                    @Override
                    public boolean onAppError(HttpResponse<HttpResponse<Integer>> failResult) {
                        if (failResult.error_level == 2) {
                            AlertDialog.showDialog(PrescriptionCreateActivity.this, failResult.message)
                                    .setOkLabel("好的");
                        } else {
                            showToast(failResult.message);
                            return true;
                        }
                        return true;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is treated as a picked medicine; other results are
        // ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            onNewMedicineAdded(data);
        }
    }

    @OnClick(R.id.btn_add_medicine)
    public void onBtnAddMedicineClick() {
        if (patientDiseaseSource.isEmpty()) {
            UiUtils.showToast(this, "请先选择疾病诊断类型");
            return;
        }
        // setFocusable does not stop clicks, so this size check is what blocks a sixth medicine.
        // The focusability only mirrors what updateView sets.
        if (listMedicines.size() == MAX_COUNT) {//5个了，不在加了
            btnAddMedicine.setFocusable(false);
            showToast("一个处方只支持5种药品，若想继续加药请再开一个处方");
            return;
        }
        btnAddMedicine.setFocusable(true);
        // Passes the ids already chosen, or null when the list is empty.
        AddMedicineActivity.startActivity(this, getAddedIds());
    }

    @OnClick(R.id.btn_submit)
    public void onCreateClick() {
        if (patientDiseaseSource.isEmpty()) {
            UiUtils.showToast(this, "请先选择疾病诊断类型");
            return;
        }
        if (SysUtils.isListEmpty(listMedicines)) {
            UiUtils.showToast(this, "请先选择药品");
            return;
        }
        // The callback reads diseaseInfo again to hand the same name and code strings to the
        // preview.
        DiseaseInfo diseaseInfo = getDiseaseInfo("|");
        ParamMap param = newParam().addParam("inquiry_id", inquiryId)
                .addParam("diseases_name", diseaseInfo.displayName)
                .addParam("diseases_code", diseaseInfo.code)
                .addParam("medicines", JsonTools.toString(listMedicines));
        if (prescriptionStatus == 100) {//修改状态的处方草稿携带id
            if (prescriptionId != 0) {
                param.addParam("id", prescriptionId);
            }
        }
        ant.runForWholeResponse(apiService.submitPrescription(param),
                new Callback<HttpResponse<Integer>>() {
                    @Override
                    public void onSuccess(HttpResponse<Integer> result) {
                        if (result.error_code != 0) {
                            if (result.error_level == 2) {
                                AlertDialog.showDialog(PrescriptionCreateActivity.this, result.message)
                                        .setOkLabel("好的");
                            } else {
                                showToast(result.message);
                            }
                        } else if (result != null) {
                            // The preview receives the returned data value together with the
                            // current listMedicines object.
                            PrescriptionPreviewActivity.startActivity(context, result.data, patientId, inquiryId, diseaseInfo.displayName, diseaseInfo.code, listMedicines);
                        }
                    }

                    @Override
                    public boolean onAppError(HttpResponse<HttpResponse<Integer>> failResult) {
                        if (failResult.error_level == 2) {
                            AlertDialog.showDialog(PrescriptionCreateActivity.this, failResult.message)
                                    .setOkLabel("好的");
                        } else {
                            showToast(failResult.message);
                            return true;
                        }
                        return true;
                    }
                });
    }

    private void initView() {
        // An inquiry id of 0 means the screen was opened without an inquiry.
        if (inquiryId == 0) {
            finish();
        }
        setTitleBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Clicking a medicine row goes through the binder's item listener to a delete
        // confirmation.
        PrescriptionDataBinder prescriptionDataBinder = new PrescriptionDataBinder();
        prescriptionDataBinder.setOnItemClickListener((data, position) -> {
            deleteThisMedicine(data);
        });
        adapter = new BaseRecyclerAdapter<AddedMedicine>(prescriptionDataBinder);
        rvMedicine.setLayoutManager(new LinearLayoutManager(this));
        rvMedicine.setAdapter(adapter);
        // The adapter is handed listMedicines, and every later change to the list is followed by
        // notifyDataSetChanged.
        adapter.setDataList(listMedicines);
        adapter.notifyDataSetChanged();
    }

    private void onNewMedicineAdded(Intent data) {
        // The picked medicine arrives as a Serializable extra. A missing one leaves the list
        // untouched.
        AddedMedicine addedMedicine = (AddedMedicine) data.getSerializableExtra("EXTRA_ADDED_MEDICINE");
        if (addedMedicine == null) {
            return;
        }
        listMedicines.add(addedMedicine);
        adapter.notifyDataSetChanged();
        updateView();
    }

    /**
     * Re-syncs the add button's focusability after each add or delete: the button is not focusable
     * only when the list holds exactly MAX_COUNT items.
     */
    private void updateView() {
        if (listMedicines.size() == MAX_COUNT) {//处方添加已经达到上限，按钮不可用
            btnAddMedicine.setFocusable(false);
        } else {
            btnAddMedicine.setFocusable(true);
        }
    }

    private void deleteThisMedicine(AddedMedicine data) {
        AlertDialog.showDialog(
                this,
                getString(R.string.delete_confirm),
                () -> {
                    // List.remove(Object) removes the first element equal to data, compared by
                    // equals.
                    listMedicines.remove(data);
                    adapter.notifyDataSetChanged();
                    updateView();
                    return true;
                },
                true
        );
    }

    private int[] getAddedIds() {
        // Returns null, not an empty array, when nothing has been chosen.
        if (SysUtils.isListEmpty(listMedicines)) {
            return null;
        }
        int[] ids = new int[listMedicines.size()];
        for (int i = 0; i < listMedicines.size(); i++) {
            AddedMedicine addedMedicine = listMedicines.get(i);
            ids[i] = addedMedicine.getId();
        }
        return ids;
    }

    /**
     * Sends inquiry_id and doctor_id (userId); the success result is ignored.
     */
    public void setReply() {
        ParamMap param = new ParamMap()
                .addParam("inquiry_id", inquiryId)
                .addParam("doctor_id", userId);
        ant.run(apiService.setReply(param), new Callback<Object>() {

            @Override
            public void onSuccess(Object result) {

            }
        });
    }
}
