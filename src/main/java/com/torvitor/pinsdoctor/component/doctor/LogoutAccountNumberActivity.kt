/*
 * Shows the account-deletion screen: a notice text ending in a tappable agreement link that opens
 * a web page, a back button, and a delete button guarded by a confirmation dialog. Confirming
 * sends a delete request carrying the current userId, and only a successful response leads to
 * clickLogout. clickLogout signs out, finishes all activities through UiUtils and opens
 * RegisterPhoneCheckActivity.
 */
package com.torvitor.pinsdoctor.component.doctor

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.torvitor.common.view.AlertDialog
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.register.RegisterPhoneCheckActivity
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.view.WebViewActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class LogoutAccountNumberActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_logout_account_number
    }

    override fun build() {
        title = "注销账号"
        val s =
            SpannableStringBuilder(getString(R.string.system_logout_account))
        val s1 =
            SpannableString(getString(R.string.logout_account_agreement))
        // The clickable span covers the whole agreement string, so a tap anywhere on that appended
        // part opens the notice page. updateDrawState drops the underline that the default link
        // style would draw.
        s1.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                WebViewActivity.start(
                    this@LogoutAccountNumberActivity,
                    "注销须知",
                    "https://res.medapp.example/html/protocol/protocol_account_notice.html"
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, s1.length, 0)
        s1.setSpan(
            ForegroundColorSpan(Color.parseColor("#4F86F8")),
            0,
            s1.length,
            0
        )
        s.append(s1)
        // LinkMovementMethod is what lets the TextView route taps to the ClickableSpan; without it
        // the link text would not respond.
        findViewById<TextView>(R.id.mTextAgreement).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.mTextAgreement).text = s
        // A transparent highlight color hides the background flash that is otherwise drawn over
        // the tapped span.
        findViewById<TextView>(R.id.mTextAgreement).highlightColor = ContextCompat.getColor(
            applicationContext, R.color.C_transparent
        )
        findViewById<TextView>(R.id.mBack).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TextView>(R.id.mLogoutAccount).setOnClickListener {
            val dialog = AlertDialog.showDialog(
                context,
                "注销后无法恢复，请谨慎操作"
            )
            // The dialog's cancel button carries the confirm label and its OK button the "let me
            // think again" label. For that reason the deletion request is sent from the cancel
            // listener, not the OK one. Swapping the labels without moving the listener would
            // invert what the user agrees to.
            dialog.setOnCancelListener(View.OnClickListener {
                ant.run(
                    apiService.accountPatientDelete(
                        ParamMap().addParam("doctor_id", userId)
                    ), object : Callback<Any?>() {
                        override fun onSuccess(t: Any?) {
                            clickLogout()
                        }
                    }
                )
            })
            dialog.setOkLabel("我再想想")
            dialog.setCancelBtnLabel("确认注销")
            dialog.showCancelButton(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * In this file it is reached only from the delete request's onSuccess. It signs out first and
     * opens the register screen last, after the existing activities have been asked to finish.
     */
    fun clickLogout() {
        SysUtils.logout(context, true)
        UiUtils.finishAllActivities()
        UiUtils.openActivity(context, RegisterPhoneCheckActivity::class.java)
    }

}
