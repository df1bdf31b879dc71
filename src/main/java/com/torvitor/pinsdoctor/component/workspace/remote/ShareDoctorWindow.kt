/*
 * Shows a full-screen popup that shares a doctor's patient-facing link as a WeChat session
 * message. The constructor builds the link, inflates the layout, fills in the avatar and caption,
 * and wires the share, close and background taps. show() must be called afterwards to place the
 * window at the bottom centre of the given view's window. When faceUrl is null or empty, the share
 * uses the bundled default avatar; otherwise a coroutine fetches the avatar bitmap first.
 */
package com.torvitor.pinsdoctor.component.workspace.remote

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torvitor.base_common.utils.Base64Utils
import com.torvitor.base_common.utils.BitmapUtils
import com.torvitor.base_common.utils.SystemTools
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.support.http.remoteSetting.Environment
import com.torvitor.pinsdoctor.support.http.remoteSetting.RemoteSettingUtils
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.wxapi.WXEntryActivity

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShareDoctorWindow(val context: Context, val doctorId: Int, val doctorName: String, val medicalId: Int, val faceUrl: String?) : PopupWindow() {
    init {
        // The path segment follows the current remote-setting environment: "dev", "test", or
        // "prod" for any other environment.
        val url = "https://qrcode-res.example/html/patient_qrcode_app/${when {
            RemoteSettingUtils.getEnvironment() == Environment.DevEnvironment -> {
                "dev"
            }
            RemoteSettingUtils.getEnvironment() == Environment.TestEnvironment -> {
                "test"
            }
            else -> {
                "prod"
            }
        }}/doctor.html?"
        // medicalId and doctorId are joined into one query string and Base64-encoded as a whole.
        // For example, medicalId 7 and doctorId 12 encode "user_id=7&doc_id=12".
        val params = Base64Utils.encode("user_id=$medicalId" + "&doc_id=$doctorId")
        val wxUrl = "$url$params"

        val mView = LayoutInflater.from(context).inflate(R.layout.window_share_doctor, null)
        contentView = mView
        // 设置 窗口 宽高
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT

        // The window neither takes focus nor closes on outside touches, so in this class it closes
        // through the click listeners below. The transparent background lets the layout's own
        // backdrop show.
        isFocusable = false
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable(0))

        val mFriendImg: ImageView = contentView.findViewById(R.id.mDoctorImg)
        val mDescription: TextView = contentView.findViewById(R.id.tv_my_doctor_name)

        ImageUtils.display(mFriendImg, faceUrl, R.drawable.icon_default_doctor)
        mDescription.text = "点击打开此链接，关注" + doctorName + "医生"

        val mWeChatImg: ImageView = contentView.findViewById(R.id.weChatImg)
        mWeChatImg.setOnClickListener {
            if (faceUrl.isNullOrEmpty()) {
                WXEntryActivity.shareToWeixinSession(
                    SystemTools.getApplication() as Context,
                    "点击打开此链接，关注" + doctorName + "医生",
                    "持续为您提供优质医疗服务",
                    wxUrl,
                    BitmapFactory.decodeResource(context.resources, R.drawable.icon_default_doctor)
                )
            } else {
                // 头像需从网络加载，放到协程中执行
                GlobalScope.launch {
                    // initBitmap is evaluated before shareToWeixinSession is called, so the avatar
                    // download runs inside the coroutine instead of in the click handler.
                    WXEntryActivity.shareToWeixinSession(
                        SystemTools.getApplication() as Context,
                        "点击打开此链接，关注" + doctorName + "医生",
                        "持续为您提供优质医疗服务",
                        wxUrl,
                        initBitmap(faceUrl)
                    )
                }
            }
            // The window dismisses right after the share starts. In the avatar case, the coroutine
            // may still be downloading at this point.
            this.dismiss()
        }
        val icClose: ImageView = contentView.findViewById(R.id.icActionClose)
        icClose.setOnClickListener {
            // The close icon dismisses only when the window was built with an Activity context;
            // with any other context the tap does nothing.
            if (context is Activity) {
                this.dismiss()
            }
        }

        // 点击窗口背景关闭
        val mWindow: ConstraintLayout = contentView.findViewById(R.id.windowShareDoctor)
        mWindow.setOnClickListener {
            this.dismiss()
        }
    }

    private fun initBitmap(url: String): Bitmap {
        return BitmapUtils.returnBitMap(url)
    }

    fun show(contentView: View) {
        showAtLocation(contentView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }
}
