/*
 * Shows one patient's details to the logged-in doctor and routes to the screens that act on that
 * patient. build reads the launch extras and calls loadData once, which fills the header, remark
 * and sex/age and then picks which diary rows to show. initTreatmentData runs on every onResume.
 * It fetches the linked treatment record, switches between the bind button and the record summary,
 * and copies the record into visitPatient. Click handlers do nothing until patientDetail has
 * loaded, and the ll_1 to ll_6 handlers also need patientPksdbInfo with a nonzero user_id.
 * myNewPatient gathers the database id, deleted flag and note, and onBackPressed posts it on
 * EventBus before finishing.
 */
package com.torvitor.pinsdoctor.component.patient;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.patient.assess.AssesPersonRecordTabActivity;
import com.torvitor.pinsdoctor.component.patient.assess.AssessSelectTabActivity;
import com.torvitor.pinsdoctor.component.patient.business.EventFinishPatientInfo;
import com.torvitor.pinsdoctor.component.patient.business.EventMyPatient;
import com.torvitor.pinsdoctor.component.patient.business.MyNewPatient;
import com.torvitor.pinsdoctor.component.patient.business.PatientChanged;
import com.torvitor.pinsdoctor.component.patient.business.PatientPksdbInfo;
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient;
import com.torvitor.pinsdoctor.component.patient.diary.DiagnosisDiaryRecordListActivity;
import com.torvitor.pinsdoctor.component.patient.diary.SignListActivity;
import com.torvitor.pinsdoctor.component.patient.diary.business.PatientDetail;
import com.torvitor.pinsdoctor.component.patient.picture.PatientPictureActivity;
import com.torvitor.pinsdoctor.component.patient.picture.PictureAndVideoMainActivity;
import com.torvitor.pinsdoctor.component.patient.refer.ReferToListActivity;
import com.torvitor.pinsdoctor.component.patient.remotectrl.RemotectrlRecordListActivity;
import com.torvitor.pinsdoctor.component.patient.screen.OperationRecordListActivity;
import com.torvitor.pinsdoctor.component.patient.screen.ScreenMainActivity;
import com.torvitor.pinsdoctor.component.patient.treatment.PatientBindTreatmentActivity;
import com.torvitor.pinsdoctor.component.patient.treatment.PatientTreatmentListActivity;
import com.torvitor.pinsdoctor.component.patient.treatment.TreatmentHistoryActivity;
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryMessageActivity;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.component.home.business.DoctorApi;
import com.torvitor.pinsdoctor.network.joinpins.PatientApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.CommonBarLayout;
import com.torvitor.pinsdoctor.view.MenuWindow;
import com.torvitor.pinsdoctor.view.dialog.InputDialog;
import com.torvitor.utils.JsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Launched through the startActivity overloads at the bottom, each of which sets PATIENT_ID.
 * Registers itself on EventBus in build, so a posted EventFinishPatientInfo closes it.
 */
public class PatientInfoActivity extends BaseActivity {
    /**
     * Extra key for the patient type, set only by the three-argument startActivity overload.
     * Missing means 0, and only type 102 gets the title-bar more icon.
     */
    private static final String EXERA_PATIENTTYPE_ID = "EXERA_PATIENTTYPE_ID";
    @BindView(R.id.iv_patient_icon)
    ImageView ivPatientIcon;
    @BindView(R.id.sex_year)
    TextView sexYear;

    @BindView(R.id.patient_sex)
    TextView patientSex;

    @BindView(R.id.patient_idcard)
    TextView patientIdcard;
    @BindView(R.id.patient_remotectrl)
    CommonBarLayout patientRemotectrl;

    @BindView(R.id.tv_patientName)
    TextView tvPatientName;
    @BindView(R.id.img_edit_name)
    ImageView imgEditName;
    @BindView(R.id.tvNameText)
    TextView tvNameText;

    @BindView(R.id.patient_name)
    TextView patientName;

