/*
 * Shows a full-screen popup for users who forgot their username or password: a QR code loaded from
 * mUrl, an explanation ending in a tappable phone number, and a confirm button. All setup happens
 * in init. Long-pressing the QR code opens a one-item dialog whose "保存" entry runs onSaveClick,
 * which requests storage permission before DownloadUtils saves the image from mUrl. Tapping the
 * number opens the dialer, while the confirm button and mBack both dismiss the popup, and each
 * click is reported to SensorsDataAutoTrackHelper after its action.
 */
package com.torvitor.pinsdoctor.component.register

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.utils.DownloadUtils
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.PermissionUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ForgotPasswordPopupWindow(context: Context, mUrl: String) : PopupWindow() {

    /**
     * Kept as fields so onSaveClick can still reach the context and the image URL after init has
     * finished.
     */
    val context: Context
    val mUrl: String
    /**
     * The phone number is appended directly after this text, so the text has to end where the
     * number begins.
     */
    val mContent = "忘记用户名或密码，可长按保存下方二维码，微信扫码添加工作人员，为您重置用户名及密码。询问工作人员，或拨打："
    /**
     * The same value is both shown on screen and used in the tel: URI, so changing it changes
     * both.
     */
    val mPhone = "400-0000000"

    init {
        this.context = context
        this.mUrl = mUrl
        // With a null root the layout's own root params are ignored, and the width and height set
        // below decide the popup's size.
        val view = LayoutInflater.from(context).inflate(R.layout.popup_window_forgot_password, null)
        // This id is taken from the nim uikit R class, not from the app's R.
        val mBack: ConstraintLayout = view.findViewById(com.netease.nim.uikit.R.id.mBack)
        val mContentTv1: TextView = view.findViewById(R.id.mContentTv1)
        val mQrcodeImg: ImageView = view.findViewById(R.id.mQrcodeImg)
        val mConfirmTv: TextView = view.findViewById(R.id.mConfirmTv)

        // With MATCH_PARENT in both directions the popup covers the whole window, so mBack acts as
        // a full-screen backdrop.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isTouchable = true
        // A focusable popup receives key events, so the back key can dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        setContentView(view)

        ImageUtils.display(mQrcodeImg, mUrl)
        mQrcodeImg.setOnLongClickListener {
            val dialog = CustomAlertDialog(context)
            dialog.addItem("保存") {
                onSaveClick()
            }
            dialog.show()
            // Returning true consumes the long press, so no ordinary click fires when the finger
            // lifts.
            true
        }
        mConfirmTv.setOnClickListener { v: View? ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        mBack.setOnClickListener { v: View? ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The phone span is built on its own and appended, so the clickable and coloured range
        // covers exactly the digits of mPhone.
        val builder = SpannableStringBuilder(mContent)
        val phoneSpan = SpannableString(mPhone)
        phoneSpan.setSpan(object : ClickableSpan() {
            override fun onClick(v: View) {
                // 用intent启动拨打电话
                val intent =
                    Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mPhone"))
                // ACTION_DIAL only opens the dialer with the number filled in. If no app can
                // handle it, startActivity throws, and the catch shows a toast instead of
                // crashing.
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    UiUtils.showToast(context, "无法拨打电话")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The super call keeps the default link styling; only the underline is turned off.
                ds.isUnderlineText = false // 去掉下划线
            }
        }, 0, phoneSpan.length, 0)
        //改变颜色
        phoneSpan.setSpan(
            ForegroundColorSpan(Color.parseColor("#3072F6")),
            0,
            phoneSpan.length,
            0
        )
        builder.append(phoneSpan)
        mContentTv1.text = builder
        //开始响应点击事件
        mContentTv1.movementMethod = LinkMovementMethod.getInstance()
        //去除被点击时的背景高亮
        mContentTv1.highlightColor = ContextCompat.getColor(context, R.color.transparent)
    }

    /**
     * 保存二维码
     */
    private fun onSaveClick() {
        // A new PermissionUtils is made for each save, and its listener is set before
        // checkPermission because the result arrives through that listener.
        val mPermissionUtils = PermissionUtils()
        mPermissionUtils.setListener { isSuccess: Boolean ->
            if (isSuccess) {
                // The save only starts once permission is granted. The toast appears as soon as
                // the save starts, not when it finishes.
                DownloadUtils.save(context, mUrl)
                UiUtils.showToast(context, "保存中，请稍候...")
            }
        }
        // The cast requires the popup to be created with a FragmentActivity context; any other
        // Context throws ClassCastException here.
        mPermissionUtils.checkPermission(
            context as FragmentActivity, mPermissionUtils.STORAGE
        )
    }
}
