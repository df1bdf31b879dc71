/*
 * Shows one patient's record to the signed-in doctor and launches every follow-up screen for that
 * patient, keyed by a database id passed in the starting intent. build wires the menu and the two
 * tabs once; onResume then reissues the patient-detail and treatment requests on every return, so
 * edits made in launched screens show up. The detail callback stores patientDetailData, which
 * click handlers installed earlier or later read at tap time rather than at install time. The
 * showLeft flag remembers the chosen tab across reloads. Deleting the patient and saving an alias
 * both post an updateMyPatient event on EventBus.
 */
package com.torvitor.pinsdoctor.component.patient

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torvitor.base_log.log.PinsLog
import com.torvitor.common.view.AlertDialog
import com.torvitor.common.view.DrawableTextView
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.doctor.TeleproListActivity
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail
import com.torvitor.pinsdoctor.component.patient.assess.AssesPersonRecordTabActivity
import com.torvitor.pinsdoctor.component.patient.assess.AssessSelectTabActivity
import com.torvitor.pinsdoctor.component.patient.business.LableData
import com.torvitor.pinsdoctor.component.patient.business.LableType
import com.torvitor.pinsdoctor.component.patient.business.PatientDetailData
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAllBean
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient
import com.torvitor.pinsdoctor.component.patient.business.addLableView
import com.torvitor.pinsdoctor.component.patient.business.updateMyPatient
import com.torvitor.pinsdoctor.component.patient.diary.DiagnosisDiaryRecordListActivity
import com.torvitor.pinsdoctor.component.patient.diary.business.PatientDetail
import com.torvitor.pinsdoctor.component.patient.follow.FollowPlanActivity
import com.torvitor.pinsdoctor.component.patient.picture.PatientPictureActivity
import com.torvitor.pinsdoctor.component.patient.picture.PictureAndVideoMainActivity
import com.torvitor.pinsdoctor.component.patient.refer.ReferToListActivity
import com.torvitor.pinsdoctor.component.patient.reform.ReformUtils
import com.torvitor.pinsdoctor.component.patient.remotectrl.RemotectrlRecordListActivity
import com.torvitor.pinsdoctor.component.patient.screen.OperationRecordListActivity
import com.torvitor.pinsdoctor.component.patient.screen.ScreenMainActivity
import com.torvitor.pinsdoctor.component.patient.treatment.CreateNewTreatmentActivity
import com.torvitor.pinsdoctor.component.patient.treatment.TreatmentHistoryActivity
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryMessageActivity
import com.torvitor.pinsdoctor.component.workspace.remote.ShareDoctorWindow
import com.torvitor.pinsdoctor.support.cache.CacheFactory
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.view.CommonBarLayout
import com.torvitor.pinsdoctor.view.MenuWindow
import com.torvitor.pinsdoctor.view.dialog.InputDialog
import com.torvitor.utils.JsonTools

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum
import com.netease.nimlib.sdk.friend.constant.VerifyType
import com.netease.nimlib.sdk.friend.model.AddFriendData

import org.greenrobot.eventbus.EventBus

import java.io.Serializable
import java.util.Date

/**
 * Most listeners are rebound on every successful load, so each handler captures the latest
 * response objects.
 */
class MyPatientDetailActivity : BaseActivity() {
    /**
     * Created in build; the more icon in the title bar opens it anchored on flViewContent.
     */
    lateinit var menuWindow: MenuWindow
    /**
     * Taken from the "my_database_id" extra, or empty if it is missing. It is sent as user_id in
     * the delete and detail requests and parsed with Integer.parseInt wherever an int id is
     * needed, so it must hold a decimal integer string.
     */
    var dataBaseId: String = ""
    /**
     * Null until the first detail request succeeds. Handlers bound before that read it through ?.
     * and fall back to "" or skip the action.
     */
    var patientDetailData: PatientDetailData? = null
    /**
     * Read once when the activity is constructed; showPop uses its name and face_url.
     */
    var doctorDetail = SysUtils.getUserDetail()
    /**
     * A single instance that initVisitPatient refills on each load. It is passed as a Serializable
     * extra to the edit screen.
     */
    var visitPatient = VisitPatient()
    /**
     * The alias currently shown. It is seeded from data.alias in updateFunction, replaced after a
     * successful save, and pre-filled into the alias input dialog.
     */
    var patient_alias: String = ""