    @BindView(R.id.tvPatientInfo)
    CommonBarLayout tvPatientInfo;
    @BindView(R.id.patient_picture)
    LinearLayout patientPicture;
    @BindView(R.id.diary_dbs)
    CommonBarLayout diaryDbs;
    @BindView(R.id.diary_vns)
    CommonBarLayout diaryVns;
    @BindView(R.id.diary_snm)
    CommonBarLayout diarySnm;
    @BindView(R.id.diary_self)
    CommonBarLayout diarySelf;

    @BindView(R.id.text_card)
    TextView textCard;

    @BindView(R.id.img_medical_record)
    ImageView imgMedicalRecord;

    @BindView(R.id.sign_list)
    CommonBarLayout signList;
    @BindView(R.id.show_treatment_info)
    LinearLayout showTreatmentInfo;
    @BindView(R.id.bind_treatment_button)
    RelativeLayout bindTreatmentButton;
    @BindView(R.id.mFirstCreate)
    TextView mFirstCreate;
    /**
     * Starts from the is_belong extra and is cleared after the first-creation dialog shows, so
     * later onResume refreshes do not show that dialog again.
     */
    private boolean is_belong = false;
    /**
     * Keeps the dialog about another doctor having created the record to once per activity
     * instance, across repeated onResume refreshes.
     */
    private boolean hasShowAlert = false;
    /**
     * From the belong_doctor_id extra, defaulting to 0. Neither record-ownership dialog shows
     * unless this is greater than 0.
     */
    int belong_doctor_id;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.ll_4)
    LinearLayout ll4;
    @BindView(R.id.ll_5)
    LinearLayout ll5;
    @BindView(R.id.iv_4)
    ImageView iv4;
    @BindView(R.id.iv_5)
    ImageView iv5;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.iv_6)
    ImageView iv6;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.ll_6)
    LinearLayout ll6;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.view_3)
    View view3;
    @BindView(R.id.view_dbs)
    View viewDbs;
    @BindView(R.id.view_snm)
    View viewSnm;
    @BindView(R.id.view_vns)
    View viewVns;
    @BindView(R.id.view_7)
    View view7;
    @BindView(R.id.view_8)
    View view8;
    @BindView(R.id.view_9)
    View view9;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.ll_telephone)
    LinearLayout llTelephone;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.icon2)
    ImageView icon2;

    MenuWindow menuWindow;
    /**
     * Result object posted back on EventBus from onBackPressed. The callbacks set database_id and
     * delete, and onBackPressed adds patient_id and note. It is never reassigned, so it is never
     * null.
     */
    MyNewPatient myNewPatient = new MyNewPatient();
    /**
     * Filled by initVisitPatient only when a linked record with nonzero user_id arrives, then
     * handed to the treatment, assessment, screening and operation screens.
     */
    VisitPatient visitPatient = new VisitPatient();
    /**
     * From the PATIENT_ID extra. It is sent as user_id or patient_id in every request here and
     * used as the IM account id when syncing the remark.
     */
    String patientId;
    int patientType;
    PatientApi userApi = RetrofitTools.createApi(PatientApi.class);
    /**
     * Null until loadData succeeds. Most click handlers return early while it is null.
     */
    PatientDetail patientDetail;
    /**
     * Null until initTreatmentData succeeds. A user_id of 0 means no treatment record is linked.
     */
    PatientPksdbInfo patientPksdbInfo;

    /**
     * The extras must be read before loadData, because its request parameters use patientId.
     */
    @Override
    protected void build() {
        setTitle("患者详情");
        is_belong = getIntent().getBooleanExtra("is_belong", false);
        belong_doctor_id = getIntent().getIntExtra("belong_doctor_id", 0);
        patientId = getIntent().getStringExtra("PATIENT_ID");
        patientType = getIntent().getIntExtra(EXERA_PATIENTTYPE_ID, 0);
        // Only type 102 shows the more icon, but the delete menu below is built for every type.
        if (patientType == 102) {
            setTitleRightIcon(R.mipmap.icon_more_blue);
        }

        menuWindow = new MenuWindow(context);
        // The menu's single entry closes the menu and starts the confirm-then-delete flow in
        // deletePatient.
        menuWindow.addButton("删除该患者", R.color.C_FF6E80, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                deletePatient();
            }
        });

        loadData();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(EventFinishPatientInfo event) {
        finish();
    }

    /**
     * Requests the patient profile for this patient and doctor. The callback handles only success,
     * which leaves the views untouched if the request fails.
     */
    public void loadData() {
        ParamMap param = newParam().addParam("user_id", patientId).addParam("doctor_id", userId);
        Callback<PatientDetail> callback = new Callback<PatientDetail>() {
            @Override
            public void onSuccess(PatientDetail res) {
                patientDetail = res;
                myNewPatient.delete = false; // 只要患者详情接口能拿到数据，就说明没有被删除
                ImageUtils.displayRound(ivPatientIcon, res.user_face_url,
                        R.mipmap.icon_default_patient);
                // Falls back to a placeholder when the real name is null or empty, and to
                // patientId when user_name is missing. For example, empty patient_name, null
                // user_name and patientId "123" give the placeholder followed by "(123)".
                String displayName = (res.patient_name == null
                        || res.patient_name.isEmpty()) ? "无真实姓名" : res.patient_name;
                String deUserName = (res.user_name == null
                        || res.user_name.isEmpty()) ? patientId : res.user_name;
                tvPatientName.setText(displayName + "(" + deUserName + ")");
                // The placeholder label doubles as the tap target for editing the remark (see
                // clickToInputRemark).
                if (res.note == null || res.note.isEmpty()) {
                    tvNameText.setText("备注名");
                } else {
                    tvNameText.setText(res.note);
                }
                String sex = "";
                String age = "";
                if (res.patient_sex != null) {
                    // The three trailing spaces separate sex from age in the combined text.
                    sex = SysUtils.getSex(res.patient_sex) + "   ";
                }

                // A negative age from SysUtils.getAge is treated as unknown and left out.
                if (res.patient_birthday != null
                        && SysUtils.getAge(res.patient_birthday) >= 0) {
                    age = String.valueOf(SysUtils.getAge(res.patient_birthday)) + "岁";
                }

                // The combined text is written only when both parts are known. With a sex but a
                // null birthday, sexYear keeps its previous text.
                if (!sex.isEmpty() && !age.isEmpty()) {
                    sexYear.setText(sex + age);
                }

                // Must run after patientDetail is assigned, because it reads patient_disease from
                // it.
                updateDiaryItemsList();
            }
        };
        ant.run(userApi.getPatientInfo(header(), param), callback);
    }


    /**
     * Re-fetches the treatment record each time the screen comes back to the foreground, so edits
     * made on screens opened from here show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTreatmentData();
    }

    /**
     * Requests the treatment record. The result decides whether the bind button or the record
     * summary is visible and fills visitPatient and the address and ID rows.
     */
    private void initTreatmentData() {
        ParamMap param = newParam().addParam("patient_id", patientId).addParam("doctor_id", userId);
        ant.run(userApi.getUserTreatmentInfo(header(), param), new Callback<PatientPksdbInfo>() {
            @Override
            public void onSuccess(PatientPksdbInfo info) {
                patientPksdbInfo = info; //临时存起来后面使用
                // A user_id of 0 means no record is linked. database_id is reset to 0, so a record
                // unlinked elsewhere is also reflected on back.
                if (info.user_id == 0) {
                    myNewPatient.database_id = 0;
                    UiUtils.show(bindTreatmentButton);
                    UiUtils.hide(showTreatmentInfo);
                } else {
                    myNewPatient.database_id = info.user_id;
                    // visitPatient is filled before the views change, so handlers enabled by this
                    // branch see complete data.
                    initVisitPatient(info);
                    UiUtils.show(showTreatmentInfo);
                    UiUtils.hide(bindTreatmentButton);

                    if (info.belong_id != null) {
                        mFirstCreate.setVisibility(View.VISIBLE);
                    } else {
                        mFirstCreate.setVisibility(View.GONE);
                    }

                    // Example: with belong_doctor_id 7 and userId 7, the first-creation dialog
                    // shows only if is_belong is still true. With belong_doctor_id 7 and userId 9,
                    // the other-doctor dialog shows once.
                    if (belong_doctor_id > 0) {
                        if (is_belong && belong_doctor_id == userId) {
                            is_belong = false;
                            AlertDialog dialog = AlertDialog.showDialog(context,
                                    "您已成功为该患者首次在云杉健康平台创建了电子病历，云杉健康将与您一起持续为患者提供优质的医疗服务。");
                            dialog.showCancelButton(false);
                            dialog.setOkLabel("好的");
                        }

                        if (belong_doctor_id != userId && !hasShowAlert) {
                            hasShowAlert = true;
                            AlertDialog dialog = AlertDialog.showDialog(context,
                                    "该患者已经有其他医生为其在云杉健康平台完成首建档，云杉健康将与您一起持续为患者提供优质的医疗服务。");
                            dialog.showCancelButton(false);
                            dialog.setOkLabel("好的");
                        }
                    }

                    patientName.setText(info.user_name);
                    // Despite its name, date builds the whole line. For example, a known sex and
                    // an age of 40 give sex, three spaces, "40岁" and three spaces, followed by
                    // province, city, area and street address joined with no separators.
                    String date = SysUtils.getSex(info.user_sex);
                    if (StringUtils.isNotBlank(date)) {
                        date = date + "   ";
                    }
                    if (info.user_birthday != null
                            && SysUtils.getAge(info.user_birthday) >= 0) {
                        date = date + SysUtils.getAge(info.user_birthday) + "岁   ";
                    }
                    //住址
                    if(info.user_province !=null){
                        date = date + info.user_province;
                    }
                    if(info.user_city !=null){
                        date = date + info.user_city;
                    }
                    if(info.area!=null){
                        date = date + info.area;
                    }
                    if (StringUtils.isNotBlank(info.user_communicationaddr)) {
                        date = date + info.user_communicationaddr;
                    }
                    // If no part was known, a placeholder is shown instead of an empty line.
                    if (StringUtils.isNotBlank(date)) {
                        patientSex.setText(date);
                    } else {
                        patientSex.setText("暂无");
                    }
                    if (StringUtils.isBlank(info.user_idcardnum)) {
                        patientIdcard.setText("暂无");
                    } else {
                        // Prefixes the ID type label and masks the number by passing 4 and 4 to
                        // SysUtils.setStar.
                        patientIdcard.setText(info.user_idtype + "号：" + SysUtils.setStar(info.user_idcardnum, 4, 4));
                    }

                }
            }
        });

    }

    /**
     * Copies the record into visitPatient under every field name the target screens read.
     * database_id, user_id and id all get the record's user_id, and city and province are assigned
     * twice with the same values.
     */
    private void initVisitPatient(PatientPksdbInfo info) {
        visitPatient.database_id = info.user_id;
        visitPatient.name = info.user_name;
        visitPatient.sex = info.user_sex;
        visitPatient.user_sex = info.user_sex;
        visitPatient.user_name = info.user_name;
        visitPatient.user_disease = info.user_disease;
        visitPatient.user_tel = info.user_tel;
        visitPatient.idcard = info.user_idcardnum;
        visitPatient.province = info.user_province;
        visitPatient.city = info.user_city;
        visitPatient.patient_tel = info.user_tel;
        visitPatient.user_idtype = info.user_idtype;

        visitPatient.user_communicationaddr =info.user_communicationaddr;

        visitPatient.birthday = info.user_birthday;
        visitPatient.user_birthday = info.user_birthday;
        visitPatient.user_idcardnum = info.user_idcardnum;

        // Calls toString on disease_date, so this line needs disease_date to be non-null.
        visitPatient.disease_date = info.disease_date.toString();
        visitPatient.belong_id = info.belong_id;
        visitPatient.belong_time = info.belong_time;

        visitPatient.assistant_id = info.assistant_id;
        visitPatient.city =info.user_city;
        visitPatient.province =info.user_province;
        visitPatient.area =info.area;
        visitPatient.city_code = info.city_code;
        visitPatient.province_code = info.province_code;
        visitPatient.area_code = info.area_code;
        visitPatient.database_id  = info.user_id;

        visitPatient.user_id  = info.user_id;
        visitPatient.id  = info.user_id;

    }

    /**
     * Parses patient_disease as a JSON list of names and shows the diary rows whose disease group
     * has an exact name match. Rows that do not match are not hidden here; they keep their current
     * visibility.
     */
    public void updateDiaryItemsList() {
        List<String> items = JsonTools.fromJsonToList(patientDetail.patient_disease, String.class);

        // Collects each shown row with its divider, only so the fallback below can tell whether
        // any group matched.
        List<View> list = new ArrayList<>();

        //帕金森
        if (items.contains("帕金森") || items.contains("帕金森综合征") || items.contains("肌张力障碍") || items.contains("特发性震颤")) {
            UiUtils.show(diaryDbs);
            UiUtils.show(viewDbs);
            list.add(diaryDbs);
            list.add(viewDbs);
        }

        //癫痫
        if (items.contains("癫痫")) {
            UiUtils.show(diaryVns);
            UiUtils.show(viewVns);
            list.add(diaryVns);
            list.add(viewVns);
        }
        //神经源性膀胱
        if (items.contains("难治性OAB") || items.contains("间质性膀胱炎") || items.contains("神经源性膀胱")
                || items.contains("膀胱过度活动症（OAB）") || items.contains("顽固性便秘") || items.contains("大便失禁")
                || items.contains("尿潴留") || items.contains("排尿障碍") || items.contains("会阴痛")) {
            UiUtils.show(diarySnm);
            UiUtils.show(viewSnm);
            list.add(diarySnm);
            list.add(viewSnm);
        }

        // 没有匹配的病种或属于其他病种时，全部显示
        if (list.size() == 0||items.contains("其他")||items.contains("抑郁")||items.contains("促醒")||items.contains("慢性顽固性疼痛")) {
            UiUtils.show(diaryDbs);
            UiUtils.show(viewDbs);
            UiUtils.show(diaryVns);
            UiUtils.show(viewVns);
            UiUtils.show(diarySnm);
            UiUtils.show(viewSnm);
        }

    }


    /**
     * A single handler for the diary, picture, remote-control, treatment and sign rows. Nothing
     * happens until patientDetail has loaded.
     */
    @OnClick({R.id.patient_remotectrl, R.id.diary_snm, R.id.diary_self, R.id.diary_dbs,
            R.id.diary_vns, R.id.show_treatment_info, R.id.sign_list, R.id.patient_picture, R.id.bind_treatment_button})
    public void onViewClicked(View view) {
        if (patientDetail == null) {
            return;
        }


        switch (view.getId()) {
            case R.id.bind_treatment_button:
                Intent intent = new Intent(context, PatientBindTreatmentActivity.class);
                intent.putExtra("P_PATIENT", patientDetail);
                intent.putExtra("PATIENTID", patientId);
                UiUtils.openActivity(context, intent);
                break;
            case R.id.diary_dbs: {
                // The diary type codes 1, 2 and 3 correspond to the dbs, vns and snm rows. The
                // record id falls back to 0 while the treatment record has not loaded.
                DiagnosisDiaryRecordListActivity.Companion.startActivity(context, 1, patientId, patientPksdbInfo == null ? 0 : patientPksdbInfo.user_id);
                break;
            }
            case R.id.diary_vns: {
                DiagnosisDiaryRecordListActivity.Companion.startActivity(context, 2, patientId, patientPksdbInfo == null ? 0 : patientPksdbInfo.user_id);
                break;
            }
            case R.id.diary_snm: {
                DiagnosisDiaryRecordListActivity.Companion.startActivity(context, 3, patientId, patientPksdbInfo == null ? 0 : patientPksdbInfo.user_id);
                break;
            }
            case R.id.diary_self: {
                Intent intent1 = new Intent(context, AssesPersonRecordTabActivity.class);
                intent1.putExtra("patient_id", patientId);
                // Like the diary rows above, falls back to 0 when the treatment record has not
                // loaded. Unlike the ll_1 to ll_6 handlers, this case has no user_id 0 check.
                intent1.putExtra("database_id", patientPksdbInfo == null ? 0 : patientPksdbInfo.user_id);
                startActivity(intent1);
                break;
            }
            case R.id.patient_picture:
                Intent pIntent = new Intent(context, PatientPictureActivity.class);
                pIntent.putExtra("PATIENT", patientDetail);
                UiUtils.openActivity(context, pIntent);

                break;
            case R.id.patient_remotectrl: {
                // Only a positive appointment_relation opens the remote-control records. Otherwise
                // an informational dialog with a single button is shown.
                if (patientDetail.appointment_relation > 0) {
                    Intent rIntent = new Intent(context, RemotectrlRecordListActivity.class);
                    rIntent.putExtra("P_PATIENT", patientDetail.user_real_id);
                    UiUtils.openActivity(context, rIntent);
                } else {
                    AlertDialog dialog = AlertDialog.showDialog(context, "您不是该患者的远程医生，无法查看此报告。");
                    dialog.showCancelButton(false);
                    dialog.setOkLabel("知道了");
                }
            }
            break;

            case R.id.show_treatment_info: {
                Intent intent1 = new Intent(context, PatientTreatmentListActivity.class);
                intent1.putExtra("P_PATIENT_ID", patientId);
                // This row is shown only when a record is linked, at which point initVisitPatient
                // has set database_id.
                intent1.putExtra("TREARMENT_DATA_ID", visitPatient.database_id);
                UiUtils.openActivity(context, intent1);
            }
            break;
            case R.id.sign_list: {
                Intent intent1 = new Intent(context, SignListActivity.class);
                intent1.putExtra("P_PATIENT_ID", patientId);
                UiUtils.openActivity(context, intent1);
            }
            break;
        }
    }


    /**
     * Opens a remark editor prefilled with the current note. Blank input gets a toast and returns
     * false. Valid input returns true as soon as the update request is started, before the server
     * answers.
     */
    @OnClick({R.id.tvNameText, R.id.img_edit_name})
    protected void clickToInputRemark() {
        if (patientDetail == null) {
            return;
        }
        InputDialog dialog = InputDialog.showDialog(context, "设置备注名", new InputDialog.OnOkListener() {
            @Override
            public boolean callback(String data) {
                if (StringUtils.isBlank(data)) {
                    showToast("请填写备注名");
                    return false;
                }

                // This local PatientApi hides the field of the same name inside this callback.
                PatientApi userApi = RetrofitTools.createApi(PatientApi.class);
                ParamMap param = newParam().addParam("patient_id", patientId).addParam("doctor_id", userId)
                        .addParam("note", data.trim());
                ant.run(userApi.updatePatientNote(header(), param), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object res) {
                        // The local note and the label change only after the server accepts the
                        // trimmed text, so a failed request leaves the old remark showing.
                        patientDetail.note = data.trim();
                        tvNameText.setText(patientDetail.note);
                        showToast("修改成功！");

                        // 将备注名同步为网易IM中的好友别名
                        FriendService friendService = NIMClient.getService(FriendService.class);
                        boolean isMyFriend = friendService.isMyFriend(patientId);
                        // 如果不是好友就直接添加好友
                        if (!isMyFriend) {
                            friendService.addFriend(new AddFriendData(patientId, VerifyType.DIRECT_ADD));
                        }

                        Map<FriendFieldEnum, Object> values = new HashMap<>();
                        // 更新好友别名
                        values.put(FriendFieldEnum.ALIAS, patientDetail.note);
                        friendService.updateFriendFields(patientId,values);
                    }
                });
                return true;
            }
        });
        // The limit is 30 characters, or the current note's length when it is longer. For example,
        // an existing 35-character note gets a limit of 35, so the prefill is not cut short.
        if (patientDetail.note != null && patientDetail.note.length() > 30) {
            dialog.setMaxLength(patientDetail.note.length());
        } else {
            dialog.setMaxLength(30);
        }
        dialog.setDefaultText(patientDetail.note);
    }

    @OnClick(R.id.tvPatientInfo)
    protected void clickInfo() {
        Intent it = new Intent(context, PatientInfoDetailActivity.class);
        it.putExtra("patientId", patientId);
        startActivity(it);
    }

    /**
     * Anchors the delete menu to flViewContent from BaseActivity.
     */
    @OnClick(R.id.titleRightImg)
    public void clickRight() {
        menuWindow.show(flViewContent);
    }

    /**
     * Opens the dialer with the number filled in rather than placing the call. The catch shows a
     * toast when the dial intent cannot be started, for example when no activity handles it.
     */
    @OnClick(R.id.ll_telephone)
    public void callPatient() {
        if (patientDetail == null) {
            return;
        }
        if (TextUtils.isEmpty(patientDetail.patient_tel)) {
            AlertDialog.showDialog(context, "该患者未提供电话号码，您可以尝试给他发消息");
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + patientDetail.patient_tel));
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                UiUtils.showToast(context, "无法拨打电话");
            }
        }
    }

    @OnClick(R.id.ll_follow)
    public void clickFollow() {
    }


    /**
     * Deletes only after the confirm dialog's OK. On success it posts PatientChanged, then sets
     * delete before onBackPressed, so the EventMyPatient posted there carries the deleted flag.
     */
    private void deletePatient() {
        AlertDialog.showDialog(context, "确定删除该患者吗？", new AlertDialog.OnOkListener() {
            @Override
            public boolean callback() {
                DoctorApi userApi = RetrofitTools.createApi(DoctorApi.class);
                ant.run(userApi.deletePatient(header(), newParam().addParam("patient_id", patientId)
                        .addParam("doctor_id", userId)), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object res) {
                        EventBus.getDefault().post(PatientChanged.instance);
                        myNewPatient.delete = true;
                        onBackPressed();
                    }
                });
                return true;
            }
        });
    }

    /**
     * Unlike the other actions, this does not wait for patientDetail. It needs only patientId, and
     * it opens the inquiry chat after confirmation.
     */
    @OnClick(R.id.ll_message)
    protected void clickButton() {
        AlertDialog.showDialog(this, getString(R.string.send_message_prompt), () -> {
            InquiryMessageActivity.start(context, patientId);
            return true;
        }).showCancelButton(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_info;
    }

    /**
     * This is the only overload that sets FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the
     * task is brought forward and the activities above it are cleared.
     */
    public static void startActivity(Context context, String patientId) {
        Intent intent = new Intent(context, PatientInfoActivity.class);
        intent.putExtra("PATIENT_ID", patientId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Passes patientType, where 102 enables the delete menu icon.
     */
    public static void startActivity(Context context, String patientId, int patientType) {
        Intent intent = new Intent(context, PatientInfoActivity.class);
        intent.putExtra("PATIENT_ID", patientId);
        intent.putExtra(EXERA_PATIENTTYPE_ID, patientType);
        context.startActivity(intent);
    }

    /**
     * Passes the ownership extras that decide which record-creation dialog initTreatmentData
     * shows.
     */
    public static void startActivity(Context context, String patientId, boolean isBelong, int belongDoctorId) {
        Intent intent = new Intent(context, PatientInfoActivity.class);
        intent.putExtra("PATIENT_ID", patientId);
        intent.putExtra("is_belong", isBelong);
        intent.putExtra("belong_doctor_id", belongDoctorId);
        context.startActivity(intent);
    }

    /**
     * ll_1 to ll_6 share the same guard: a silent return until both responses have loaded, then a
     * dialog prompting the doctor to link a record while user_id is 0.
     */
    @OnClick(R.id.ll_1)
    protected void ClickInquiry() {
        if (patientDetail == null || patientPksdbInfo == null) {
            return;
        }
        if (patientPksdbInfo.user_id == 0) {
            AlertDialog
                    .showDialog(context, "关联电子病历后，方可进行操作，点击下方“关联电子病历”去关联。")
                    .setOkLabel("知道了");
            return;
        }
        // Passes 0 and false along with visitPatient, which initVisitPatient has filled because
        // user_id is nonzero here.
        TreatmentHistoryActivity.Companion.start(context, 0, visitPatient,false);
    }

    @OnClick(R.id.ll_2)
    protected void ClickAsses() {
        if (patientDetail == null || patientPksdbInfo == null) {
            return;
        }
        if(patientPksdbInfo.user_id == 0){
            AlertDialog
                    .showDialog(context,"关联电子病历后，方可进行操作，点击下方“关联电子病历”去关联。")
                    .setOkLabel("知道了");
            return;
        }
        AssessSelectTabActivity.Companion.start(context,patientId,visitPatient,patientPksdbInfo.user_id);
    }

    @OnClick(R.id.ll_3)
    protected void ClickBeforOprate() {
        if (patientDetail == null || patientPksdbInfo == null) {
            return;
        }
        if(patientPksdbInfo.user_id == 0){
            AlertDialog
                    .showDialog(context,"关联电子病历后，方可进行操作，点击下方“关联电子病历”去关联。")
                    .setOkLabel("知道了");
            return;
        }
        // Opens the screening screen with code 104, the linked record id, patientId and
        // visitPatient.
        ScreenMainActivity.Companion.start(context,104,patientPksdbInfo.user_id ,patientId,visitPatient);
    }

    @OnClick(R.id.ll_4)
    protected void ClickAddOprate() {
        if (patientDetail == null || patientPksdbInfo == null) {
            return;
        }
        if(patientPksdbInfo.user_id == 0){
            AlertDialog
                    .showDialog(context,"关联电子病历后，方可进行操作，点击下方“关联电子病历”去关联。")
                    .setOkLabel("知道了");
            return;
        }
        OperationRecordListActivity.Companion.start(context,patientId,visitPatient);
    }

    @OnClick(R.id.ll_5)
    protected void ClickImage_video() {
        if (patientDetail == null || patientPksdbInfo == null) {
            return;
        }
        if(patientPksdbInfo.user_id == 0){
            AlertDialog
                    .showDialog(context,"关联电子病历后，方可进行操作，点击下方“关联电子病历”去关联。")
                    .setOkLabel("知道了");
            return;
        }
        Intent intent = new Intent(this, PictureAndVideoMainActivity.class);
        intent.putExtra("DATABASE_ID", patientPksdbInfo.user_id);
        intent.putExtra("PATIENT_ID", patientId);
        intent.putExtra("PATIENT", patientDetail);
        startActivity(intent);
    }

    @OnClick(R.id.ll_6)
    public void clickRefer() {
        if (patientDetail == null || patientPksdbInfo==null){
            return;
        }
        if(patientPksdbInfo.user_id == 0){
            AlertDialog
                    .showDialog(context,"关联电子病历后，方可进行操作，点击下方“关联电子病历”去关联。")
                    .setOkLabel("知道了");
            return;
        }
        Intent intent = new Intent(context, ReferToListActivity.class);
        intent.putExtra("patient_name",patientDetail.patient_name);
        intent.putExtra("patient_id",patientId);
        intent.putExtra("database_id",patientPksdbInfo.user_id);
        startActivity(intent);
    }

    /**
     * Posts myNewPatient even if patientDetail never loaded. In that case patient_id and note are
     * not set and only database_id and delete carry information. deletePatient also ends here.
     */
    @Override
    public void onBackPressed() {
        if (patientDetail != null && myNewPatient != null) {
            myNewPatient.patient_id = patientId;
            myNewPatient.patient_note = patientDetail.note;
        }
        EventBus.getDefault().post(new EventMyPatient(myNewPatient));
        finish();
    }
}
