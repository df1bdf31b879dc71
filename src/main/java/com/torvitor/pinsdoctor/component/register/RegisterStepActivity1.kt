/*
 * Collects a doctor's registration details on one screen and keeps them in a RegisterBean,
 * serialized as JSON into SpTools under a key built from the phone number. Each field listener
 * reads the whole bean, changes one field and writes it back, and the screen fills its views from
 * that entry when it is built. The register button checks the cached bean, not the views. It runs
 * local checks first, then three server calls in a chain: the ID number check, then the
 * ID-and-name match, then the registration submit. Each call starts only from the previous call's
 * success callback. onResume reads a stored install record for an optional channel code that goes
 * into the submit, and a successful submit logs the user in and opens MainActivity.
 */
package com.torvitor.pinsdoctor.component.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.NumberKeyListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContract
import com.torvitor.base_common.utils.SpTools
import com.torvitor.common.view.AlertDialog
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.common.WebNewActivity
import com.torvitor.pinsdoctor.component.home.MainActivity
import com.torvitor.pinsdoctor.component.home.business.DoctorLoginBean
import com.torvitor.pinsdoctor.component.home.business.InstallData
import com.torvitor.pinsdoctor.component.patient.business.UserInfoCheckBean
import com.torvitor.pinsdoctor.data.response.RegisterBean
import com.torvitor.pinsdoctor.support.im.NIMInitManager
import com.torvitor.pinsdoctor.utils.FormatUtils
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.view.BottomSelectListDialog
import com.torvitor.pinsdoctor.view.dialog.PickerDialogHelper
import com.torvitor.utils.JsonTools
import kotlinx.android.synthetic.main.fragment_register_step1.*
import org.greenrobot.eventbus.EventBus

/**
 * 注册第一步：填写并缓存医生基本信息
 */
class RegisterStepActivity1 : BaseActivity() {

    /**
     * State of the agreement checkbox, flipped by mAgreeRv. It is not cached, so it starts false
     * each time the screen is created and must be ticked again.
     */
    var haveSelect: Boolean = false
    /**
     * Comes from the REGISTER_PHONE extra and is part of the cache key "REGISTER_DOCTOR" + phone,
     * so it must be set before the cache is read or written; it is also sent as user_tel.
     */
    var phone: String = ""
    var identifyType: PickerDialogHelper<String> = PickerDialogHelper("医生", "医技")
    /**
     * Set by checkInstall only when the install record has type 1 and a non-empty channelCode;
     * nothing clears it afterwards, so a code found once stays for this instance.
     */
    var mChannelCode = ""
    /**
     * Raw JSON read from MEETING_SIGN, kept as read before it is parsed into InstallData.
     */
    var xInstallData = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pans the window so the focused field stays visible above the keyboard instead of
        // resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun build() {
        // The cast picks Activity.setTitle(CharSequence); with a plain String this call would
        // resolve to this class's setTitle(String), which writes the cached job title instead.
        setTitle("注册" as CharSequence)
        // Read before initCache, because every cache access builds its key from phone.
        phone = intent.getStringExtra("REGISTER_PHONE") ?: ""

        // Runs before any watcher or check listener is attached, so filling the views from the
        // cache does not write the same values straight back.
        initCache()

        // Length caps per field; the ID field allows 18 characters, the length of a resident ID
        // number.
        tv_doctor_name.setInputLength(30)
        tv_hospital.setInputLength(30)
        tv_department.setInputLength(10)
        tv_doctor_ID.setInputLength(18)

