/*
 * Lists the app's system permissions, with a status label on each row: either granted text in grey
 * or a blue prompt to open it. Every row tap goes to the system app-details page, where the user
 * changes the grant. Status is read in onResume, so the labels refresh when the user returns from
 * settings. On Android 13 the single storage row is hidden and separate album and audio-file rows
 * with their dividers are shown; on older versions the reverse applies. Each check function picks
 * one label id and passes it to showAgree or showRefuse, which act only on ids listed in
 * mViewList.
 */
package com.torvitor.pinsdoctor.component.doctor

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat

import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.utils.isAndroid13
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PermissionManagementActivity : BaseActivity() {

    /**
     * Ids of the seven status labels. showAgree and showRefuse silently skip any id not in this
     * list, so a new permission row needs its label id added here.
     */
    val mViewList = listOf(
        R.id.mAlbumAgreeTv, R.id.mAudioFileAgreeTv, R.id.mSaveAgreeTv, R.id.mPhoneAgreeTv,
        R.id.mLocationAgreeTv, R.id.mCameraAgreeTv, R.id.mVideoAgreeTv
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_permission_management
    }

    /**
     * No row requests a permission inside the app; all seven click handlers do the same thing and
     * open the app-details settings.
     */
    override fun build() {
        title = "系统权限管理"
        findViewById<ConstraintLayout>(R.id.mSaveCl).setOnClickListener {
            toAppInfo()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<ConstraintLayout>(R.id.mPhoneCl).setOnClickListener {
            toAppInfo()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<ConstraintLayout>(R.id.mLocationCl).setOnClickListener {
            toAppInfo()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<ConstraintLayout>(R.id.mCameraCl).setOnClickListener {
            toAppInfo()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<ConstraintLayout>(R.id.mVideoCl).setOnClickListener {
            toAppInfo()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<ConstraintLayout>(R.id.mAlbumCL).setOnClickListener {
            toAppInfo()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<ConstraintLayout>(R.id.mAudioFilesCL).setOnClickListener {
            toAppInfo()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Android 13 replaced broad storage access with per-media-type read permissions, so both
        // the rows shown and the permissions checked switch on the version. Visibility is set on
        // every resume, not only once.
        if (isAndroid13()) {
            initAlbum()
            initWav()
            findViewById<ConstraintLayout>(R.id.mSaveCl).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.mAlbumCL).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.mAudioFilesCL).visibility = View.VISIBLE
            findViewById<View>(R.id.mAlbumView).visibility = View.VISIBLE
            findViewById<View>(R.id.mAudioFileView).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.mSaveCl).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.mAlbumCL).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.mAudioFilesCL).visibility = View.GONE
            findViewById<View>(R.id.mAlbumView).visibility = View.GONE
            findViewById<View>(R.id.mAudioFileView).visibility = View.GONE
            initSave()
        }
        // These four rows are shown on every version and are checked after the version-specific
        // ones.
        initPhone()
        initLocation()
        initCamera()
        initVideo()
    }

    private fun initWav() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showRefuse(R.id.mAudioFileAgreeTv)
        } else {
            showAgree(R.id.mAudioFileAgreeTv)
        }
    }

    private fun initAlbum() {
        // Image reads and video reads must both be granted for the album row to read as granted.
        // With only READ_MEDIA_IMAGES granted, the row still shows the prompt.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES
            ) != PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_VIDEO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showRefuse(R.id.mAlbumAgreeTv)
        } else {
            showAgree(R.id.mAlbumAgreeTv)
        }
    }

    private fun initVideo() {
        // The row keyed by mVideoAgreeTv reflects only the RECORD_AUDIO grant; camera access has
        // its own row.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showRefuse(R.id.mVideoAgreeTv)
        } else {
            showAgree(R.id.mVideoAgreeTv)
        }
    }

    private fun initCamera() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showRefuse(R.id.mCameraAgreeTv)
        } else {
            showAgree(R.id.mCameraAgreeTv)
        }
    }

    private fun initLocation() {
        // If either location grant is missing the row shows the prompt, so a user who allowed only
        // approximate (coarse) location sees the row as not granted.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showRefuse(R.id.mLocationAgreeTv)
        } else {
            showAgree(R.id.mLocationAgreeTv)
        }
    }

    private fun initPhone() {
        // From Android 10 (Q) the phone row checks READ_PHONE_NUMBERS and below it
        // READ_PHONE_STATE, so the same label reflects a different permission depending on the
        // device version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_PHONE_NUMBERS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                showRefuse(R.id.mPhoneAgreeTv)
            } else {
                showAgree(R.id.mPhoneAgreeTv)
            }
        } else {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                showRefuse(R.id.mPhoneAgreeTv)
            } else {
                showAgree(R.id.mPhoneAgreeTv)
            }
        }
    }

    private fun initSave() {
        // Used only below Android 13, where the storage row is visible. Write and read access to
        // external storage must both be granted for the row to read as granted.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showRefuse(R.id.mSaveAgreeTv)
        } else {
            showAgree(R.id.mSaveAgreeTv)
        }
    }

    private fun toAppInfo() {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        val uri = Uri.parse("package:$packageName")
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Looks the id up in mViewList and, when it is found, sets the granted text in grey. An
     * unlisted id leaves every label unchanged.
     */
    private fun showAgree(id: Int) {
        for (item in mViewList) {
            if (id == item) {
                findViewById<TextView>(item).text = "已同意"
                findViewById<TextView>(item).setTextColor(
                    Color.parseColor("#626466")
                )
            }
        }
    }

    /**
     * Mirror of showAgree: it sets the open-it prompt in blue. Together with the row click, the
     * prompt points the user to settings.
     */
    private fun showRefuse(id: Int) {
        for (item in mViewList) {
            if (id == item) {
                findViewById<TextView>(item).text = "去打开"
                findViewById<TextView>(item).setTextColor(
                    Color.parseColor("#3072F6")
                )
            }
        }
    }


}
