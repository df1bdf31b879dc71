/*
 * Signs a doctor in with a phone number and SMS code, or sends a new account into registration.
 * build wires text watchers that enable the send and start buttons, the agreement toggle and the
 * click handlers. sendVerify requests a code while a countdown runs on the send button, and the
 * start handler posts phone and code to loginByTelephone. On success the phone is saved under
 * REGISTER_PHONE so build can prefill it next time. An account that can log in goes to
 * MainActivity plus any P_NEXT_INTENT, otherwise the cached registration draft for that phone is
 * checked or reset before RegisterStepActivity1 opens.
 */
package com.torvitor.pinsdoctor.component.register

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import butterknife.OnClick

import com.torvitor.base_common.utils.SpTools
import com.torvitor.network.Callback
import com.torvitor.network.HttpResponse
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.common.WebNewActivity
import com.torvitor.pinsdoctor.component.home.LoginActivity
import com.torvitor.pinsdoctor.component.home.MainActivity
import com.torvitor.pinsdoctor.component.home.business.DoctorLoginBean
import com.torvitor.pinsdoctor.data.response.RegisterBean
import com.torvitor.pinsdoctor.support.im.NIMInitManager
import com.torvitor.pinsdoctor.utils.FormatUtils
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.utils.JsonTools
import com.torvitor.utils.SmsTimeUtils
import kotlinx.android.synthetic.main.activity_login_by_telephone.*

class RegisterPhoneCheckActivity : BaseActivity(), View.OnLayoutChangeListener {

    // Agreement checkbox state: starts false, is flipped only by agreeClick, and the start handler
    // refuses to log in while it is false.
    var haveSelect = false

    // Optional follow-up screen read from the P_NEXT_INTENT extra, replaced on every initView and
    // started after MainActivity on a successful login.
    var nextIntent: Intent? = null

    // Taken from the launch extra, defaulting to false; when true, initView clears the session and
    // restarts this screen.
    var pins_token_doctor: Boolean = false

