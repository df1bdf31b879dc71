/*
 * Finishes a code check: success runs the popup's check listener and closes it; a network error
 * shows an error toast.
 */
package com.torvitor.pinsdoctor.component.prescription

import com.torvitor.network.Callback

class SmsCodeCheckCallback(private val window: SmsCodePopupWindow) : Callback<Any?>() {
    override fun onSuccess(data: Any?) {
        window.mCheckListener?.invoke()
        window.dismiss()
    }


    override fun onNetError(): Boolean {
        window.showToast("验证码错误")
        return true
    }


}
