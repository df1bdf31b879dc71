/*
 * Provides string defaults, throttled navigation and HTML parsing helpers; navigateAction reads
 * and updates the top-level previousClickTimeMillis, so one throttle is shared by every
 * NavController.
 */
package com.torvitor.pinsdoctor.utils

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import androidx.navigation.NavController

const val DELAY_MILLIS = 500L

var previousClickTimeMillis: Long = 0L

fun String?.getEmptyString(): String {
    var result = this
    //用于优化设置缺省值，默认传空，设置缺省值为：无
    this.let { result = if (this == null || TextUtils.isEmpty(this)) "无" else this }
    return result ?: "无"
}


fun NavController.navigateAction(action: Int, bundle: Bundle? = null) {
    var currentClickTimeMillis: Long = System.currentTimeMillis()
    // Calls within DELAY_MILLIS of the last accepted one are dropped: if the last accepted call
    // was at 1000, a call at 1400 is ignored and one at 1500 navigates.
    if (currentClickTimeMillis >= previousClickTimeMillis + DELAY_MILLIS) {
        previousClickTimeMillis = currentClickTimeMillis
        navigate(action, bundle)
    }
}

@JvmName("fromHtmlText")
fun fromHtml(html: String): Spanned = html.fromHtml()

fun String.fromHtml(): Spanned{
     // The check is strictly greater, so API level N itself takes the single-argument call.
     if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N){
         return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
     }else{
         return Html.fromHtml(this)
     }
}
