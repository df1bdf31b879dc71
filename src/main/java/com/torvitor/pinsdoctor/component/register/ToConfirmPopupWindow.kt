/*
 * Full-screen popup that offers to continue to authentication. Its confirm text opens
 * RegisterInfoActivity, passing a phone number and the registration id as extras, and then closes
 * the popup. The back area only closes it.
 */
package com.torvitor.pinsdoctor.component.register

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvitor.base_common.utils.SpTools
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.data.response.RegisterBean

/**去认证*/
class ToConfirmPopupWindow(val context: Context,registerBean: RegisterBean) :
    PopupWindow() {
    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.popupo_window_to_confiem, null)

        val mConfirmTv = view.findViewById<TextView>(R.id.mConfirmTv)
        val mBack = view.findViewById<ConstraintLayout>(R.id.mBack)

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isTouchable = true
        isFocusable = true
        isOutsideTouchable = true

        contentView = view

        // The phone number comes from registerBean.user_tel, or from the saved "KEY_LOGIN_NAME"
        // value when user_tel is null or empty.
        mConfirmTv.setOnClickListener {
            // 下一步
            // 没有手机号则使用当前登录账号
            val phone = if(registerBean.user_tel.isNullOrEmpty())SpTools.getString("KEY_LOGIN_NAME")
            else registerBean.user_tel
            // 下一步
            val intent = Intent(context, RegisterInfoActivity::class.java)
            // RegisterInfoActivity receives the phone under "REGISTER_PHONE" and the registration
            // id under "REGISTER_GET_SIGN".
            intent.putExtra("REGISTER_PHONE", phone)
            intent.putExtra("REGISTER_GET_SIGN", registerBean.id)
            context.startActivity(intent)
            // The popup closes after the next screen is started, so it does not stay open on top
            // once the user returns.
            dismiss()
        }

        mBack.setOnClickListener {
            dismiss()
        }
    }
}
