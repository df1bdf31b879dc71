/*
 * Shows and edits a patient's personal details for an assessment and sends them to the server.
 * build reads the AssesPatientInfo passed in the launching intent into mDetail, sets input limits
 * and click and text listeners, then asks the server for the disease list. Only when that list
 * comes back non-empty are the tag adapter created and the form filled from mDetail by updateView,
 * so updateView always runs after the adapter exists. submit validates the form, copies it back
 * into mDetail, sets that as the activity result and posts the update, finishing the screen on
 * success. The two PickerDialogHelper fields keep each picker's chosen index between dialog
 * openings.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup

import com.torvitor.common.view.AlertDialog
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesPatientInfo
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.FormatUtils
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.view.CommonEditBarNewLayout
import com.torvitor.pinsdoctor.view.codbking.DatePickDialog
import com.torvitor.pinsdoctor.view.codbking.DateType
import com.torvitor.pinsdoctor.view.dialog.OnePickerDialog
import com.torvitor.pinsdoctor.view.dialog.PickerDialogHelper
import com.torvitor.pinsdoctor.view.flowlayout.StringTagAdapter
import com.torvitor.pinsdoctor.view.flowlayout.TagFlowLayout
import com.torvitor.pinsdoctor.view.wheel.adapter.AbstractWheelTextAdapter

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TreeSet

import org.apache.commons.lang3.StringUtils

class AssesPersonInfoActivity : BaseActivity() {
    var tag: String? = null
    var doctorId: String? = null
    private var idNumber: String? = null
    private var birth: String? = null
    private var idType: String? = null
    private var diseaseYear: String? = null
    private var phone: String? = null
    private var addresses: String? = null
    var firstChoose: Int = 0

    private var radio: RadioButton? = null
    /**
     * Patient record read from the intent in build; updateView reads it to fill the form and
     * submit writes the edited fields back into it before sending.
     */
    var mDetail: AssesPatientInfo? = null
    private var nowDate: Calendar = Calendar.getInstance()
    /**
     * Taken once from nowDate when the activity is created, so the year list reflects the year at
     * launch.
     */
    var year: Int? = nowDate.get(Calendar.YEAR)

    /**
     * Years from 1980 up to the current year, minus one; e.g. yearSize 44 gives 45 selectable
     * years.
     */
    private val yearSize = year!! - 1980    //应为1980开始 到年份
    var idCardTypeHelper = PickerDialogHelper(arrayOf("身份证", "护照"))
    /**
     * Local disease names; the tag list actually shown comes from the server in initDiseaseData.
     */
    var arrayDisease = arrayOf("帕金森", "帕金森综合征", "肌张力障碍", "特发性震颤", "癫痫", "抑郁", "难治性OAB",
        "间质性膀胱炎", "神经源性膀胱", "慢性顽固性疼痛", "其他")
    /**
     * Filled by initDiseaseData and searched by updateView to preselect the patient's disease tag.
     */
    var diseaseList: MutableList<String>? = arrayListOf()
    /**
     * Titles run from the newest year down, entry it being year - it; with yearSize 44 index 0 is
     * 1980 + 44 and index 44 is 1980.
     */
    val diseaseYearHelper =
        PickerDialogHelper(Array(yearSize + 1) { (year!! - it).toString() })

    override fun build() {
        setTitle("患者信息")
        mDetail = intent.getParcelableExtra(AssesPersonInfoActivity.EXTRA_ASSES_PATIENT_INFO)

        findViewById<CommonEditBarNewLayout>(R.id.mIdCardNumber).mContentEt?.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(18)) //最大输入长度

        findViewById<CommonEditBarNewLayout>(R.id.mPhoneNumber).mContentEt?.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(11)) //最大输入长度

        findViewById<CommonEditBarNewLayout>(R.id.mIdCardNumber).mContentEt?.inputType = 128
        findViewById<CommonEditBarNewLayout>(R.id.mPhoneNumber).mContentEt?.inputType =
            InputType.TYPE_CLASS_PHONE

        findViewById<CommonEditBarNewLayout>(R.id.mAddress).mContentEt?.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(50)) //最大输入长度


        // The ID type is locked once the record already has one, and the picker opens only while
        // it is empty.
        findViewById<CommonEditBarNewLayout>(R.id.mIdCardType).setOnClickListener {
            if (!mDetail?.patient_idtype.isNullOrEmpty()) {
                showToast("此处暂不可修改")
                return@setOnClickListener
            }
            chooseCardType()
        }

        findViewById<CommonEditBarNewLayout>(R.id.mDiseaseYear).setOnClickListener {
            chooseTime()
        }
        findViewById<CommonEditBarNewLayout>(R.id.mPhoneNumber).setOnClickListener {
            showToast("患者信息请在电子病历中修改")
        }

        findViewById<CommonEditBarNewLayout>(R.id.mBirthday).setOnClickListener {
            showToast("患者信息请在电子病历中修改")
        }

        findViewById<Button>(R.id.mSaveBtn).setOnClickListener {
            submit()
        }

        findViewById<CommonEditBarNewLayout>(R.id.mPatientName).mTextView?.setOnClickListener {
            showToast("患者信息请在电子病历中修改")
        }
        findViewById<CommonEditBarNewLayout>(R.id.mPatient_sex).setOnClickListener {
            showToast("患者信息请在电子病历中修改")
        }

        findViewById<CommonEditBarNewLayout>(R.id.mIdCardNumber).mTextView?.setOnClickListener {
            if (!mDetail?.patient_idcardnum.isNullOrEmpty()) {
                showToast("此处暂不可修改")
                return@setOnClickListener
            }
        }

        // Caps the name at 10 characters: a longer text is cut to its first 10, and the setText
        // call re-enters onTextChanged with length 10, so the check stops there.
        findViewById<CommonEditBarNewLayout>(R.id.mPatientName).mContentEt?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //改变内容时的回调，在这里监听输入的内容
                    if (s.toString().length > 10) {
                        val str =
                            s.toString().subSequence(0, 10) as String
                        findViewById<CommonEditBarNewLayout>(R.id.mPatientName).mContentEt?.setText(
                            str
                        )
                        // setText moves the cursor to the start, so it is put back after the last
                        // character.
                        findViewById<CommonEditBarNewLayout>(R.id.mPatientName).mContentEt?.setSelection(
                            findViewById<CommonEditBarNewLayout>(R.id.mPatientName).mContentEt?.text.toString().length
                        ) //光标移动到最后

                        showActivityAlert(this@AssesPersonInfoActivity, "患者姓名最多可输入10个字符")
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        findViewById<CommonEditBarNewLayout>(R.id.mIdCardNumber).mContentEt?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Fills the birthday from an 18-character number that passes
                // FormatUtils.validateIdcard, and only while the chosen type is the first
                // idCardTypeHelper title and the birthday is still empty.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //改变内容时的回调，在这里监听输入的内容
                    if (findViewById<CommonEditBarNewLayout>(R.id.mIdCardType).mChooseTv?.text.toString() == "身份证" && s.toString().length == 18 && FormatUtils.validateIdcard(
                            s.toString()
                        )
                    ) {
                        // Characters 7 to 14 hold the date; e.g. a number whose characters at
                        // indexes 6 to 13 are 19900512 gives birth "1990-05-12".
                        val year =
                            s.toString().substring(6, 10)
                        val month =
                            s.toString().substring(10, 12)
                        val day =
                            s.toString().substring(12, 14)
                        if (findViewById<CommonEditBarNewLayout>(R.id.mBirthday).mChooseTv?.text
                                .toString().isEmpty()
                        ) {
                            birth = "$year-$month-$day"
                            findViewById<CommonEditBarNewLayout>(R.id.mBirthday).mChooseTv?.text =
                                birth
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    //内容改变后的回调
                }
            })
        // Called last so the listeners are in place before updateView sets the field texts.
        initDiseaseData()
    }

    /**
     * Fills each field only when mDetail has a non-empty value for it, so blank server values
     * leave the layout defaults.
     */
    private fun updateView(detail: AssesPatientInfo?) {
        if (!detail?.patient_name.isNullOrEmpty()) {
            findViewById<CommonEditBarNewLayout>(R.id.mPatientName).mContentEt?.setText(detail?.patient_name)
            findViewById<CommonEditBarNewLayout>(R.id.mPatientName).mTextView?.visibility =
                View.VISIBLE
            findViewById<CommonEditBarNewLayout>(R.id.mPatientName).setFocusable(true)

        }

        // Once a sex is known, both radio buttons are disabled, so the value cannot be changed
        // here and submit's sex check passes only if one of them was checked.
        if (!detail?.patient_sex.isNullOrEmpty()) {
            val sex = SysUtils.getSex(detail?.patient_sex)
            findViewById<CommonEditBarNewLayout>(R.id.mPatient_sex).mChooseTv?.setText(detail?.patient_sex)
            if (sex.contains("男")) {
                findViewById<RadioButton>(R.id.rb_male).isChecked = true
            } else if (sex.contains("女")) {
                findViewById<RadioButton>(R.id.rb_female).isChecked = true
            }
            findViewById<RadioButton>(R.id.rb_male).setEnabled(false)
            findViewById<RadioButton>(R.id.rb_female).setEnabled(false)
        }

        if (!detail?.patient_birthday.isNullOrEmpty()) {
            birth = detail?.patient_birthday
            findViewById<CommonEditBarNewLayout>(R.id.mBirthday).mChooseTv?.text = birth
        }

        // Keeps idCardTypeHelper.position in step with the shown type so chooseCardType opens on
        // it; an unknown or missing type falls back to index 0.
        if (!detail?.patient_idtype.isNullOrEmpty()) {
            findViewById<CommonEditBarNewLayout>(R.id.mIdCardType)?.mChooseTv?.setText(detail?.patient_idtype)

            when (detail?.patient_idtype) {
                "身份证" -> {
                    idCardTypeHelper.position = 0
                }
                "护照" -> {
                    idCardTypeHelper.position = 1
                }
                else -> {
                    idCardTypeHelper.position = 0
                }
            }
        } else {
            idCardTypeHelper.position = 0
            findViewById<CommonEditBarNewLayout>(R.id.mIdCardType)?.mChooseTv?.setText("身份证")
        }

        if (!detail?.patient_idcardnum.isNullOrEmpty()) {
            findViewById<CommonEditBarNewLayout>(R.id.mIdCardNumber).mContentEt?.setText(detail?.patient_idcardnum)
            findViewById<CommonEditBarNewLayout>(R.id.mIdCardNumber).mTextView?.visibility =
                View.VISIBLE
            findViewById<CommonEditBarNewLayout>(R.id.mIdCardNumber).mTextView?.isFocusable = true
        }

        if (!detail?.patient_tel.isNullOrEmpty()) {
            findViewById<CommonEditBarNewLayout>(R.id.mPhoneNumber)?.mChooseTv?.setText(detail?.patient_tel)
        }

        if (!detail?.address.isNullOrEmpty()) {
            findViewById<CommonEditBarNewLayout>(R.id.mAddress).mContentEt?.setText(detail?.address)
        }

        // Preselects a disease tag only when the stored name exactly matches an entry in
        // diseaseList; the TreeSet holds its single index.
        if (!detail?.patient_disease.isNullOrEmpty() && diseaseList!!.contains(detail?.patient_disease)) {
            val set: MutableSet<Int> = TreeSet()  //记录已选中的位置 进入时便为选中
            diseaseList?.let { set.add(it.indexOf(detail?.patient_disease)) }
            findViewById<TagFlowLayout>(R.id.mDiseaseTF).adapter.setSelectedList(set)
        }

        if (!detail?.disease_date.isNullOrEmpty()) {
            findViewById<CommonEditBarNewLayout>(R.id.mDiseaseYear).mChooseTv?.setText(detail?.disease_date)
        }
    }

    /**
     * Requests the diseases of type 699; an empty or null answer leaves diseaseList cleared and
     * skips both the adapter and updateView.
     */
    private fun initDiseaseData() {
        ant.run(apiService.getDiseaseList(
            ParamMap()
                .addParam("dc_typeid", 699)
        ), object : Callback<List<String>>() {
            override fun onSuccess(data: List<String>?) {
                diseaseList?.clear()
                if (!data.isNullOrEmpty()) {
                    diseaseList?.addAll(data)
                    val adapter = StringTagAdapter(diseaseList)
                    findViewById<TagFlowLayout>(R.id.mDiseaseTF).setAdapter(adapter)
                    updateView(mDetail)
                }
            }
        })
    }

    /**
     * Checks run in order name, sex, birthday, and the first failure shows an alert and stops
     * without changing mDetail.
     */
    private fun submit() {
        if (findViewById<CommonEditBarNewLayout>(R.id.mPatientName).mContentEt?.text.toString()
                .isEmpty()
        ) {
            showActivityAlert(this, "请填写患者姓名")
            return
        }
        val radioGroup = this.findViewById(R.id.patient_sex) as RadioGroup
        // findViewById with the id -1 that RadioGroup reports when nothing is checked finds no
        // view, so null means no sex was chosen.
        if (radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId) == null) {
            showActivityAlert(this, "请选择患者性别")
            return
        }
        if (StringUtils.isBlank(findViewById<CommonEditBarNewLayout>(R.id.mBirthday).mChooseTv?.text.toString())) {
            showActivityAlert(context, "请选择出生日期")
            return
        }


        // The form's fields are copied into mDetail; the phone is not edited here and is sent as
        // mDetail holds it, and so is the disease when no tag is selected.
        birth = findViewById<CommonEditBarNewLayout>(R.id.mBirthday).mChooseTv?.text.toString()
        mDetail?.patient_name =
            findViewById<CommonEditBarNewLayout>(R.id.mPatientName).mContentEt?.text.toString()
        val radioButton1 =
            radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId) as RadioButton
        mDetail?.patient_sex = radioButton1.text.toString()
        mDetail?.patient_birthday = birth
        mDetail?.patient_idtype = findViewById<CommonEditBarNewLayout>(R.id.mIdCardType).mChooseTv?.text.toString()
        mDetail?.patient_idcardnum = findViewById<CommonEditBarNewLayout>(R.id.mIdCardNumber).mContentEt?.text.toString()
        mDetail?.address = findViewById<CommonEditBarNewLayout>(R.id.mAddress).mContentEt?.text.toString()
        mDetail?.disease_date = findViewById<CommonEditBarNewLayout>(R.id.mDiseaseYear).mChooseTv?.text.toString()
        (findViewById<TagFlowLayout>(R.id.mDiseaseTF).selectedObject as String?)?.let { mDetail?.patient_disease = it }

        // The result carries the edited record under the same key used to read it in build.
        val intent = Intent()
        intent.putExtra(AssesPersonInfoActivity.EXTRA_ASSES_PATIENT_INFO, mDetail as Parcelable?)
        // Result code 6 is set before the request, so the caller gets the edited record even if
        // saving fails and the user leaves.
        setResult(6, intent)

        // The screen closes only in onSuccess; on failure it stays open with the edits kept in
        // mDetail.
        Ant.fly(context, apiService.updateParkinsondbPatient(
            ParamMap()
                .addParam("user_id", mDetail!!.database_id)
                .addParam("user_name", mDetail?.patient_name)
                .addParam("user_sex", mDetail?.patient_sex)
                .addParam("user_idtype", mDetail?.patient_idtype)
                .addParam("user_idcardnum", mDetail?.patient_idcardnum)
                .addParam("user_birthday", mDetail?.patient_birthday)
                .addParam("user_tel", mDetail?.patient_tel)
                .addParam("user_disease", mDetail?.patient_disease)
                .addParam("disease_date", mDetail?.disease_date)
                .addParam("user_communicationaddr", mDetail?.address)
        ), object : Callback<Any>() {
            override fun onSuccess(data: Any?) {
                finish()
            }
        })
    }


    /**
     * Parses birth as yyyy-MM-dd, so a stored birthday in another format throws here before the
     * dialog opens.
     */
    @Throws(ParseException::class)
    private fun chooseBirth() {
        val datePickDialog = DatePickDialog(context)
        datePickDialog.setType(DateType.TYPE_YMD)
        datePickDialog.setTitle("出生日期")
        datePickDialog.setYearLimt(200)
        if (!birth.isNullOrEmpty()) {
            val parse: Date =
                SimpleDateFormat("yyyy-MM-dd").parse(birth)
            datePickDialog.setStartDate(parse)
        }
        // The picked date is written back in the same yyyy-MM-dd form that the ID-number watcher
        // produces.
        datePickDialog.setOnSureLisener { date ->
            val timestamp = date.time
            this.birth = SimpleDateFormat("yyyy-MM-dd").format(timestamp)
            findViewById<CommonEditBarNewLayout>(R.id.mBirthday).mChooseTv?.text = birth
        }
        datePickDialog.show()
    }

    /**
     * Finds the index of year 2000 to use as the default; since titles start at 1980 + yearSize
     * and count down, that index is yearSize - 20, e.g. 24 for yearSize 44.
     */
    private fun chooseTime() {
        for (i in 0 until diseaseYearHelper.titles.size) {
            if (diseaseYearHelper.titles[i]!!.toInt() == 2000) {
                firstChoose = i
            }
        }
        val adaper1: AbstractWheelTextAdapter =
            object : AbstractWheelTextAdapter(context, R.layout.adapter_wheel_text) {
                override fun getItemsCount(): Int {
                    return diseaseYearHelper.titles.size
                }

                override fun getItemText(index: Int): CharSequence? {
                    return diseaseYearHelper.titles[index]
                }

            }
        val pickerDialog = OnePickerDialog(
            context as Activity, "发病年份", adaper1
        ) { _, index1 ->
            diseaseYearHelper.position = index1
            findViewById<CommonEditBarNewLayout>(R.id.mDiseaseYear).mChooseTv?.text =
                diseaseYearHelper.titles[index1]
        }
        pickerDialog.show()
        // With no year chosen yet, the wheel opens on 2000; otherwise on the last picked index.
        // setPostion is called after show.
        if (findViewById<CommonEditBarNewLayout>(R.id.mDiseaseYear).mChooseTv?.text.toString()
                .isEmpty()
        ) {
            //第一次则默认选中2000
            pickerDialog.setPostion(firstChoose)
        } else {
            pickerDialog.setPostion(diseaseYearHelper.getPosition())
        }
    }

    /**
     * Opens a one-column picker over the ID types, starting on the index held in idCardTypeHelper,
     * and writes the picked title into the type field.
     */
    private fun chooseCardType() {
        val adaper1: AbstractWheelTextAdapter =
            object : AbstractWheelTextAdapter(context, R.layout.adapter_wheel_text) {
                override fun getItemsCount(): Int {
                    return idCardTypeHelper.titles.size
                }

                override fun getItemText(index: Int): CharSequence? {
                    return idCardTypeHelper.titles[index]
                }

            }
        val pickerDialog = OnePickerDialog(
            context as Activity, "证件类型", adaper1
        ) { _, index1 ->
            idCardTypeHelper.position = index1
            findViewById<CommonEditBarNewLayout>(R.id.mIdCardType).mChooseTv?.text =
                idCardTypeHelper.titles[index1]
        }
        pickerDialog.show()
        pickerDialog.setPostion(idCardTypeHelper.getPosition())
    }

    /**
     * Shows a message dialog with only an OK button; the validation and name-length checks use it.
     */
    fun showActivityAlert(activity: Activity?, data: String?) {
        val dialog = AlertDialog.showDialog(activity, data)
        dialog.setOkLabel("知道了")
        dialog.showCancelButton(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_asses_person_info
    }

    companion object {
        /**
         * Extra key used both for the incoming patient record and for the result sent back by
         * submit.
         */
        const val EXTRA_ASSES_PATIENT_INFO = "asses_patient_info"
    }
}
