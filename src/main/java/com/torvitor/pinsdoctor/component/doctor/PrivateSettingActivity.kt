/*
 * Privacy settings menu with two entries: one opens PermissionManagementActivity, and the other
 * loads the privacy policy page in WebNewActivity. Each click is also reported to the analytics
 * click tracker.
 */
package com.torvitor.pinsdoctor.component.doctor

import android.content.Intent

import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.common.WebNewActivity
import com.torvitor.pinsdoctor.view.CommonEditBarNewLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PrivateSettingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_private_setting
    }

    override fun build() {
        title = "隐私"

        findViewById<CommonEditBarNewLayout>(R.id.mPermission).setOnClickListener {
            startActivity(Intent(this, PermissionManagementActivity::class.java))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 隐私政策
        findViewById<CommonEditBarNewLayout>(R.id.mPrivatePolicy).setOnClickListener {
            // WebNewActivity.start takes the URL before the title, the reverse of the argument
            // order WebViewActivity.start uses on the account-deletion screen.
            WebNewActivity.start(
                context,
                "https://res.medapp.example/html/protocol/protocol_privacy_policy_3.3.1.html",
                "隐私政策"
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
