/*
 * Collects the patient, informant, education, implanted-device and medication details that must
 * accompany an assessment questionnaire, then passes the filled AssesPatientInfo to
 * AssesAnswerQuestionActivity and closes. build reads the launch intent: a positive operation_id
 * selects a treatment-linked assessment described by TreatmentAsses JSON, otherwise an
 * AssesTypeBean parcel names the scale, and initView uses that scale's module to decide which
 * fields are required. With doctor_workstation_enter equal to 1 the patient name is typed, each
 * edit searches through an embedded AssesSelectPatientFragment, and its callback loads the chosen
 * patient through initVisitPatientData and initPatientInfo. assesPatientInfo and
 * haveFinishPatientInfo are the shared state that submit checks and save fills in, while medicines
 * returned by AssesAddMedicineActivity collect in dataList behind adapter.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvitor.common.view.AlertDialog
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesMedicine
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesPatientInfo
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesTypeBean
import com.torvitor.pinsdoctor.component.patient.assess.business.getAssesEduState
import com.torvitor.pinsdoctor.component.patient.assess.business.getAssesRelationState
import com.torvitor.pinsdoctor.component.patient.assess.business.getDeviceState
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAllBean
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAsses
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient
import com.torvitor.pinsdoctor.component.patient.treatment.CreateNewTreatmentActivity
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.torvitor.pinsdoctor.utils.getAssesModule
import com.torvitor.pinsdoctor.view.CommonEditBarNewLayout
import com.torvitor.pinsdoctor.view.DiagnosisQuestionInputExplainDialog
import com.torvitor.pinsdoctor.view.codbking.DatePickDialog
import com.torvitor.pinsdoctor.view.codbking.DateType
import com.torvitor.pinsdoctor.view.dialog.OnePickerDialog
import com.torvitor.pinsdoctor.view.dialog.PickerDialogHelper
import com.torvitor.pinsdoctor.view.wheel.adapter.AbstractWheelTextAdapter
import com.torvitor.utils.JsonTools

import kotlinx.android.synthetic.main.activity_asses_info_collect.*

import java.text.SimpleDateFormat
import java.util.Calendar

class AssesInfoCollectActivity : BaseActivity() {

    /**
     * Medicines added through request code 1 results; backs adapter and is serialized to JSON into
     * last_medication only when save runs with type 2.
     */
    protected var dataList: MutableList<AssesMedicine> = ArrayList()
    /**
     * Rebuilt on every showIntroduce call; onStop checks isInitialized before dismissing because
     * showIntroduce returns early on a finishing or destroyed activity.
     */
    lateinit var introducePop: DiagnosisQuestionInputExplainDialog
    /**
     * Greater than zero selects the treatment-linked path everywhere (build, save, toQuestion,
     * showIntroduce); zero means the scale comes from mAssesTypeBean.
     */
    var operation_id: Int = 0
    var operation_module: Int = 0
    /**
     * 1 turns the patient name row into a search box; any other value takes the patient from the
     * Patient_info extra.
     */
    var doctor_workstation_enter: Int = 0
    /**
     * Epoch milliseconds of the assessment, set to now when a patient is loaded or in workstation
     * mode, replaced by chooseAssesTime and copied into evaluate_date by save.
     */
    var mAssesTime: Long? = null
    /**
     * Default informant options; initView swaps in other lists for relationState 3 and 4, and
     * position remembers the last wheel index for chooseRelation.
     */
    var patientRelationHelper: PickerDialogHelper<String> = PickerDialogHelper("患者本人", "照料者", "患者和照料者")
    /**
     * Set only after initPatientInfo finds name, sex, birthday and phone all non-empty, or a
     * request code 5 result supplies the info; submit refuses to continue while it is false, and
     * removeCachePatientData clears it.
     */
    var haveFinishPatientInfo: Boolean = false
    var mMedicineTimeSelect: String? = null
    /**
     * Milliseconds chosen in chooseMedicineTime; save stores it only for type 2, where a
     * medication status other than none or unknown is checked.
     */
    var mLastMedicineTime: Long? = null
    var patientId: String? = null
    var visitPatient: VisitPatient? = null
    /**
     * Assigned in applyFragment, which build calls first, so it exists before the name TextWatcher
     * can call searchPatients on it.
     */
    private lateinit var assesSelectPatientFragment: AssesSelectPatientFragment
    /**
     * Education options shown by chooseEdu; the chosen title text, not its index, is what save
     * stores.
     */
    var patientEduHelper: PickerDialogHelper<String> =
        PickerDialogHelper("未知", "研究生", "本科", "大专", "中专", "技校", "高中", "初中", "小学", "文盲")
    /**
     * These three flags come from the scale module in initView; for each, 0 marks the matching
     * fields as required, which submit enforces.
     */
    var eduStatus: Int = 0
    var relationState: Int = 0
    var deviceStates: Int = 0
    var medicineStatusRadio: RadioButton? = null
    var mEquipmentStatusRadio: RadioButton? = null
    var mAssesTypeBean: AssesTypeBean? = null
    /**
     * Initialized only when operation_id is greater than zero; reading it on the other path throws
     * UninitializedPropertyAccessException.
     */
    lateinit var treatmentAsses: TreatmentAsses
    /**
     * Built by initPatientInfo, replaced by a request code 5 result and reset to a blank object by
     * removeCachePatientData; save writes the remaining answers into it, and submit only reaches
     * save after haveFinishPatientInfo shows it was assigned.
     */
    lateinit var assesPatientInfo: AssesPatientInfo

    /**
     * The order matters: the fragment is attached before the name watcher is installed, and the
     * intent is parsed before initView and showIntroduce, which read operation_id, treatmentAsses
     * and mAssesTypeBean.
     */
    override fun build() {
        hideToolbar()
        applyFragment()
        // The leading asterisk marks the row as required, the same convention initView uses for
        // the other titles.
        findViewById<CommonEditBarNewLayout>(R.id.mPersonInfo).mTitleTv?.text =
            "* 患者姓名"

        doctor_workstation_enter = intent.getIntExtra("doctor_workstation_enter", 0)
        operation_id = intent.getIntExtra("operation_id", 0)
        // Treatment-linked launch, as done by the companion start: the assessment record arrives
        // as a JSON string and the operation module travels alongside it.
        if (operation_id > 0) {
            treatmentAsses = JsonTools.fromJson(
                intent.getStringExtra("treatment_asses"),
                TreatmentAsses::class.java
            )
            operation_module = intent.getIntExtra("operation_module", 0)
        } else {
            mAssesTypeBean = intent.getParcelableExtra<AssesTypeBean>("asses_info")
        }
        patientId = intent.getStringExtra("patient_id")
        // Nullable because workstation mode may open without a patient and load one later through
        // the search fragment.
        visitPatient = intent.getSerializableExtra("Patient_info") as VisitPatient?

        mDrugRv.layoutManager = LinearLayoutManager(context)
        // adapter is a property initialized with the activity, so it already exists when build
        // attaches it here.
        mDrugRv.adapter = adapter
        mLeftImg.setOnClickListener {
            onBackPressed()
        }
        mIntroduceImg.setOnClickListener {
            showIntroduce()
        }
        mPatientEdu.setOnClickListener {
            chooseEdu()
        }

        mTime.setOnClickListener {
            chooseAssesTime()
        }
        mRelation.setOnClickListener {
            chooseRelation()
        }

        mMedicineTime.setOnClickListener {
            chooseMedicineTime()
        }
        mAddMedicine.setOnClickListener {
            // Request code 1; onActivityResult accepts result code 2 carrying medicine_name and
            // dosage extras.
            startActivityForResult(Intent(context, AssesAddMedicineActivity::class.java), 1)
        }
        // The first two medication radios reveal the time row and the medicine list, and the last
        // two hide them; submit separately tells the cases apart by label text.
        mMedicineGroupRadio.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.mMedicineRadio1 -> {
                    mMedicineRadio1.isChecked = true
                    mMedicineDetail.visibility = View.VISIBLE
                    mDrugRv.visibility = View.VISIBLE
                }
                R.id.mMedicineRadio2 -> {
                    mMedicineRadio2.isChecked = true
                    mMedicineDetail.visibility = View.VISIBLE
                    mDrugRv.visibility = View.VISIBLE
                }
                R.id.mMedicineRadio3 -> {
                    mMedicineRadio3.isChecked = true
                    mMedicineDetail.visibility = View.GONE
                    mDrugRv.visibility = View.GONE
                }
                R.id.mMedicineRadio4 -> {
                    mMedicineRadio4.isChecked = true
                    mMedicineDetail.visibility = View.GONE
                    mDrugRv.visibility = View.GONE
                }
            }
        }
        mStartBtn.setOnClickListener {
            submit()
        }

        // Returning true consumes the touch, so the scroll view does not scroll while the patient
        // search results are showing over it.
        scrollview.setOnTouchListener { v, event ->
            fragment_container.visibility == View.VISIBLE
        }
        findViewById<CommonEditBarNewLayout>(R.id.mPersonInfo).mIconImg?.visibility = View.INVISIBLE
        // Workstation mode: the name row becomes a single-line edit box whose text drives the
        // patient search.
        if (doctor_workstation_enter == 1) {
            findViewById<CommonEditBarNewLayout>(R.id.mPersonInfo).isEdit = true
            findViewById<CommonEditBarNewLayout>(R.id.mPersonInfo).mContentEt?.visibility =
                View.VISIBLE
            findViewById<CommonEditBarNewLayout>(R.id.mPersonInfo).mChooseTv?.visibility = View.GONE
            findViewById<CommonEditBarNewLayout>(R.id.mPersonInfo).mContentEt?.maxLines = 1
            findViewById<CommonEditBarNewLayout>(R.id.mPersonInfo).mContentEt?.setSingleLine()
            findViewById<CommonEditBarNewLayout>(R.id.mPersonInfo).mContentEt?.hint =
                "请输入"
            findViewById<CommonEditBarNewLayout>(R.id.mPersonInfo).mContentEt?.imeOptions =
                EditorInfo.IME_ACTION_DONE
            findViewById<CommonEditBarNewLayout>(R.id.mPersonInfo).mContentEt?.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // initPatientInfo sets this text programmatically, which fires the
                        // watcher; matching the loaded patient's name returns early so that load
                        // is not thrown away.
                        if (s.toString() == visitPatient?.name) {
                            return
                        }
                        // Any other edit after a patient was loaded discards that patient, so
                        // submit requires a fresh selection.
                        if (haveFinishPatientInfo) {
                            removeCachePatientData()
                        }
                        // Results are shown only while something is typed; clearing the box hides
                        // them.
                        if (s.toString().isEmpty()) {
                            fragment_container.visibility = View.GONE
                        } else {
                            fragment_container.visibility = View.VISIBLE
                        }
                        // The search runs on every change, including the empty string, with the
                        // flag and null argument as given.
                        assesSelectPatientFragment.searchPatients(s.toString(), true, null)
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
            // initPatientInfo is not called on this branch, so the assessment time defaults to now
            // here.
            mAssesTime = System.currentTimeMillis()
            findViewById<CommonEditBarNewLayout>(R.id.mTime).mChooseTv?.text =
                SimpleDateFormat("yyyy-MM-dd HH:mm").format(mAssesTime)
        } else {
            // initPatientInfo dereferences database_id with !!, so outside workstation mode the
            // Patient_info extra must be present.
            initPatientInfo(visitPatient)
        }

        // The scale description dialog opens on every launch, before the layout is adjusted for
        // the scale.
        showIntroduce()
        initView()
    }

    /**
     * Drops the loaded patient and installs a blank AssesPatientInfo with zero ids and null
     * fields, so a later save never writes into the previous patient's data; clearing
     * haveFinishPatientInfo blocks submit until a patient is chosen again.
     */
    private fun removeCachePatientData() {
        mAssesTime = null
        visitPatient = null
        patientId = null
        haveFinishPatientInfo = false
        assesPatientInfo = AssesPatientInfo(
            0,
            null,
            null,
            0,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null, null, null, null
        )
    }

    /**
     * The module comes from mAssesTypeBean first and otherwise from treatmentAsses, so one of the
     * two launch paths must have supplied it.
     */
    private fun initView() {
        val assess_id = mAssesTypeBean?.module ?: treatmentAsses.module

        eduStatus = getAssesEduState(assess_id)
        relationState = getAssesRelationState(assess_id)
        deviceStates = getDeviceState(assess_id)

        // Education is marked required only for eduStatus 0, matching the check in submit.
        if (eduStatus == 0) {
            mPatientEdu.setTitle("* 患者受教育程度")
        } else {
            mPatientEdu.setTitle("患者受教育程度")
        }
        // relationState 0 is required with the default options, 1 optional, 2 hides the relation
        // row and mViewEdu, and 3 and 4 are required with their own titles and option lists; any
        // other value leaves the layout as inflated.
        when (relationState) {
            0 -> {
                mRelationTitle.text =
                    "* 知情人与患者的关系"
                mRelation.visibility = View.VISIBLE
                mViewEdu.visibility = View.VISIBLE
            }
            1 -> {
                mRelationTitle.text = "知情人与患者的关系"
                mRelation.visibility = View.VISIBLE
                mViewEdu.visibility = View.VISIBLE
            }
            2 -> {
                mRelation.visibility = View.GONE
                mViewEdu.visibility = View.GONE
            }
            3 -> {
                mRelationTitle.text = "* 原始数据来源"
                mRelation.visibility = View.VISIBLE
                mViewEdu.visibility = View.VISIBLE
                // Replacing the helper changes what chooseRelation offers, and the new helper's
                // position starts at its own default.
                patientRelationHelper = PickerDialogHelper<String>("患者", "照料者", "双方")
            }
            4 -> {
                mRelationTitle.text =
                    "* 本问卷填写者（请勾选最适切的答案）"
                mRelation.visibility = View.VISIBLE
                mViewEdu.visibility = View.VISIBLE
                patientRelationHelper = PickerDialogHelper<String>("患者", "照料者", "患者和照料者")
            }
        }
        // deviceStates 0 makes both the device and the medication radio groups required; submit
        // also uses it to decide whether a missing medication choice is an error.
        if (deviceStates == 0) {
            mEquipmentStatusTv.text = "* 本次评估前患者植入设备的状态"
            mMedicineStatusTv.text = "* 本次评估前患者的药物状态"
        } else {
            mEquipmentStatusTv.text = "本次评估前患者植入设备的状态"
            mMedicineStatusTv.text = "本次评估前患者的药物状态"
        }

    }

    /**
     * Should have these jobs:
     *
     * 1. apply fragment to activity
     * 2. create callback implmentation instance
     * 3. add callback listener to fragment
     */
    private fun applyFragment() {

        // 1. apply fragment to activity
        assesSelectPatientFragment = AssesSelectPatientFragment()
        // Adds the search fragment into fragment_container, whose visibility the name watcher and
        // the callbacks below toggle.
        supportFragmentManager.beginTransaction().let { transaction ->
            transaction.add(R.id.fragment_container, assesSelectPatientFragment)
            transaction.commit()
        }

        // 2. create callback implmentation instance
        assesSelectPatientFragment.addCallbackListener(object :
            AssesSelectPatientFragmentCallback {
            // The Bundle drives three outcomes: create opens CreateNewTreatmentActivity for a new
            // patient, assess asks for confirmation in a popup, and otherwise the chosen user_id
            // is loaded at once.
            override fun sendMessageToAcivity(data: Bundle) {
                val user_id = data.getInt("user_id")
                val isCreate = data.getBoolean("create", false)
                val isAssess = data.getBoolean("assess", false)
                // create is tested first, so it wins if both flags are set.
                if (isCreate) {
                    val intent = Intent(context, CreateNewTreatmentActivity::class.java);
                    intent.putExtra("sourceType", CreateNewTreatmentActivity.ONLYCREATE)
                    intent.putExtra(
                        "retrievalData", true
                    )
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // Request code 1101; onActivityResult loads the new patient when it returns
                    // RESULT_OK with a positive user_id.
                    startActivityForResult(intent, 1101)
                } else if (isAssess) {
                    // The keyboard is hidden before the popup is shown over flViewContent.
                    val inputManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.hideSoftInputFromWindow(
                        context.currentFocus?.windowToken,
                        0
                    )
                    // The popup shows the bundle's name, sex, birthday and phone; nothing is
                    // loaded until the user confirms.
                    val checkPatientInfoPopupWindow = AssessCheckPatientInfoPopupWindow(
                        context as Activity,
                        data.getString("user_name"),
                        data.getString("user_sex"),
                        data.getLong("user_birthday"),
                        data.getString("user_tel"),
                        user_id
                    )
                    checkPatientInfoPopupWindow.show(flViewContent)
                    // On confirmation the id reported by the popup is loaded, the search results
                    // close and the keyboard is hidden again.
                    checkPatientInfoPopupWindow.setConfirmListener { userId, userName ->
                        initVisitPatientData(userId)
                        fragment_container.visibility = View.GONE
                        val inputManager =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(
                            context.currentFocus?.windowToken,
                            0
                        )
                    }
                } else {
                    // A plain selection skips confirmation and loads the patient straight away.
                    initVisitPatientData(user_id)
                    fragment_container.visibility = View.GONE
                    val inputManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.hideSoftInputFromWindow(context.currentFocus?.windowToken, 0)
                }
            }
        })
    }

    /**
     * Requests the full treatment detail for the given database id and this doctor; this.userId is
     * the activity's property, not the parameter. Only success is handled here: the
     * medical_record_response becomes visitPatient and supplies patientId, then initPatientInfo
     * rebuilds the form from it.
     */
    internal fun initVisitPatientData(userId: Int) {
        val paramMap = ParamMap()
            .addParam("database_id", userId)
            .addParam("doctor_id", this.userId)
        ant.run(
            apiService.getAllTreatmentDetail(paramMap),
            object : Callback<TreatmentAllBean>() {
                override fun onSuccess(treatmentAllBean: TreatmentAllBean) {
                    visitPatient = treatmentAllBean.medical_record_response
                    patientId = treatmentAllBean.medical_record_response.patient_id
                    initPatientInfo(visitPatient)
                }
            })
    }

    /**
     * One row per dataList entry, showing the name and dosage joined by a comma.
     */
    var adapter: RecyclerView.Adapter<ViewHolder> = object : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                layoutInflater.inflate(
                    R.layout.adapter_inquiry_submit_medicine,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val medicine = dataList[position]
            holder.setText(R.id.text, medicine.name + "," + medicine.dosage)

            // Deletion asks for confirmation, removes the index captured when the row was bound,
            // and notifyDataSetChanged rebinds every row so later rows pick up their new
            // positions.
            holder.get<View>(R.id.delete_btn).setOnClickListener {
                AlertDialog.showDialog(context, "确定删除吗？",
                    {
                        dataList.removeAt(position)
                        notifyDataSetChanged()
                        true
                    }, false)
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows an alert and stops: patient info,
     * assessment time, education when eduStatus is 0, relation when relationState is 0, 3 or 4,
     * device when deviceStates is 0, and finally medication.
     */
    private fun submit() {
        if (!haveFinishPatientInfo) {
            context.showActivityAlert("请将患者信息填写完整 ")
            return
        }
        if (findViewById<CommonEditBarNewLayout>(R.id.mTime).mChooseTv?.text.isNullOrEmpty()) {
            context.showActivityAlert("请选择评估时间 ")
            return
        }
        if (findViewById<CommonEditBarNewLayout>(R.id.mPatientEdu).mChooseTv?.text.toString().isEmpty() && eduStatus == 0) {
            context.showActivityAlert("请选择患者受教育程度 ")
            return
        }
        // An empty relation is accepted for relationState 1 and 2, where the field is optional or
        // hidden.
        if (findViewById<TextView>(R.id.mRelationChooseTv).text.isNullOrEmpty()) {
            if (relationState == 0 || relationState == 3 || relationState == 4) {
                context.showActivityAlert(
                    when (relationState) {
                        3 -> {
                            "请选择原始数据来源"
                        }
                        4 -> {
                            "请选择本问卷填写者（请勾选最适切的答案）"
                        }
                        else -> {
                            "请选择您与患者的关系"
                        }
                    }
                )
                return
            }
        }

        // With nothing checked, checkedRadioButtonId is View.NO_ID and the lookup returns null,
        // which is how an unanswered group is detected.
        if (findViewById<RadioGroup>(R.id.mEquipmentGroupRadio).findViewById<RadioButton>(
                findViewById<RadioGroup>(
                    R.id.mEquipmentGroupRadio
                ).checkedRadioButtonId
            ) == null && deviceStates == 0
        ) {
            context.showActivityAlert("请选择本次评估前患者植入设备的状态")
            return
        }

        val group = findViewById<RadioGroup>(R.id.mMedicineGroupRadio)
        val view = group.findViewById<RadioButton>(group.checkedRadioButtonId)
        // No medication choice is an error only when deviceStates is 0; otherwise save runs with
        // type 0 and no medication fields.
        if (view == null) {
            if (deviceStates == 0)
                context.showActivityAlert("请选择本次评估前患者的药物状态")
            else save(type = 0)
        } else {

            medicineStatusRadio = view
            // Label text decides the case: no medication or unknown needs nothing more (type 1),
            // any other status needs a last dose time and at least one medicine (type 2).
            when {
                medicineStatusRadio!!.text.toString() == "不吃任何药物" -> {
                    save(type = 1)
                }
                medicineStatusRadio!!.text.toString() == "不清楚" -> {
                    save(type = 1)
                }
                else -> {
                    if (findViewById<CommonEditBarNewLayout>(R.id.mMedicineTime).mChooseTv?.text.toString().isEmpty()) {
                        context.showActivityAlert("请选择末次服药时间")
                        return
                    }
                    if (dataList.isEmpty()) {
                        context.showActivityAlert("请添加药物")
                        return
                    }
                    save(type = 2)
                }
            }

        }
    }

    /**
     * type 0 means no medication choice, 1 a status only, and 2 a status plus last dose time and
     * medicine list. The radio groups are read again because the type 0 path never set
     * medicineStatusRadio.
     */
    private fun save(type: Int) {
        assesPatientInfo.patient_edu =
            findViewById<CommonEditBarNewLayout>(R.id.mPatientEdu).mChooseTv?.text.toString()
        assesPatientInfo.patient_relation =
            findViewById<TextView>(R.id.mRelationChooseTv)?.text.toString()
        assesPatientInfo.evaluate_date = mAssesTime
        mEquipmentStatusRadio =
            findViewById<RadioGroup>(R.id.mEquipmentGroupRadio).findViewById<RadioButton>(
                findViewById<RadioGroup>(
                    R.id.mEquipmentGroupRadio
                ).checkedRadioButtonId
            )
        medicineStatusRadio = findViewById<RadioGroup>(R.id.mMedicineGroupRadio).findViewById(
            findViewById<RadioGroup>(
                R.id.mMedicineGroupRadio
            ).checkedRadioButtonId
        )
        // Device and medication fields are written only when a button is checked, so otherwise
        // they keep the values set when the object was built.
        if (mEquipmentStatusRadio != null) assesPatientInfo.device_info =
            mEquipmentStatusRadio?.text.toString()
        if (medicineStatusRadio != null) {
            assesPatientInfo.medication_info = medicineStatusRadio?.text.toString()
            if (type == 2) {
                assesPatientInfo.last_medication_time = mLastMedicineTime
                assesPatientInfo.last_medication = JsonTools.toString(dataList)
            }
        }
        // The treatment path takes module and scale name from treatmentAsses; the other path needs
        // mAssesTypeBean to be non-null.
        if (operation_id > 0)
            toQuestion(
                assesPatientInfo,
                treatmentAsses.module,
                treatmentAsses.scale_name
            )
        else
            toQuestion(
                assesPatientInfo,
                mAssesTypeBean!!.module,
                mAssesTypeBean!!.name
            )
    }

    /**
     * The treatment path also forwards operation_id, operation_module and the record id; finish
     * removes this screen so going back from the questionnaire does not return here.
     */
    private fun toQuestion(assesPatientInfo: AssesPatientInfo, module: Int, name: String?) {
        val intent = Intent(context, AssesAnswerQuestionActivity::class.java)
        intent.putExtra("ASSES_INFO", assesPatientInfo)
        intent.putExtra("ASSES_MODLE", module)
        intent.putExtra("ASSES_NAME", name)
        if (operation_id > 0) {
            intent.putExtra("operation_id", operation_id)
            intent.putExtra("operation_module", operation_module)
            intent.putExtra("asses_record_id", treatmentAsses.id)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Reads the visitPatient property throughout; the data parameter is not used, and callers pass
     * visitPatient anyway.
     */
    private fun initPatientInfo(data: VisitPatient?) {
        // disease_time is used as is when present; otherwise the first four characters of
        // disease_date are taken as a year and subtracted from the current year, so a year ten
        // below the current one gives "10", and a missing disease_date gives "0".
        val patient_ageStr = if (visitPatient?.disease_time != null) {
            visitPatient?.disease_time.toString()
        } else {
            val id = if (visitPatient?.disease_date != null) {
                if (visitPatient?.disease_date!!.length > 4)
                    visitPatient?.disease_date?.substring(0, 4)
                else visitPatient?.disease_date
            } else
                Calendar.getInstance().get(Calendar.YEAR).toString()
            (Calendar.getInstance().get(Calendar.YEAR) - id!!.toInt()).toString()
        }

        // A missing birthday stays null, which later fails the completeness check below.
        val patient_birthdayStr = if (visitPatient?.birthday != null) {
            SimpleDateFormat("yyyy-MM-dd").format(visitPatient?.birthday)
        } else null;

        // Province, city and address are joined with no separator, skipping null or empty parts.
        var patient_region = ""
        if (!visitPatient?.province.isNullOrEmpty()) {
            patient_region = patient_region.plus(visitPatient?.province)
        }
        if (!visitPatient?.city.isNullOrEmpty()) {
            patient_region = patient_region.plus(visitPatient?.city)
        }
        if (!visitPatient?.user_communicationaddr.isNullOrEmpty()) {
            patient_region = patient_region.plus(visitPatient?.user_communicationaddr)
        }
        // Loading a patient resets the assessment time to now, overwriting any earlier choice.
        mAssesTime = System.currentTimeMillis()
        findViewById<CommonEditBarNewLayout>(R.id.mTime).mChooseTv?.text =
            SimpleDateFormat("yyyy-MM-dd HH:mm").format(mAssesTime)
        // The !! on database_id requires a loaded patient. The doctor's userId, patientId and the
        // patient fields fill their slots, and the scale name is null on the treatment path.
        assesPatientInfo =
            AssesPatientInfo(
                0,
                null,
                userId,
                visitPatient?.database_id!!,
                patientId,
                visitPatient?.name,
                visitPatient?.sex,
                patient_birthdayStr,
                null,
                visitPatient?.user_tel,
                visitPatient?.user_idtype,
                visitPatient?.idcard,
                visitPatient?.user_disease,
                patient_ageStr,
                patient_region,
                null, null, null, null,
                mAssesTypeBean?.name,
                null, null, null, null
            )

        // Only when name, sex, birthday and phone are all non-empty is the name shown and
        // haveFinishPatientInfo set; otherwise the flag keeps its previous value.
        assesPatientInfo.let { data1 ->
            if (!data1.patient_name.isNullOrEmpty() &&
                !data1.patient_sex.isNullOrEmpty() &&
                !data1.patient_birthday.isNullOrEmpty() &&
                !data1.patient_tel.isNullOrEmpty()
            ) {
                if (doctor_workstation_enter == 1) {
                    // This setText fires the watcher, which returns early because the text equals
                    // visitPatient.name; setSelection then puts the cursor after the name.
                    findViewById<CommonEditBarNewLayout>(R.id.mPersonInfo).mContentEt?.setText(
                        data1.patient_name
                    )
                    findViewById<CommonEditBarNewLayout>(R.id.mPersonInfo).mContentEt?.setSelection(
                        data1.patient_name!!.length
                    )
                } else {
                    findViewById<CommonEditBarNewLayout>(R.id.mPersonInfo).mChooseTv?.setText(
                        data1.patient_name
                    )
                }
                haveFinishPatientInfo = true
            }

        }
    }

    /**
     * Dismisses the description dialog if it was created. In workstation mode it hides the search
     * results and, if no patient was loaded, clears the name and the cached data; that setText
     * also fires the watcher, which hides the results and searches with an empty string.
     */
    override fun onStop() {
        if (this::introducePop.isInitialized) {
            introducePop.dismiss()
        }
        if (doctor_workstation_enter == 1) {
            fragment_container.visibility = View.GONE
            if (visitPatient == null) {
                findViewById<CommonEditBarNewLayout>(R.id.mPersonInfo).mContentEt?.setText("")
                removeCachePatientData()
            }
        }
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 添加药物
        if (requestCode == 1 && resultCode == 2) {
            val medicine_name = data?.getStringExtra("medicine_name")
            val medicine_dosage = data?.getStringExtra("dosage")
            if (!medicine_name.isNullOrEmpty() && !medicine_dosage.isNullOrEmpty()) {
                AssesMedicine(medicine_name, medicine_dosage).let {
                    dataList.add(it)
                    adapter.notifyDataSetChanged()
                }
                scrollview.post {
                    scrollview.fullScroll(ScrollView.FOCUS_DOWN)
                }
            }
        } else if (requestCode == 5 && resultCode == 6) {
            val asses_patient_info =
                data?.getParcelableExtra<AssesPatientInfo>("asses_patient_info")
            asses_patient_info?.let {
                assesPatientInfo = it
                findViewById<CommonEditBarNewLayout>(
                    R.id.mPersonInfo
                ).mContentEt?.setText(it.patient_name)
                haveFinishPatientInfo = true
            }
        } else if (requestCode == 1101 && resultCode == RESULT_OK) {
            if (data != null) {
                val user_id = data.getIntExtra("user_id", 0)
                if (user_id > 0) {
                    initVisitPatientData(user_id)
                    fragment_container.visibility = View.GONE
                    val inputManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager?.hideSoftInputFromWindow(
                        context.currentFocus?.windowToken,
                        0
                    )
                }
            }
        }
    }

    /**
     * The picker starts from the current text, parsed with the same pattern used to write it;
     * confirming stores the milliseconds for save and shows the formatted value.
     */
    private fun chooseMedicineTime() {
        val selectMonthDialog = DatePickDialog(context)
        selectMonthDialog.let {
            it.setType(DateType.TYPE_YMDHM)
            it.setYearLimt(200)
            //设置选择器默认时间
            if (findViewById<CommonEditBarNewLayout>(R.id.mMedicineTime).mChooseTv?.text.toString()
                    .isNotEmpty()
            ) {
                it.setStartDate(
                    SimpleDateFormat("yyyy-MM-dd HH:mm").parse(
                        findViewById<CommonEditBarNewLayout>(
                            R.id.mMedicineTime
                        ).mChooseTv?.text.toString()
                    )
                )
            }
            it.setOnSureLisener { date ->
                val now = date.time
                mLastMedicineTime = now
                mMedicineTimeSelect = SimpleDateFormat("yyyy-MM-dd HH:mm").format(now)
                findViewById<CommonEditBarNewLayout>(R.id.mMedicineTime).mChooseTv?.text =
                    mMedicineTimeSelect
            }
            it.show()
        }

    }

    /**
     * Wheel over the education titles; choosing one writes its text to the row and remembers the
     * index.
     */
    private fun chooseEdu() {
        val adapterTool = object : AbstractWheelTextAdapter(
            context,
            R.layout.adapter_wheel_text
        ) {
            override fun getItemsCount(): Int {
                return patientEduHelper.titles.size
            }

            override fun getItemText(index: Int): CharSequence {
                return patientEduHelper.titles[index]
            }
        }
        val tmpDialog = OnePickerDialog(context, "患者受教育程度", adapterTool) { adapter, index ->
            patientEduHelper.position = index
            val title = patientEduHelper.titles[index]
            findViewById<CommonEditBarNewLayout>(R.id.mPatientEdu).mChooseTv?.text = title
        }
        tmpDialog.show()
        // The remembered index is applied after show, so reopening starts on the previous choice.
        tmpDialog.setPostion(patientEduHelper.position)
    }

    private fun chooseRelation() {
        val adapterTool = object : AbstractWheelTextAdapter(
            context,
            R.layout.adapter_wheel_text
        ) {
            override fun getItemsCount(): Int {
                return patientRelationHelper.titles.size
            }

            override fun getItemText(index: Int): CharSequence {
                return patientRelationHelper.titles[index]
            }
        }
        // The dialog title follows relationState, the same cases initView used to set the row
        // title.
        val tmpDialog = OnePickerDialog(
            context,
            when (relationState) {
                3 -> {
                    "原始数据来源"
                }
                4 -> {
                    "本问卷填写者（请勾选最适切的答案）"
                }
                else -> {
                    "知情人与患者的关系"
                }
            },
            adapterTool
        ) { adapter, index ->
            runOnUiThread {
                patientRelationHelper.position = index
                val title = patientRelationHelper.titles[index]
                findViewById<TextView>(R.id.mRelationChooseTv).text = title.toString()
            }
        }
        tmpDialog.show()
        tmpDialog.setPostion(patientRelationHelper.position)
    }

    /**
     * Same picker flow as chooseMedicineTime, but it updates mAssesTime, which save copies into
     * evaluate_date.
     */
    private fun chooseAssesTime() {
        val selectMonthDialog = DatePickDialog(context)

        selectMonthDialog.let {
            it.setTitle("评估时间")
            it.setType(DateType.TYPE_YMDHM)
            it.setYearLimt(200)
            if (findViewById<CommonEditBarNewLayout>(R.id.mTime).mChooseTv?.text.toString()
                    .isNotEmpty()
            ) {
                it.setStartDate(
                    SimpleDateFormat("yyyy-MM-dd HH:mm").parse(
                        findViewById<CommonEditBarNewLayout>(
                            R.id.mTime
                        ).mChooseTv?.text.toString()
                    )
                )
            }
            it.setOnSureLisener { date ->
                val now = date.time
                mAssesTime = now
                val mAssesTimeSelect = SimpleDateFormat("yyyy-MM-dd HH:mm").format(mAssesTime)
                findViewById<CommonEditBarNewLayout>(R.id.mTime).mChooseTv?.text = mAssesTimeSelect
            }
            it.show()
        }
    }

    /**
     * Skipped for a finishing or destroyed activity. The description page address is built from
     * getAssesModule of the scale module, taken from mAssesTypeBean when operation_id is 0 and
     * from treatmentAsses otherwise, and the dialog is kept in introducePop so onStop can dismiss
     * it.
     */
    private fun showIntroduce() {
        if (isFinishing || isDestroyed) return
        introducePop =
            if (operation_id == 0) {
                val module = mAssesTypeBean!!.module
                val introduceUrl =
                    "https://resources.example/html/description/question_${getAssesModule(module)}.html"
                DiagnosisQuestionInputExplainDialog(
                    context,
                    introduceUrl,
                    mAssesTypeBean?.name
                )
            } else {
                val introduceUrl =
                    "https://resources.example/html/description/question_${getAssesModule(treatmentAsses.module)}.html"
                DiagnosisQuestionInputExplainDialog(
                    context,
                    introduceUrl,
                    treatmentAsses?.scale_name
                )
            }

        introducePop.show(context.supportFragmentManager, "")
    }


    /**
     * The dialog is posted to the UI thread, so validation code can call it from any thread, and
     * it uses the receiver activity as its context.
     */
    private fun Activity.showActivityAlert(msg: String) {
        this@AssesInfoCollectActivity.runOnUiThread {
            AlertDialog.showDialog(this, msg).setOkLabel("知道了")
        }
    }

    /**
     * Layout whose views the synthetic imports at the top of the file refer to.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_asses_info_collect
    }

    companion object {
        /**
         * Starts the treatment-linked path: treatmentAsses is a JSON string parsed in build, and
         * no asses_info extra is set, so operation_id must be positive for build to use the
         * treatment data.
         */
        fun start(context: Context, operation_id: Int, visitPatient: VisitPatient, patient_id: String, treatmentAsses: String, operation_module: Int) {
            context.startActivity(
                Intent(context, AssesInfoCollectActivity::class.java)
                    .putExtra("operation_id", operation_id)
                    .putExtra("Patient_info", visitPatient)
                    .putExtra("patient_id", patient_id)
                    .putExtra("treatment_asses", treatmentAsses)
                    .putExtra("operation_module", operation_module)
            )
        }
    }
}
