/*
 * Full-screen popup shown after registration that displays the new user name and password, each
 * with its Chinese label, and closes when the confirm button is tapped.
 */
package com.torvitor.pinsdoctor.component.register

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.torvitor.pinsdoctor.R

/**
 * 注册后显示用户名和密码
 */
class RegisterSuccessPopupWindow(val context: Context, mUserName: String, mPassWord: String) : PopupWindow() {
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_window_register_success, null)

        val userName = view.findViewById<TextView>(R.id.user_name)
        val passWorld = view.findViewById<TextView>(R.id.user_password)
        val mConfirmBt = view.findViewById<TextView>(R.id.mConfirmBt)

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isTouchable = true
        // Focusable together with outside-touchable lets the popup take key input and be dismissed
        // by a touch outside its content.
        isFocusable = true
        isOutsideTouchable = true

        contentView = view

        // Each value is prefixed with a fixed label (user name and password) before being shown.
        userName.text = "用户名：$mUserName"
        passWorld.text = "密码：$mPassWord"

        mConfirmBt.setOnClickListener {
            dismiss()
        }
    }
}
