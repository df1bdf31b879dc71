package com.torvitor.pinsdoctor.component.doctor

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.torvitor.base_common.utils.MD5
import com.torvitor.base_common.utils.SpTools
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity

/**
 * Sets a new login password (api3/v1/doctor/reset/password), sent as the login sends passwords: MD5 plus
 * raw_password. Ends with RESULT_OK, which DoctorInfoActivity answers with "密码修改成功".
 */
class EditPasswordActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_password
    }

    override fun build() {
        title = "修改密码"
        findViewById<TextView>(R.id.mConfirmTv).setOnClickListener {
            val password = findViewById<EditText>(R.id.mPasswordEt).text.toString()
            val again = findViewById<EditText>(R.id.mPasswordAgainEt).text.toString()
            when {
                password.isEmpty() -> showToast("请输入新密码")
                password != again -> showToast("两次输入的密码不一致")
                else -> {
                    val username = SpTools.getString("KEY_LOGIN_NAME") ?: ""
                    val rawPassword = if (username.length < 2) "$username $password" else username.substring(0, 2) + password
                    val params = newParam().addParam("password", MD5.toMD5(password)).addParam("raw_password", rawPassword)
                    ant.run(apiService.resetPassword(params), object : Callback<Any>() {
                        override fun onSuccess(data: Any?) {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    })
                }
            }
        }
    }
}
