/*
 * Full-screen popup that sends an SMS code to a given phone number and checks the code the user
 * types. The send button requests a code and starts a countdown on itself. The start button is
 * enabled only while the trimmed input is six characters; tapping it sends the phone number and
 * code for checking. SmsCodeCheckCallback then either runs mCheckListener and closes the popup or
 * shows an error toast.
 */
package com.torvitor.pinsdoctor.component.prescription

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.network.HttpResponse
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.network.RetrofitTools
import com.torvitor.pinsdoctor.network.joinpins.APIService
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.utils.SmsTimeUtils

/**
 * Description: PopupWindow 短信验证码弹窗
 *
 */
class SmsCodePopupWindow(val context: Activity, val phoneString: String) :
    PopupWindow() {
    /**
     * Created once per popup and used for both the send and the check requests.
     */
    val apiService = RetrofitTools.createApi(APIService::class.java)
    /**
     * Assigned in init before any listener can run.
     */
    lateinit var cl_code: ConstraintLayout
    lateinit var et_code: EditText
    lateinit var tv_sendcode: TextView
    lateinit var tv_start: TextView

    init {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.activity_sms_code_message, null)
        val mBack = view.findViewById<ConstraintLayout>(com.netease.nim.uikit.R.id.mBack)
        val mClose = view.findViewById<ImageView>(R.id.mClose)
        cl_code = view.findViewById(R.id.cl_code)
        et_code = view.findViewById(R.id.et_code)
        tv_sendcode = view.findViewById(R.id.tv_sendcode)
        val mMessage = view.findViewById<TextView>(com.netease.nim.uikit.R.id.mContent)
        val mCancle = view.findViewById<TextView>(R.id.mCancel)
        tv_start = view.findViewById(R.id.tv_start)
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.isTouchable = true
        // Focusable so the code field can take focus and keyboard input.
        this.isFocusable = true
        this.contentView = view


        // The message shows the phone number only after SysUtils.setStar has masked it.
        mMessage.text = "我们将给${SysUtils.setStar(phoneString, 3, 3)}的手机号发短信，请您填写验证码来核实您的身份"
        tv_sendcode.setOnClickListener {
            sendVerify()
        }
        // Re-checks on each edit so the start button follows the current length.
        et_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkStartEnable()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        tv_start.setOnClickListener {
            // Puts the normal border back on the code field before each check.
            showCodeState(false)
            Ant.fly(
                context,
                apiService.checkCodeMessage(ParamMap().addParam("username", phoneString).addParam("vcode", getCode())),
                SmsCodeCheckCallback(this)
            )
        }
        mClose.setOnClickListener {
            dismiss()
        }
        mCancle.setOnClickListener {
            dismiss()
        }

    }

    private fun getCode(): String {
        // Trimmed for sending; checkStartEnable counts the same trimmed code.
        return et_code.text.trim().toString()
    }

    private fun sendVerify() {
        // The countdown starts before the request; an app error stops it so the code can be resent.
        SmsTimeUtils.check(2, false)
        SmsTimeUtils.startCountdown(tv_sendcode)
        Ant.fly(
            context,
            apiService.getMessageNumber(ParamMap().addParam("telephone", phoneString).addParam("codeType", 104)),
            object : Callback<Any>() {
                override fun onSuccess(data: Any?) {
                    showToast("验证码已发送，请注意查收")
                }

                // Stops the countdown and returns false, so Ant shows the server's message.
                override fun onAppError(response: HttpResponse<Any>): Boolean {
                    SmsTimeUtils.stop()
                    return false
                }


            }
        )

    }

    /**
     * Internal so SmsCodeCheckCallback can show its error message through this popup.
     */
    internal fun showToast(msg: String?) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * true selects the error border and false the normal one.
     */
    private fun showCodeState(isError: Boolean) {
        if (isError) {
            cl_code.setBackgroundResource(R.drawable.stroke_1_24_ff4e3a)
        } else {
            cl_code.setBackgroundResource(R.drawable.stroke_1_24_dcdfe6)
        }

    }

    /**
     * 验证码为6位时开始按钮才可点击
     */
    private fun checkStartEnable() {
        // Needs exactly six characters once trimmed, as sent.
        if (getCode().length == 6) {
            tv_start.setEnabled(true)
        } else {
            tv_start.setEnabled(false)
        }
    }

    /**
     * Sets the listener SmsCodeCheckCallback invokes after a successful check, just before the
     * popup closes.
     */
    fun setSendListener(listener: () -> Unit) {
        mCheckListener = listener
    }
    /**
     * Null means a successful check only closes the popup.
     */
    var mCheckListener: (() -> Unit)? = null

}
