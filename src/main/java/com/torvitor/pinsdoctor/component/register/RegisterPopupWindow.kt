/*
 * Shows a full-screen popup with help text ending in a tappable phone number, plus a QR code image
 * loaded from mUrl. Everything is wired in init. The confirm button and the outer layout both
 * dismiss the popup. Long-pressing the QR image opens a one-item dialog that asks for storage
 * permission and saves the image from the same URL only if permission is granted.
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
import android.widget.ImageView
import android.widget.LinearLayout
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

class RegisterPopupWindow(val context: Context, val mUrl: String) : PopupWindow() {

    //内容
    val mContent =
        "忘记用户名及密码或其他注册/登录相关问题，可长按保存下方二维码，使用微信扫码，添加工作人员企业微信，询问工作人员，或拨打："

    //电话
    val mPhone = "400-1234567"

    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.popup_window_register, null)
        val mBack: ConstraintLayout = view.findViewById(com.netease.nim.uikit.R.id.mBack) // 外围
        val mContentTv: TextView = view.findViewById(R.id.mContentTv2) // 内容
        val mQrcodeImg: ImageView = view.findViewById(R.id.mQrcodeImg) // 二维码
        val mConfirmTv: TextView = view.findViewById(R.id.mConfirmTv) // 确定按钮
        // MATCH_PARENT on both sides makes the popup cover the screen, so taps around the content
        // land on mBack and dismiss it.
        width = (LinearLayout.LayoutParams.MATCH_PARENT)
        height = (LinearLayout.LayoutParams.MATCH_PARENT)
        isTouchable = true
        isFocusable = true
        isOutsideTouchable = true
        contentView = view
        ImageUtils.display(mQrcodeImg, mUrl)
        mQrcodeImg.setOnLongClickListener {
            val dialog = CustomAlertDialog(context)
            dialog.addItem("保存") {
                val utils = PermissionUtils()
                utils.setListener {
                    if (it) {
                        DownloadUtils.save(context, mUrl)
                        UiUtils.showToast(context, "保存中，请稍候...")
                    }
                }
                // The context is cast here, so constructing the popup with a context that is not a
                // FragmentActivity throws on this tap.
                utils.checkPermission(context as FragmentActivity, utils.STORAGE)
            }
            dialog.show()
            // Returning true consumes the long press.
            true
        }
        mConfirmTv.setOnClickListener() {
            dismiss()
        }
        mBack.setOnClickListener() {
            dismiss()
        }
        val ssb = SpannableStringBuilder(mContent)
        val ss: SpannableString = SpannableString(mPhone)
        // The clickable span covers the whole phone string, from 0 to its length, so any tap on
        // the number dials.
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mPhone"))
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    UiUtils.showToast(context, "无法拨打电话")
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Removes the underline that ClickableSpan draws by default, leaving only the blue
                // color.
                ds.isUnderlineText = false
            }
        }, 0, ss.length, 0)
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#3072F6")), 0, ss.length, 0)
        ssb.append(ss)
        mContentTv.text = ssb
        // Without LinkMovementMethod, the TextView never sends taps to the ClickableSpan.
        mContentTv.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the background that would otherwise flash over the number
        // when it is pressed.
        mContentTv.highlightColor = ContextCompat.getColor(context, R.color.transparent)
    }
}