    override fun build() {
        dataBaseId = intent.getStringExtra("my_database_id") ?: ""

        setTitle("患者详情")
        setTextIcon(R.mipmap.icon_more_blue)
        menuWindow = MenuWindow(context)
        // The only menu entry. It dismisses the menu before asking for confirmation, so the menu
        // never stays open behind the dialog.
        menuWindow.addButton("删除患者", R.color.C_FF6E80) {
            menuWindow.dismiss()
            deletePatient()
        }
        textIcon.setOnClickListener {
            menuWindow.show(flViewContent)
        }
        // Switching tabs updates showLeft, so the next onResume reload redraws the same tab rather
        // than resetting to the info tab.
        findViewById<LinearLayout>(R.id.mPatientTab).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_tab).setBackgroundResource(R.drawable.icon_patient_info_tab_1)
            showPatientInfoView(patientDetailData)
            showLeft = true
        }

        findViewById<LinearLayout>(R.id.mInquiryTab).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_tab).setBackgroundResource(R.drawable.icon_patient_info_tab_2)
            showReformView()
            showLeft = false
        }
    }

    /**
     * True for the patient-info tab, false for the reform tab. initData reads it after each load
     * to decide which tab to redraw.
     */
    var showLeft = true

    /**
     * Both requests are independent and may finish in either order. Their handlers only touch
     * their own views, while tap-time reads of patientDetailData see whichever detail arrived
     * last.
     */
    override fun onResume() {
        super.onResume()
        initData()
        initTreatment()
    }

    private fun deletePatient() {
        AlertDialog.showDialog(
            context,
            "确认删除该患者吗？删除后所有数据均会删除，不可恢复。"
        ) {
            // Runs only after the user confirms. On success it broadcasts updateMyPatient with the
            // database id and code 2 so other screens can drop the patient, then closes this
            // screen.
            ant.run(apiService.deletePatient(mapOf("user_id" to dataBaseId, "doctor_id" to userId)),
                object : Callback<Any>() {
                    override fun onSuccess(data: Any?) {
                        EventBus.getDefault().post(updateMyPatient(dataBaseId, 2))
                        finish()
                    }
                })

            true
        }
    }

    /**
     * Fetches all treatment details for this record and the current doctor. Each success rebinds
     * the reform-tab entries through updateReformView.
     */
    private fun initTreatment() {
        val map = ParamMap().addParam("database_id", dataBaseId).addParam("doctor_id", userId)
        ant.run(apiService.getAllTreatmentDetail(map), object : Callback<TreatmentAllBean>() {
            override fun onSuccess(data: TreatmentAllBean) {
                updateReformView(data)
            }
        })
    }

    /**
     * Every listener here captures medical_record_response from this response. Any check on
     * patient fields happens through patientDetailData at tap time.
     */
    private fun updateReformView(treatmentAllBeanData: TreatmentAllBean) {
        val medical_record_response = treatmentAllBeanData.medical_record_response
        findViewById<CommonBarLayout>(R.id.tv_InquiryHistory).setOnClickListener {

            TreatmentHistoryActivity.start(context, 0, medical_record_response, false)
        }
        findViewById<CommonBarLayout>(R.id.tv_asses).setOnClickListener {

            val mPatientNameTvStr = findViewById<TextView>(R.id.mPatientNameTv).text
            // The name is taken from the on-screen text that updateView fills, and the other three
            // fields from the loaded detail. If the detail has not loaded yet, user_sex reads as
            // null and the missing-info popup appears. For example, a patient with name and sex
            // but no phone number gets the popup instead of the assessment screen.
            if (mPatientNameTvStr.isNullOrEmpty()
                || patientDetailData?.user_sex.isNullOrEmpty()
                || patientDetailData?.user_tel.isNullOrEmpty()
                || patientDetailData?.user_birthday == null
            ) {
                val missingInfoPopupWindow = PatientDetailInfoMissingPopupWindow(
                    context,
                    "为了更好的对患者进行管理，请完善基本信息。",
                    "去填写"
                )
                missingInfoPopupWindow.show(flViewContent)
                // Opens the editor in EDIT mode with visitPatient and the medical record. The
                // turnAssessTabActivityWhenDone extra asks the editor to continue to assessment
                // after saving.
                missingInfoPopupWindow.setConfirmListener {
                    val intent = Intent(this.context, CreateNewTreatmentActivity::class.java)
                    intent.putExtra("editTreatment", visitPatient as Serializable)
                    intent.putExtra("patient_id", patientDetailData?.patient_id ?: "")
                    intent.putExtra("sourceType", CreateNewTreatmentActivity.EDIT)
                    intent.putExtra("turnAssessTabActivityWhenDone", true)
                    intent.putExtra("TreatmentAllBean", medical_record_response as Serializable)
                    UiUtils.openActivity(context, intent)
                }
            } else {
                AssessSelectTabActivity.start(
                    context,
                    patientDetailData?.patient_id ?: "",
                    medical_record_response,
                    medical_record_response.database_id
                )
            }
        }
        findViewById<CommonBarLayout>(R.id.tv_befor_oprate).setOnClickListener {
            // Taps before the detail has loaded are ignored, so the screen is never opened without
            // a patient id.
            if (patientDetailData == null) {
                return@setOnClickListener
            }
            ScreenMainActivity.start(
                context,
                104
                , medical_record_response.database_id
                , patientDetailData?.patient_id ?: ""
                , medical_record_response
            )
        }
        findViewById<CommonBarLayout>(R.id.tv_oprate_record).setOnClickListener {
            // Copying the field into a local val lets Kotlin smart-cast it to non-null for the
            // call below.
            val _patientDetailData = patientDetailData
            if (_patientDetailData != null) {
                OperationRecordListActivity.start(
                    context,
                    _patientDetailData.patient_id ?: "",
                    medical_record_response
                )
            }
        }
        findViewById<CommonBarLayout>(R.id.tv_patient_picture).setOnClickListener {
            val detail = PatientDetail()
            detail.user_id = patientDetailData?.patient_id ?: ""
            // The tap is ignored until the patient detail is loaded with a non-null user_real_id.
            detail.user_real_id = patientDetailData?.user_real_id ?: return@setOnClickListener
            val intent = Intent(this, PictureAndVideoMainActivity::class.java)
            intent.putExtra("DATABASE_ID", medical_record_response.database_id)
            intent.putExtra("PATIENT_ID", patientDetailData?.patient_id ?: "")
            intent.putExtra(ReformUtils.ISREFORM, false)
            intent.putExtra("PATIENT", detail as Serializable)
            startActivity(intent)
        }
        findViewById<CommonBarLayout>(R.id.tv_patient_remote_control_record).setOnClickListener {
            // The id is read from the cached user detail under "CACHE_USER_DETAIL" on each tap,
            // not from doctorDetail.
            val pinsmedId =
                CacheFactory.getObject("CACHE_USER_DETAIL", DoctorDetail::class.java).pinsmed_id
            // Both the model and the stimulator id must be present; otherwise only a toast is
            // shown.
            if (patientDetailData?.tele_model == null || patientDetailData?.tele_stim_id == null) {
                showToast("参数异常")
            } else {
                TeleproListActivity.start(
                    context,
                    patientDetailData?.tele_stim_id!!,
                    patientDetailData?.tele_model!!,
                    userId,
                    pinsmedId
                )
            }
        }
    }

    /**
     * Requests the patient detail by database id. On success the steps below run in order.
     */
    private fun initData() {
        ant.run(apiService.getPatientDetailData(mapOf("user_id" to dataBaseId)),
            object : Callback<PatientDetailData>() {
                override fun onSuccess(data: PatientDetailData?) {
                    // The field must be set before the tab is redrawn, because showPatientInfoView
                    // reads the field for the remote-control check as well as its parameter.
                    patientDetailData = data
                    if (showLeft) {
                        showPatientInfoView(data)
                    } else {
                        showReformView()
                    }
                    updateView(data)
                    updateFunction(data)
                    updatePatientInfo(data)
                    initVisitPatient(data)
                }
            })
    }

    private fun initVisitPatient(data: PatientDetailData?) {
        if (data != null) {
            // Picks the first non-empty of user_name and patient_name and otherwise takes
            // nick_name as is. For example, user_name "" with patient_name "Li" gives "Li".
            // updateView applies the same rule to the header.
            visitPatient.name =
                if (data.user_name?.isNotEmpty() == true) data.user_name else if (data.patient_name?.isNotEmpty() == true) data.patient_name else data.nick_name
            visitPatient.user_idtype = data.user_idtype
            visitPatient.sex = data.user_sex
            visitPatient.idcard = data.user_idcardnum
            if (data.user_birthday != null) {
                visitPatient.birthday = data.user_birthday?.let { Date(it) }
            } else {
                visitPatient.birthday = null
            }
            visitPatient.user_tel = data.user_tel
            visitPatient.user_disease = data.user_disease
            // An empty disease_date string is stored as null, so the editor receives either a real
            // value or nothing.
            if (data.disease_date.isNullOrEmpty()) {
                visitPatient.disease_date = null
            } else {
                visitPatient.disease_date = data.disease_date
            }
            visitPatient.province_code = data.province_code
            visitPatient.province = data.user_province
            visitPatient.city_code = data.city_code
            visitPatient.city = data.user_city
            visitPatient.area_code = data.area_code
            visitPatient.area = data.area
            visitPatient.user_communicationaddr = data.user_communicationaddr
            // The record id goes in as an int. parseInt accepts only a decimal integer string,
            // such as "42" becoming 42.
            visitPatient.database_id = Integer.parseInt(dataBaseId)
        }
    }

    /**
     * The tab background is set and the reform block is hidden even when data is null. Only the
     * follow-state toggling and the remote-control entry need data.
     */
    private fun showPatientInfoView(data: PatientDetailData?) {
        findViewById<LinearLayout>(R.id.ll_tab).setBackgroundResource(R.drawable.icon_patient_info_tab_1)
        findViewById<LinearLayout>(R.id.mReformLl).visibility = View.GONE
        data ?: return@showPatientInfoView
        // The patient counts as followed when any of attention, established_id or is_binding is
        // positive; otherwise the empty placeholder replaces the info block.
        if (data.attention > 0 || data.established_id > 0 || data.is_binding > 0) {
            findViewById<ConstraintLayout>(R.id.mEmptyCl).visibility = View.GONE
            findViewById<LinearLayout>(R.id.mPatientInfoLl).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.mEmptyCl).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.mPatientInfoLl).visibility = View.GONE
        }
        // The entry needs tele_model > 0, tele_stim_id > 0 and user_real_id > 0 together. A null
        // model or id fails the first null check before the ?: 0 comparisons matter.
        if (patientDetailData?.tele_model != null &&
            (patientDetailData?.tele_model
                ?: 0) > 0 && patientDetailData?.tele_stim_id != null && (patientDetailData?.tele_stim_id
                ?: 0) > 0
            && data.user_real_id!! > 0
        ) { //有程控信息时显示远程程控记录入口
            findViewById<CommonBarLayout>(R.id.tv_patient_remote_control_record).visibility =
                View.VISIBLE
        } else { //否则要隐藏这个入口
            findViewById<CommonBarLayout>(R.id.tv_patient_remote_control_record).visibility =
                View.GONE
        }
    }

    /**
     * The reform tab hides both the info block and the empty placeholder whatever the follow
     * state.
     */
    private fun showReformView() {
        findViewById<LinearLayout>(R.id.ll_tab).setBackgroundResource(R.drawable.icon_patient_info_tab_2)
        findViewById<LinearLayout>(R.id.mReformLl).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.mEmptyCl).visibility = View.GONE
        findViewById<LinearLayout>(R.id.mPatientInfoLl).visibility = View.GONE
    }

    private fun updatePatientInfo(data: PatientDetailData?) {
        // showDisease is called before the null check, but it returns on null itself.
        showDisease(data)
        data ?: return@updatePatientInfo
        // The placeholder button shown for unfollowed patients opens the share window.
        findViewById<TextView>(R.id.mEmptyButton).setOnClickListener {
            showPop()

        }
        // Same editor as the missing-info path, but without the flag that continues to assessment.
        findViewById<DrawableTextView>(R.id.tv_edit).setOnClickListener {
            val intent = Intent(this.context, CreateNewTreatmentActivity::class.java)
            intent.putExtra("editTreatment", visitPatient as Serializable)
            intent.putExtra("patient_id", data.patient_id ?: "")
            intent.putExtra("sourceType", CreateNewTreatmentActivity.EDIT)
            UiUtils.openActivity(context, intent)
        }
        //基本信息
        findViewById<CommonBarLayout>(R.id.tv_patient_info).setOnClickListener {
            val intent = Intent(this.context, PatientInfoDetailActivity::class.java)
            intent.putExtra("patientId", data.patient_id ?: "")
            startActivity(intent)
        }
        //患者影像
        findViewById<CommonBarLayout>(R.id.patient_picture).setOnClickListener {

            val intent = Intent(this.context, PatientPictureActivity::class.java)
            intent.putExtra("patient_id", data.patient_id ?: "")
            UiUtils.openActivity(context, intent)
        }
        //诊断日志
        PinsLog.log("病历id" + dataBaseId)
        findViewById<CommonBarLayout>(R.id.diary_dbs).setOnClickListener {
            // The integer selects the diary kind: 1 for the diary_dbs entry, 2 for diary_vns and 3
            // for diary_snm. Each gets the patient id and the parsed record id.
            DiagnosisDiaryRecordListActivity.startActivity(context, 1, data.patient_id ?: "", Integer.parseInt(dataBaseId))
        }
        findViewById<CommonBarLayout>(R.id.diary_vns).setOnClickListener {
            DiagnosisDiaryRecordListActivity.startActivity(
                context,
                2,
                data.patient_id ?: "",
                Integer.parseInt(dataBaseId)
            )
        }
        findViewById<CommonBarLayout>(R.id.diary_snm).setOnClickListener {
            DiagnosisDiaryRecordListActivity.startActivity(
                context,
                3,
                data.patient_id ?: "",
                Integer.parseInt(dataBaseId)
            )
        }
        //评估报告
        findViewById<CommonBarLayout>(R.id.patient_assess).setOnClickListener {
            val intent = Intent(this.context, AssesPersonRecordTabActivity::class.java)
            intent.putExtra("patient_id", data.patient_id)
            intent.putExtra("database_id", Integer.parseInt(dataBaseId))
            startActivity(intent)
        }
        //远程程控记录列表
        findViewById<CommonBarLayout>(R.id.patient_remotectrl).setOnClickListener {
            val alertDialog: AlertDialog
            // With no appointment relation (zero or less) the doctor only sees an information
            // dialog. Otherwise the list opens keyed by user_real_id.
            if (data.appointment_relation <= 0) {
                alertDialog = AlertDialog.showDialog(context, "您不是该患者的远程医生，无法查看此报告。")
                alertDialog.showCancelButton(false)
                alertDialog.setOkLabel("知道了")
            } else {
                val intent = Intent(this.context, RemotectrlRecordListActivity::class.java)
                intent.putExtra("P_PATIENT", data.user_real_id)
                UiUtils.openActivity(context, intent)
            }
        }

        // The disease line may be too long to read in place, so tapping it shows the full text in
        // a single-button dialog, but only when it is non-empty.
        findViewById<TextView>(R.id.mDiseaseTv).setOnClickListener {
            if (findViewById<TextView>(R.id.mDiseaseTv).text.toString().isNotEmpty()) {
                val alertDialog = AlertDialog.showDialog(context, findViewById<TextView>(R.id.mDiseaseTv).text.toString())
                alertDialog.setOkLabel("确定")
                alertDialog.showCancelButton(false)
            }
        }
    }

    /**
     * Builds the share window from the current doctor's id, name and face and the parsed record
     * id.
     */
    private fun showPop() {
        // The share window is shown against this screen's own window.
        val v = window.decorView

        ShareDoctorWindow(
            context,
            userId,
            doctorDetail.name,
            Integer.parseInt(dataBaseId),
            doctorDetail.face_url
        ).show(v)

    }

    /**
     * user_disease is parsed as a JSON string list when it contains '[' and otherwise treated as a
     * single disease name. This method only ever shows diary entries and never hides them.
     */
    private fun showDisease(data: PatientDetailData?) {
        data ?: return
        try {
            val list = if (data.user_disease.contains('[')) {
                JsonTools.fromJsonToList(data.user_disease, String::class.java)
            } else {
                listOf(data.user_disease)
            }
            // The list only records which entry groups matched, so the fallback below can tell
            // when nothing matched.
            var VISibleViewList = arrayListOf<CommonBarLayout>()
            if (list.contains("帕金森") || list.contains("帕金森综合征") || list.contains("肌张力障碍") || list.contains("特发性震颤")) {
                UiUtils.show(findViewById<CommonBarLayout>(R.id.diary_dbs))
                VISibleViewList.add(findViewById(R.id.diary_dbs))
            }
            if (list.contains("癫痫")) {
                UiUtils.show(findViewById<CommonBarLayout>(R.id.diary_vns))
                VISibleViewList.add(findViewById(R.id.diary_vns))
            }
            if (list.contains("难治性OAB")
                || list.contains("间质性膀胱炎")
                || list.contains("神经源性膀胱") || list.contains("膀胱过度活动症（OAB）")
                || list.contains("顽固性便秘") || list.contains("大便失禁") || list.contains("尿潴留")
                || list.contains("排尿障碍") || list.contains("会阴痛")
            ) {
                UiUtils.show(findViewById<CommonBarLayout>(R.id.diary_snm))
                VISibleViewList.add(findViewById(R.id.diary_snm))
            }
            // All three entries appear when no group matched or any of the listed general names is
            // present. For example, a list holding only "其他" shows dbs, vns and snm.
            if (VISibleViewList.size==0 || list.contains("其他") || list.contains("抑郁") || list.contains("促醒") || list.contains("慢性顽固性疼痛")){
                UiUtils.show(findViewById<CommonBarLayout>(R.id.diary_dbs))
                UiUtils.show(findViewById<CommonBarLayout>(R.id.diary_vns))
                UiUtils.show(findViewById<CommonBarLayout>(R.id.diary_snm))
            }
        } catch (e: Exception) {
            UiUtils.show(findViewById<CommonBarLayout>(R.id.diary_dbs))
            UiUtils.show(findViewById<CommonBarLayout>(R.id.diary_vns))
            UiUtils.show(findViewById<CommonBarLayout>(R.id.diary_snm))
        }
    }

    /**
     * Binds the action row. Each time it runs it recomputes the follow state, refreshes
     * patient_alias and rebinds the alias editor.
     */
    private fun updateFunction(data: PatientDetailData?) {
        if (data == null) return
        patient_alias = data.alias ?: ""
        // Uses the same follow rule as showPatientInfoView. The row is dimmed to half opacity when
        // the patient does not follow the doctor.
        val isFocus = (data.attention > 0 || data.established_id > 0 || data.is_binding > 0)
        if (isFocus) {
            findViewById<LinearLayout>(R.id.mSecondll).alpha = 1F
        } else {
            findViewById<LinearLayout>(R.id.mSecondll).alpha = 0.5F
        }

        // Each action tile reuses one included layout, so its image and label are looked up inside
        // the tile, not from the activity root.
        findViewById<View>(R.id.mMessageLy).also {
            it.findViewById<ImageView>(R.id.mFunctionImg)
                .setImageResource(R.drawable.ic_patient_message)
            it.findViewById<TextView>(R.id.mFunctionTv).text = "发消息"
            it.setOnClickListener { view ->
                if (isFocus) {
                    // Asks for confirmation with the send_message_prompt text before opening the
                    // chat with the patient id.
                    AlertDialog.showDialog(
                        this@MyPatientDetailActivity,
                        getString(R.string.send_message_prompt),
                        {
                            InquiryMessageActivity.start(view.context, data.patient_id)
                            true
                        },
                        true
                    )
                } else {
                    showAlertDialog(this, "患者关注您后，方可进行此操作")
                }
            }
        }

        findViewById<View>(R.id.mPhoneLy).also {
            it.findViewById<ImageView>(R.id.mFunctionImg)
                .setImageResource(R.drawable.ic_patient_call)
            it.findViewById<TextView>(R.id.mFunctionTv).text = "打电话"
            it.setOnClickListener { view ->
                if (isFocus) {
                    // Without a phone number the doctor is pointed to messaging instead.
                    if (data.user_tel.isNullOrEmpty()) {
                        AlertDialog.showDialog(this, "该患者未提供电话号码，您可以尝试给他发消息")
                        return@setOnClickListener
                    }
                    // ACTION_DIAL only opens the dialer with the number filled in. If no app can
                    // handle it, startActivity throws and the toast is shown instead.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${data.user_tel}"))
                    try {
                        view.context.startActivity(intent)
                    } catch (e: Exception) {
                        UiUtils.showToast(view.context, "无法拨打电话")
                    }
                } else {
                    showAlertDialog(this, "患者关注您后，方可进行此操作")
                }
            }
        }

        findViewById<View>(R.id.mFollowLy).also {
            it.findViewById<ImageView>(R.id.mFunctionImg)
                .setImageResource(R.drawable.ic_patient_follow)
            it.findViewById<TextView>(R.id.mFunctionTv).text = "线上随访"
            it.setOnClickListener { view ->
                if (isFocus) {
                    FollowPlanActivity.startActivity(view.context, data.patient_id)
                } else {
                    showAlertDialog(this, "患者关注您后，方可进行此操作")
                }
            }
        }

        findViewById<View>(R.id.mReformLy).also {
            it.findViewById<ImageView>(R.id.mFunctionImg)
                .setImageResource(R.mipmap.ic_patient_detail_6)
            it.findViewById<TextView>(R.id.mFunctionTv).text = "去转诊"
            it.setOnClickListener { view ->
                if (isFocus) {
                    val intent = Intent(view.context, ReferToListActivity::class.java)
                    // Passes user_name directly, not the fallback name shown in the header.
                    intent.putExtra("patient_name", data.user_name)
                    intent.putExtra("patient_id", data.patient_id)
                    intent.putExtra("database_id", Integer.parseInt(dataBaseId))
                    startActivity(intent)
                } else {
                    showAlertDialog(this, "患者关注您后，方可进行此操作")
                }
            }
        }

        findViewById<LinearLayout>(R.id.mPatientNoteRl).setOnClickListener {
            InputDialog.showDialog(
                context,
                "设置备注名",
                patient_alias
            ) { text ->
                if (text.isNullOrEmpty()) {
                    showToast("请填写备注名")
                    return@showDialog true
                }
                // The alias is trimmed of spaces and control characters at both ends. patient_id
                // is added only when present.
                val map = newParam().addParam("doctor_id", userId).addParam("user_id", dataBaseId)
                    .addParam("alias", text.trim { it <= ' ' })
                if (!data.patient_id.isNullOrEmpty()) {
                    map.addParam("patient_id", data.patient_id)
                }
                ant.run(apiService.updatePatientNote(map), object : Callback<Any>() {
                    override fun onSuccess(result: Any?) {
                        // Broadcasts code 3 so list screens can refresh the alias. The header
                        // keeps the first three characters and adds "..." when the alias is
                        // longer, so "ABCDE" shows as "ABC...".
                        EventBus.getDefault().post(updateMyPatient(dataBaseId, 3))
                        patient_alias = text.trim { it <= ' ' }
                        findViewById<TextView>(R.id.tv_name_text).text =
                            if (patient_alias.length <= 3) patient_alias else patient_alias.substring(0, 3) + "..."
                        showToast("修改成功！")
                        // The alias is also written to the NetEase IM friend record. The patient
                        // is added as a friend directly first when not already one, so the field
                        // update has a friend entry to change.
                        if (!data.patient_id.isNullOrEmpty()) {
                            val friendService = NIMClient.getService(FriendService::class.java)
                            if (!friendService.isMyFriend(data.patient_id)) {
                                val addFriend = AddFriendData(data.patient_id, VerifyType.DIRECT_ADD)
                                friendService.addFriend(addFriend)
                            }
                            val modifies =
                                hashMapOf<FriendFieldEnum, Any>(FriendFieldEnum.ALIAS to patient_alias)
                            friendService.updateFriendFields(data.patient_id, modifies)
                        }
                    }
                })
                true
            }
        }
    }

    /**
     * Shows a message with a single acknowledgement button and no cancel button.
     */
    fun showAlertDialog(context: Activity, content: String) {
        val alertDialog = AlertDialog.showDialog(context, content)
        alertDialog.setOkLabel("知道了")
        alertDialog.showCancelButton(false)
    }

    /**
     * Labels are rebuilt first, which also clears them when data is null. Patients the doctor
     * created always get the default avatar; others use face_url with that default as placeholder.
     */
    private fun updateView(data: PatientDetailData?) {
        showLable(data)
        data ?: return
        if (data.my_create) {
            ImageUtils.displayRound(
                findViewById(R.id.mPatientImg),
                null,
                R.drawable.icon_default_patient
            )
        } else {
            ImageUtils.displayRound(
                findViewById(R.id.mPatientImg),
                data.face_url,
                R.drawable.icon_default_patient
            )
        }

        findViewById<TextView>(R.id.mPatientNameTv).text =
            if (data.user_name?.isNotEmpty() == true) data.user_name else if (data.patient_name?.isNotEmpty() == true) data.patient_name else data.nick_name
        if (data.user_sex.isNullOrEmpty()) {
            findViewById<TextView>(R.id.mPatientSex).text = "性别：无"
        } else {
            findViewById<TextView>(R.id.mPatientSex).text = data.user_sex
        }
        if (data.user_birthday != null) {
            // user_birthday is passed to Date(long), which takes epoch milliseconds. A negative
            // age from getAge, such as a future date, shows the no-age text.
            val age = SysUtils.getAge(Date(data.user_birthday!!))
            if (age >= 0) {
                findViewById<TextView>(R.id.mPatientAge).text = "$age" + "岁"
            } else {
                findViewById<TextView>(R.id.mPatientAge).text = "年龄：无"
            }
        } else {
            findViewById<TextView>(R.id.mPatientAge).text = "年龄：无"
        }
        // Uses the same three-character truncation as after an alias save. With no alias, the text
        // already in the view stays.
        if (!data.alias.isNullOrEmpty()) {
            val txt = if (data.alias?.length!! <= 3) data.alias
            else data.alias?.substring(0, 3) + "..."
            findViewById<TextView>(R.id.tv_name_text).text = txt
        }
        // A JSON list is joined with two spaces. If parsing throws, the raw string is shown
        // instead.
        try {
            val list = JsonTools.fromJsonToList(data.user_disease, String::class.java)
            findViewById<TextView>(R.id.mDiseaseTv).text = SysUtils.toString(list, "  ")
        } catch (e: Exception) {
            findViewById<TextView>(R.id.mDiseaseTv).text = data.user_disease
        }
        // With no disease_time, the view keeps its previous text.
        if (data.disease_time != null) {
            findViewById<TextView>(R.id.mDiseaseYearTv).text = data.disease_time.toString() + "年"
        }
    }

    /**
     * Clearing first keeps repeated onResume loads from stacking duplicate labels. The fixed
     * labels come in this order, followed by any doctor tags.
     */
    private fun showLable(data: PatientDetailData?) {
        findViewById<LinearLayout>(R.id.mLableLl).removeAllViews()
        data ?: return
        val lables = arrayListOf<LableData>()
        if (data.attention > 0) {
            lables.add(LableData("已关注", LableType.focus))
        }
        if (data.established_id > 0) {
            lables.add(LableData("问诊过", LableType.inquiry))
        }
        if (data.my_create) {
            lables.add(LableData("自建患者", LableType.docotr_create))
        }
        if (data.remote_control) {
            lables.add(LableData("远程程控", LableType.remote_control))
        }
        if (data.programmer) {
            lables.add(LableData("程控仪", LableType.programmer))
        }
        // Each custom tag falls back to an empty name and colour 0 when those fields are null.
        if (data.doctor_tags?.isNotEmpty() == true) {
            val length = data.doctor_tags?.size ?: 1
            for (x in 0 until length) {
                val tag = data.doctor_tags!![x]
                lables.add(LableData(tag.name ?: "", LableType.custom, tag.color ?: 0))
            }
        }
        addLableView(context, findViewById(R.id.mLableLl), lables)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_patiernt_detail
    }


    companion object {
        /**
         * The extra key here must match the one build reads. A missing id leaves dataBaseId empty.
         */
        fun startActivity(context: Context, database_id: String) {
            val intent = Intent(context, MyPatientDetailActivity::class.java)
            intent.putExtra("my_database_id", database_id)
            context.startActivity(intent)
        }
    }

}