        // Limits the certificate number to ASCII letters and digits; reporting TYPE_CLASS_TEXT
        // keeps a full text keyboard rather than a numeric one.
        tv_number.keyListener = object : NumberKeyListener() {
            override fun getInputType(): Int = InputType.TYPE_CLASS_TEXT

            override fun getAcceptedChars(): CharArray =
                "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()
        }
        // Digits plus upper-case X only, the check character allowed at the end of an 18-character
        // resident ID; a lower-case x cannot be typed.
        tv_doctor_ID.editText.keyListener = DigitsKeyListener.getInstance("0123456789X")
        tv_doctor_name.setOnClickListener {
            UiUtils.showInputMethod(context, tv_doctor_name.editText)
        }
        // Every change, typed or set from code, does a full read, parse and write of the bean, so
        // the cache always holds the box's current text.
        tv_doctor_name.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                setName(p0.toString())
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

        })

        tv_doctor_ID.setOnClickListener {
            UiUtils.showInputMethod(context, tv_doctor_ID.editText)
        }
        tv_doctor_ID.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                setICard(p0.toString())
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

        })
        // Any checked id other than sex_male stores the female label.
        doctor_sex.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.sex_male) {
                setSex("男")
            } else {
                setSex("女")
            }
        }
        //身份选择
        tv_identify.setOnClickListener {
            // Hides the keyboard so it does not cover the bottom sheet.
            UiUtils.hideInputMethod(context, tv_identify)
            val options = ArrayList<String>()
            options.add("医生")
            options.add("医技")
            val dialog = BottomSelectListDialog(options, "选择身份")
            dialog.show(context.supportFragmentManager, "show")
            // The chosen label is shown on the row and cached as identity at the same time.
            dialog.setListener { value ->
                tv_identify.setTextRight(value)
                setIdentify(value)
            }
        }
        tv_number_cl.setOnClickListener {
            UiUtils.showInputMethod(context, tv_number)
        }
        tv_number.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                setCertNumber(p0.toString())
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

        })
        position_cl.setOnClickListener {
            val options = ArrayList<String>()
            options.add("主任医师")
            options.add("副主任医师")
            options.add("主治医师")
            options.add("助理医师")
            options.add("执业医师")
            options.add("其他（需输入）")
            val dialog = BottomSelectListDialog(options, "选择职称")
            dialog.show(context.supportFragmentManager, "show")
            dialog.setListener { value ->
                // 选择“其他”时允许手动输入职称
                if (value == "其他（需输入）") {
                    // Clearing the box fires the et_title watcher, which stores an empty title. The
                    // required-title check then fails until a title is typed.
                    et_title.setText("")
                    et_title.isEnabled = true
                } else {
                    // Setting a preset title fires the et_title watcher, which caches it; the box
                    // is then locked so the preset cannot be edited.
                    et_title.setText(value)
                    et_title.isEnabled = false
                }
            }
        }

        // Caches the title on every change, including the setText calls from the title picker.
        et_title.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                setTitle(p0.toString())
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

        })

        // registerForActivityResult needs to be called while the activity is being created, so
        // this relies on build running before the activity is started.
        val launcher = this.registerForActivityResult(activityResultContract) {
            val text = it
            // A null result (any result code other than RESULT_OK) or an empty name leaves the
            // current hospital unchanged; setting the text fires the hospital watcher, which
            // caches it.
            if (!text.isNullOrEmpty()) {
                tv_hospital.editText.setText(text.toString())
            }
        }
        tv_hospital.setOnClickListener {
            val intent = Intent(context, RegisterHospitalSearchActivity::class.java)
            // Sends the hospital name currently cached to the search page as REGISTER_HOSPITAL.
            val data = getCacheData()
            intent.putExtra(
                "REGISTER_HOSPITAL",
                data?.hospital_name
            )
            launcher.launch(intent)

        }
        tv_hospital.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                setHospital(p0.toString())
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

        })
        tv_department.setOnClickListener {
            UiUtils.showInputMethod(context, tv_department.editText)
        }
        tv_department.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                setOffice(p0.toString())
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

        })

        // Swaps the checkbox image to match the new state.
        mAgreeRv.setOnClickListener {
            haveSelect = !haveSelect

            if (haveSelect) {
                mAgreeImg.setImageResource(R.drawable.icon_toggle_check_box_select)
            } else {
                mAgreeImg.setImageResource(R.drawable.icon_toggle_check_box)
            }
        }
        mAgreeUrl.setOnClickListener {
            WebNewActivity.start(
                context,
                "https://res.example/html/protocol/protocol_service_doctor_3.3.1.html",
                "示例平台医生协议"
            )

        }


        // The checks run in a fixed order and stop at the first failure, so with both name and ID
        // empty only the name message shows. The certificate number is optional and never checked
        // here.
        mRegisterBt.setOnClickListener {
            val data = getCacheData()
            when {
                data.name.isNullOrEmpty() -> {
                    showToast("请填写真实姓名")
                    return@setOnClickListener
                }
                data.id_card.isNullOrEmpty() -> {
                    showToast("请填写身份证号")
                    return@setOnClickListener
                }
                data.sex.isNullOrEmpty() -> {
                    showToast("请选择性别")
                    return@setOnClickListener
                }
                data.identity.isNullOrEmpty() -> {
                    showToast("请选择身份")
                    return@setOnClickListener
                }
                data.hospital_name.isNullOrEmpty() -> {
                    showToast("请选择所在医院")
                    return@setOnClickListener
                }
                data.office.isNullOrEmpty() -> {
                    showToast("请填写科室")
                    return@setOnClickListener
                }
                data.title.isNullOrEmpty() -> {
                    showToast("请选择职称")
                    return@setOnClickListener
                }
                !haveSelect -> {
                    showToast("请勾选医生协议")
                    return@setOnClickListener
                }
            }

            // The format check runs only after the emptiness checks, so validateIdcard never
            // receives an empty ID.
            if (!FormatUtils.validateIdcard(data.id_card)) {
                showToast("请输入正确的身份证号码")
                return@setOnClickListener

            }


            // Starts the server chain with the bean as it was read here; later edits do not change
            // what is checked or sent.
            checkIDCard(data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecks on every return to the foreground, so an install record stored while the screen
        // was away is still picked up.
        checkInstall()
    }

    private fun checkInstall() {
        if (SpTools.getString("MEETING_SIGN") != null && !SpTools.getString("MEETING_SIGN")
                .isNullOrEmpty()
        ) {
            xInstallData = SpTools.getString("MEETING_SIGN") ?: ""
            // The record is parsed only when non-empty; a record without type 1 leaves any earlier
            // channel code unchanged.
            if (xInstallData.isNotEmpty()) {
                val data = JsonTools.fromJson(xInstallData, InstallData::class.java)
                if (data.type == 1 && !data.channelCode.isNullOrEmpty()) {
                    mChannelCode = data.channelCode
                }
            }
        }
    }

    private fun checkIDCard(data: RegisterBean) {
        // Only onSuccess is overridden, so only a successful ID check moves on to the name match.
        ant.run(
            apiService.checkIdNumber(
                newParam().addParam(
                    "id_card",
                    data.id_card
                )
            ),
            object :
                Callback<Any>() {
                override fun onSuccess(data2: Any?) {
                    checkIDCardAndName(data)
                }
            })
    }

    private fun checkIDCardAndName(data: RegisterBean) {
        // Sends the ID number and name together so the server can confirm they belong to the same
        // person.
        val param = mapOf(
            "id_card" to data.id_card,
            "name" to data.name
        )
        ant.run(apiService.getUserDrugInfo(param), object :
            Callback<UserInfoCheckBean>() {
            override fun onSuccess(bean: UserInfoCheckBean?) {
                // Only status "01" proceeds to submit; any other status, or a null bean, shows the
                // mismatch dialog with a single OK button.
                if (bean?.status == "01") {
                    submitData(data)
                } else {
                    AlertDialog.showDialog(context as Activity, "身份证号与姓名不匹配，请输入真实姓名及身份证号。")
                        .setOkLabel("好的")
                        .showCancelButton(false)
                }
            }
        })
    }

    /**
     * Sends the bean that passed the checks, so edits made during the server checks are not sent.
     */
    private fun submitData(data: RegisterBean) {
        // Required fields are always added; cert_no and channel_code are added only when
        // non-empty, so the server gets no empty values for them.
        val param = newParam()

        param.addParam("user_tel", phone)
        param.addParam("title", data.title)
        param.addParam("office", data.office)
        param.addParam("hospital_name", data.hospital_name)
        param.addParam("name", data.name)
        param.addParam("sex", data.sex)
        param.addParam("id_card", data.id_card)
        param.addParam("identity", data.identity)
        if (!data.cert_no.isNullOrEmpty()) {
            param.addParam("cert_no", data.cert_no)
        }
        if (mChannelCode.isNotEmpty()) {
            param.addParam("channel_code", mChannelCode)
        }
        ant.run(
            apiJyService.submitRegisterNew(param),
            object : Callback<DoctorLoginBean>() {
                override fun onSuccess(t: DoctorLoginBean) {
                    // Posts the new doctor's name string on the default EventBus for any
                    // subscribers.
                    EventBus.getDefault().post(t.name)

                    // Hands the login bean and username to SysUtils.onLogin; the auth value is
                    // then saved separately under KEY_AUTH.
                    SysUtils.onLogin(
                        this@RegisterStepActivity1,
                        t,
                        t.username,
                        null
                    )
                    SpTools.saveProp("KEY_AUTH", t.auth)
                    showToast("登录成功")
                    NIMInitManager.initUI()
                    UiUtils.jumpActivity(
                        context,
                        MainActivity::class.java
                    )
                    // Finishing after MainActivity opens keeps Back from returning to the
                    // filled-in form.
                    finish()
                }
            })
    }

    /**
     * Inflates a new copy of this screen's layout only as an anchor for showAtLocation; closing
     * the popup also finishes the activity.
     */
    private fun showPop(phone: String, passWord: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_register_step1, null)
        val window = RegisterSuccessPopupWindow(context, phone, passWord)
        window.setOnDismissListener {
            finish()
        }
        window.showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    /**
     * All the setters use the same read, change, write pattern on the cached bean; none of them
     * touches the views.
     */
    private fun setCertNumber(number: String) {
        val result = getCacheData()
        result.cert_no = number
        saveCacheData(result)
    }

    /**
     * A null value is ignored, and nothing is written.
     */
    fun setIdentify(value: String?) {
        val result = getCacheData()
        if (value != null) {
            result.identity = value
            saveCacheData(result)
        }
    }

    fun setSkill(skill: String) {
        val result = getCacheData()
        result.skill = skill
        saveCacheData(result)
    }

    /**
     * Any exception while reading or parsing the stored JSON falls back to a new empty
     * RegisterBean, so callers always get a bean to change.
     */
    private fun getCacheData(): RegisterBean {
        var result: RegisterBean
        try {
            result = JsonTools.fromJson(SpTools.getString("REGISTER_DOCTOR" + phone), RegisterBean::class.java)
        } catch (e: Exception) {
            result = RegisterBean()
        }
        return result
    }

    /**
     * Replaces the whole cached entry with the new JSON; calls do not merge, so the last write
     * wins.
     */
    private fun saveCacheData(result: RegisterBean) {
        SpTools.saveProp(
            "REGISTER_DOCTOR" + phone,
            JsonTools.toString(result)
        )
    }

    fun setName(name: String) {
        val result = getCacheData()
        result.name = name
        saveCacheData(result)
    }

    fun setICard(card: String) {
        val result = getCacheData()
        result.id_card = card
        saveCacheData(result)
    }

    fun setSex(ex: String) {
        val result = getCacheData()
        result.sex = ex
        saveCacheData(result)
    }

    fun setTitle(title: String) {
        val result = getCacheData()
        result.title = title
        saveCacheData(result)
    }

    fun setHospital(hosp: String) {
        val result = getCacheData()
        result.hospital_name = hosp
        saveCacheData(result)
    }

    fun setOffice(office: String) {
        val result = getCacheData()
        result.office = office
        saveCacheData(result)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_register_step1
    }

    /**
     * 医院搜索页返回所选医院名称
     */
    private val activityResultContract = object : ActivityResultContract<Intent, String?>() {
        // Returns the prepared intent unchanged, so the caller's extras reach the search page as
        // they are.
        override fun createIntent(context: Context, input: Intent): Intent = input

        // Any code other than RESULT_OK, or a missing extra, gives null, which the launcher
        // callback ignores.
        override fun parseResult(resultCode: Int, intent: Intent?): String? =
            if (resultCode == Activity.RESULT_OK) intent?.getStringExtra("REGISTER_HOSPITAL") else null
    }

    /**
     * 释放焦点
     */
    override fun onPause() {
        super.onPause()
        // Clearing focus on pause stops the edit fields from keeping focus while the screen is in
        // the background.
        removeFocus()
    }

    /**
     * 移除焦点
     */
    private fun removeFocus() {
        et_title.clearFocus()
        tv_doctor_name.editText.clearFocus()
        tv_doctor_ID.editText.clearFocus()
        tv_hospital.editText.clearFocus()
        tv_department.editText.clearFocus()

    }

    /**
     * 初始化缓存中的内容
     */
    private fun initCache() {
        // Only non-empty cached values are put into the views, so the layout's defaults stay for
        // fields with no cached value.
        val data = getCacheData() ?: return

        if (!data.name.isNullOrEmpty()) {
            tv_doctor_name.editText.setText(data.name)
        }

        if (!data.id_card.isNullOrEmpty()) {
            tv_doctor_ID.editText.setText(data.id_card)
        }
        // A sex value that matches neither label leaves the radio group unchecked.
        when (data.sex) {
            "男" -> {
                doctor_sex.check(R.id.sex_male)
            }
            "女" -> {
                doctor_sex.check(R.id.sex_female)
            }
        }

        if (!data.identity.isNullOrEmpty()) {
            tv_identify.setTextRight(data.identity)
        }
        if (!data.cert_no.isNullOrEmpty()) {
            tv_number.setText(data.cert_no)
        }

        // The title box is editable only when the stored title is exactly "其他".
        if (!data.title.isNullOrEmpty()) {
            // Set before the title watcher is attached, so restoring the title does not write it
            // back to the cache.
            et_title.setText(data.title)
            et_title.isEnabled = TextUtils.equals(data.title, "其他")
        } else {
            et_title.isEnabled = false
        }
        if (!data.hospital_name.isNullOrEmpty()) {
            tv_hospital.editText.setText(data.hospital_name)
        }
        if (!data.office.isNullOrEmpty()) {
            tv_department.editText.setText(data.office)
        }
    }
}