    override fun build() {
        // Extras are read first so a restart triggered by pins_token_doctor happens before any
        // listeners are attached.
        initView(intent)
        flViewContent.addOnLayoutChangeListener(this)
        // Prefills the number verified on an earlier run, then runs both checks so the buttons
        // match the prefilled text before any typing.
        val mPhone = SpTools.getString("REGISTER_PHONE")
        et_phone.setText(mPhone)
        checkSendEnable()
        checkStartEnable()
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // A phone edit can change both buttons, while the code watcher below only affects the
            // start button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkStartEnable()
                checkSendEnable()
            }
        })
        et_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkStartEnable()
            }

        })
        if (haveSelect) {
            mAgreeBt.setBackgroundResource(R.drawable.icon_toggle_check_box_select)
        } else {
            mAgreeBt.setBackgroundResource(R.drawable.icon_toggle_check_box)
        }

        // The border is reset to normal on each tap and turned red again only if FormatUtils
        // rejects the number.
        tv_sendcode.setOnClickListener({
            showPhoneState(false)
            if (!FormatUtils.checkTelephoneNumber(phone)) {
                showPhoneState(true)
                showToast("请输入正确的手机号")
            } else {
                sendVerify()
            }
        })

        tv_start.setOnClickListener {
            showCodeState(false)// 默认状态
            // The agreement must be checked before any login request is sent.
            if (!haveSelect) {
                UiUtils.showToast(context, "请阅读并勾选页面下方协议")
                return@setOnClickListener
            }
            val params =
                newParam().addParam("telephone", phone).addParam("code", code)
            ant.run(apiJyService.loginByTelephone(params),
                    object : Callback<DoctorLoginBean>() {
                        override fun onSuccess(data: DoctorLoginBean?) {
                            // 将验证通过的手机号 存起来，用来自动填充到登录界面
                            SpTools.saveProp("REGISTER_PHONE", et_phone.text.toString())
                            if (data != null) {
                                if (data.is_able_login) {
                                    // The auth value is stored separately under KEY_AUTH after
                                    // SysUtils.onLogin has handled the response.
                                    SysUtils.onLogin(this@RegisterPhoneCheckActivity, data, data.username,null)
                                    SpTools.saveProp("KEY_AUTH", data.auth)
                                    showToast("登录成功")
                                    //初始化云信
                                    NIMInitManager.initUI()
                                    UiUtils.jumpActivity(context, MainActivity::class.java)
                                    // MainActivity is started first, so nextIntent, when present,
                                    // opens on top of it.
                                    if (nextIntent != null) {
                                        toJump(data)
                                    }
                                    finish()
                                } else {
                                    // 查看有没有sp存着信息，或者是脏数据 ，重新初始化注册信息
                                    // 缓存中拉取数据回显
                                    val string = SpTools.getString("REGISTER_DOCTOR" + phone)
                                    // The draft is reset in three cases: it is missing or empty,
                                    // it parses to null, or parsing throws. A draft that parses is
                                    // kept so the registration steps can show it again.
                                    if (string == null || string.isEmpty()) {
                                        setEmptyCacheInfo()
                                    } else {
                                        try {
                                            val registerBean = JsonTools.fromJson(string, RegisterBean::class.java)
                                            // 脏数据
                                            if (registerBean == null) {
                                                setEmptyCacheInfo()
                                            }
                                        } catch (e: Exception) {
                                            setEmptyCacheInfo()
                                        }
                                    }
                                    val intent = Intent(context, RegisterStepActivity1::class.java)
                                    // The registration steps receive the phone, which is also the
                                    // suffix of the draft's cache key.
                                    intent.putExtra("REGISTER_PHONE", phone)
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }

                        override fun onAppError(response: HttpResponse<DoctorLoginBean>?): Boolean {
                            // Only this exact server message turns the code border red; other app
                            // errors leave it neutral, and false is returned in every case.
                            if ((TextUtils.equals(response?.message, "验证码错误")) ) {
                                showCodeState(true)
                            }
                            return false
                        }
                    })
        }

        user_name_login.setOnClickListener {
            startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    /**
     * 处理通过activity的启动模式跳转的情况回调
     * @param intent
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { initView(it) }
    }

    // Runs from build and again from onNewIntent, so the extras of the latest intent always win.
    private fun initView(intent: Intent) {
        nextIntent = intent.getParcelableExtra("P_NEXT_INTENT")
        pins_token_doctor = intent.getBooleanExtra("pins_token_doctor", false)
        // The restart uses a bare intent without extras, so the new instance reads
        // pins_token_doctor as false and does not log out again.
        pins_token_doctor.let {
            if (pins_token_doctor) {
                SysUtils.logout(context, false)
                UiUtils.finishAllServices()
                UiUtils.finishAllActivities()
                startActivity(Intent(this, RegisterPhoneCheckActivity::class.java))
            }
        }
        setTitleBack(R.mipmap.icon_cancel)
    }

    // Callers start this only after checking that nextIntent is not null.
    internal fun toJump(data: DoctorLoginBean) {
        context.startActivity(nextIntent)
    }

    internal fun setEmptyCacheInfo() {
        // Stores the JSON of an empty RegisterBean under "REGISTER_DOCTOR" plus the phone, e.g.
        // the key REGISTER_DOCTOR13812345678 for that number.
        SpTools.saveProp("REGISTER_DOCTOR" + phone, JsonTools.toString(RegisterBean()))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_by_telephone
    }

    private fun sendVerify() {
        // The countdown starts before the request returns; an app error stops it so the code can
        // be resent.
        SmsTimeUtils.check(2, false)
        SmsTimeUtils.startCountdown(tv_sendcode)
        // The request uses the trimmed phone, the same value that checkSendEnable and FormatUtils
        // checked.
        val params = newParam().addParam("telephone", phone).addParam("codeType", 101)
        ant.run(apiService.getMessageNumber(params), object : Callback<Any>() {
            override fun onSuccess(data: Any?) {
                showToast("验证码已发送，请注意查收")
            }

            override fun onAppError(response: HttpResponse<Any>): Boolean {
                // Stopping the countdown on an app error lets the user resend right away, as the
                // comment above explains.
                SmsTimeUtils.stop()
                return false
            }

        })
    }

    // The inflated layout is used only as the anchor for showAtLocation, and dismissing the popup
    // finishes this activity. Both fields drop the soft keyboard so it does not cover the popup.
    fun showRegisterPopup(context: Context, mUrl: String) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.activity_register_phone_check, null)
        val registerPopupWindow = RegisterPopupWindow(context, mUrl)
        registerPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        registerPopupWindow.setOnDismissListener {
            finish()
        }
        UiUtils.hideInputMethod(context, et_code)
        UiUtils.hideInputMethod(context, et_phone)
    }

    // Trimmed, so leading or trailing spaces never count toward the six-digit length check or
    // reach the request.
    private val code: String
        get() = et_code.text.toString().trim()

    internal val phone: String
        get() = et_phone.text.toString().trim()

    // Example: eleven digits with a trailing space trim to length 11, which together with a
    // six-character code enables start.
    private fun checkStartEnable() {
        // Lengths are checked on the same trimmed phone and code that are sent.
        tv_start.isEnabled = (phone.length == 11) && (code.length == 6)
    }

    private fun checkSendEnable() {
        // Updates only while the button shows its idle label, so typing cannot re-enable it while
        // it shows other text. The length here is measured on the untrimmed text.
        if (TextUtils.equals(tv_sendcode.text, "获取验证码")) {
            tv_sendcode.isSelected = (et_phone.text.length == 11)
            tv_sendcode.isEnabled = (et_phone.text.length == 11)
        }
    }

    // Swaps between the red error border and the neutral border; showCodeState does the same for
    // the code row.
    private fun showPhoneState(isError: Boolean) {
        if (isError) {
            ll_phone.setBackgroundResource(R.drawable.stroke_1_24_ff4e3a)
        } else {
            ll_phone.setBackgroundResource(R.drawable.stroke_1_24_dcdfe6)
        }
    }

    internal fun showCodeState(isError: Boolean) {
        if (isError) {
            cl_code.setBackgroundResource(R.drawable.stroke_1_24_ff4e3a)
        } else {
            cl_code.setBackgroundResource(R.drawable.stroke_1_24_dcdfe6)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running countdown when the screen is destroyed.
        SmsTimeUtils.stop()
    }

    // The label and the box both toggle the agreement, and the icon is redrawn from the new state.
    @OnClick(R.id.agreeClick, R.id.mAgreeBt)
    protected fun agreeClick() {
        haveSelect = !haveSelect
        if (haveSelect) {
            mAgreeBt.setBackgroundResource(R.drawable.icon_toggle_check_box_select)
        } else {
            mAgreeBt.setBackgroundResource(R.drawable.icon_toggle_check_box)
        }
    }

    // Opens the service agreement page in WebNewActivity with its title.
    @OnClick(R.id.tv_internet)
    fun internetClick() {
        WebNewActivity.start(context, "https://protocol-res.example/html/protocol/protocol_service_doctor_3.3.1.html", "服务协议")
    }

    // Opens the privacy policy page the same way, with its own title.
    @OnClick(R.id.tv_privacy)
    fun privacyCLick() {
        WebNewActivity.start(context, "https://protocol-res.example/html/protocol/protocol_privacy_policy_3.3.1.html", "隐私政策")
    }

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if ((oldBottom == 0 || bottom == 0 || (oldBottom - bottom <= UiUtils.getScreenHeight(this) / 3)) && oldBottom != 0 && bottom != 0) {
            UiUtils.getScreenHeight(this) / 3
        }

    }

    private fun getStatus(data: RegisterBean) {
    }
}
