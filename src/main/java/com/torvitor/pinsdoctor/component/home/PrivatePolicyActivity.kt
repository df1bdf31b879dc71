/*
 * Shows a consent screen that must be accepted before the app's SDKs start. build wires the agree
 * and disagree buttons and fills tv_detail with text holding two clickable links that open the
 * service agreement and the privacy policy in WebNewActivity. Agreeing runs initSdk, stores
 * SERVICE_AGREE, and then routes through openApp, in that order, so the SDKs are running before
 * the next screen opens. Disagreeing shows a dialog whose cancel button ends the process.
 */
package com.torvitor.pinsdoctor.component.home

import android.graphics.Color
import android.os.Process
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.netease.nimlib.sdk.NIMClient
import com.torvitor.base_common.utils.SpTools
import com.torvitor.common.view.AlertDialog
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.common.WebNewActivity
import com.torvitor.pinsdoctor.component.register.RegisterPhoneCheckActivity
import com.torvitor.pinsdoctor.support.AliyunSdk
import com.torvitor.pinsdoctor.support.SensorData
import com.torvitor.pinsdoctor.support.im.NIMInitManager
import com.torvitor.pinsdoctor.utils.LogUtils
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xinstall.XInstall

class PrivatePolicyActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_private_policy
    }

    override fun build() {
        setText()
        (findViewById(R.id.btn_agree) as Button).setOnClickListener {
            // SDKs start only here, after consent; because the flag is saved after initSdk, an
            // exception thrown during initialization leaves SERVICE_AGREE unsaved.
            initSdk()
            SpTools.saveProp("SERVICE_AGREE", true)
            openApp()
        }
        (findViewById(R.id.btn_dissagree) as Button).setOnClickListener {
            // The OK lambda only returns true and nothing calls finish, so choosing it leaves the
            // user on this screen to agree.
            val dialog = AlertDialog.showDialog(
                this@PrivatePolicyActivity,
                "您需要同意相关政策条款方可使用本软件",
                { true }, true
            )
            dialog.setOkLabel("去同意")
            dialog.setCancelBtnLabel("不同意并退出")
            dialog.setOnCancelListener(View.OnClickListener {
                // Ends the whole process instead of just finishing this activity.
                Process.killProcess(Process.myPid())
                System.exit(0)
            })
        }
    }

    private fun initSdk() {
        AliyunSdk.init(application)
        SensorData.initSensorData()
        NIMClient.initSDK()
        // Observers are registered only after NIMClient.initSDK has run.
        NIMInitManager.initObserver(application)
        LogUtils.log("已同意隐私政策，初始化网易 IM sdk")
        // XInstall is initialized only in the main process; other processes skip it.
        if (XInstall.isMainProcess(this)) {
            XInstall.init(this)
            XInstall.setDebug(true)
        }
    }

    private fun openApp() {
        // Read before the login check but used only when logged in: a logged-in user with level 1
        // goes to MainActivity, and every other case goes to RegisterPhoneCheckActivity.
        val loginLevelId: Int = SpTools.getInt("KAY_LEVEL_ID")
        if (SysUtils.isLogin()) {
            val loginId = SpTools.getString("KEY_LOGIN_NAME")
            // Passes the stored login name to the analytics SDK before leaving this screen.
            SensorsDataAPI.sharedInstance().login(loginId)
            if (loginLevelId == 1) {
                UiUtils.jumpActivity(this, MainActivity::class.java)
            } else {
                UiUtils.jumpActivity(this, RegisterPhoneCheckActivity::class.java)
            }
        } else {
            UiUtils.jumpActivity(this, RegisterPhoneCheckActivity::class.java)
        }
        // Finishing removes the consent screen from the back stack.
        finish()
    }

    private fun setText() {
        // Assembles the main text, the service-agreement link, the joining word, and then the
        // privacy-policy link.
        val dialogContent =
            SpannableStringBuilder(getString(R.string.main_private))
        val contactSpan1 = SpannableString(getString(R.string.service_agreement))
        contactSpan1.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebNewActivity.start(
                    context,
                    "https://docs.example/html/protocol/protocol_service_doctor_3.3.1.html",
                    "服务协议"
                )

            }

            // Removes the underline; the color comes from the ForegroundColorSpan added next.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, contactSpan1.length, 0)
        contactSpan1.setSpan(ForegroundColorSpan(Color.parseColor("#4F86F8")), 0, contactSpan1.length, 0)
        dialogContent.append(contactSpan1)
        dialogContent.append("和")
        val contactSpan2 = SpannableString(getString(R.string.private_policy))
        contactSpan2.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebNewActivity.start(
                    context,
                    "https://docs.example/html/protocol/protocol_privacy_policy_3.3.1.html",
                    "隐私政策"
                )

            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, contactSpan2.length, 0)
        contactSpan2.setSpan(ForegroundColorSpan(Color.parseColor("#4F86F8")), 0, contactSpan2.length, 0)
        // tv_detail needs LinkMovementMethod or the ClickableSpans never receive taps; the
        // transparent highlight color hides the tap background.
        dialogContent.append(contactSpan2)
        (findViewById(R.id.tv_detail) as TextView).movementMethod = LinkMovementMethod.getInstance()
        (findViewById(R.id.tv_detail) as TextView).setText(dialogContent)
        (findViewById(R.id.tv_detail) as TextView).highlightColor =
            ContextCompat.getColor(applicationContext, R.color.C_transparent)
    }
}
