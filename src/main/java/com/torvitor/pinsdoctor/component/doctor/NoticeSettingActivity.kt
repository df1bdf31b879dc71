/*
 * Shows whether the app may post notifications and sends the user to the system app-details page
 * to change that. The label is recomputed in onResume rather than in build, so coming back from
 * the settings page shows the new state. When isAndroid13() is true it checks the
 * POST_NOTIFICATIONS runtime permission; otherwise it asks NotificationManagerCompat whether
 * notifications are enabled.
 */
package com.torvitor.pinsdoctor.component.doctor

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat

import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.utils.isAndroid13
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class NoticeSettingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_notice_setting
    }

    override fun build() {
        title = "消息通知设置"
        findViewById<ConstraintLayout>(R.id.mNotice).setOnClickListener {
            toAppInfo()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Opens the system application-details screen for this package through the settings action and
     * a package: URI. Nothing is requested here; the user grants or revokes the permission on that
     * screen.
     */
    private fun toAppInfo() {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        val uri = Uri.parse("package:$packageName")
        intent.data = uri
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        initNotice()
    }

    private fun initNotice() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13, so earlier versions
        // fall back to the app's notification switch state.
        if (isAndroid13()) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                findViewById<TextView>(R.id.mAgreeTv).text = "去打开"
                findViewById<TextView>(R.id.mAgreeTv).setTextColor(Color.parseColor("#3072F6"))
            } else {
                findViewById<TextView>(R.id.mAgreeTv).text = "已同意"
                findViewById<TextView>(R.id.mAgreeTv).setTextColor(Color.parseColor("#626466"))
            }
        } else {
            val notificationManager = NotificationManagerCompat.from(this)
            val isEnabled = notificationManager.areNotificationsEnabled()
            if (isEnabled) {
                findViewById<TextView>(R.id.mAgreeTv).text = "已同意"
                findViewById<TextView>(R.id.mAgreeTv).setTextColor(Color.parseColor("#626466"))
            } else {
                findViewById<TextView>(R.id.mAgreeTv).text = "去打开"
                findViewById<TextView>(R.id.mAgreeTv).setTextColor(Color.parseColor("#3072F6"))
            }
        }
    }

}
