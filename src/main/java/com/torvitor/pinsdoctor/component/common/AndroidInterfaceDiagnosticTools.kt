/*
 * Receives event messages from the web page as JSON and acts on them on the UI thread. For
 * "showAlert" it shows a dialog: if content is JSON, the title is shown with parts colored, and
 * otherwise content is shown as plain text. The pressed button is reported back to the page by
 * callback id. For "evaluationResults" it shows or hides title-bar controls depending on the
 * result. Each call overwrites commonJsData, and every reply is escaped by translation before
 * quickCallJs sends it.
 */
package com.torvitor.pinsdoctor.component.common

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.JavascriptInterface

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.gardaza.base_webview.BaseAndroidInterface
import com.gardaza.base_webview.BaseWebActivity
import com.torvitor.base_common.utils.SpTools
import com.torvitor.base_common.view.AlertDialog
import com.torvitor.utils.JsonTools

class AndroidInterfaceDiagnosticTools(val myContext: BaseWebActivity) : BaseAndroidInterface() {
    /**
     * Holds the most recently parsed message; if fromJson yields null, the !! reads below throw.
     */
    private var commonJsData : BaseWebActivity.CommonJsData? = null

    override fun getUserID(): String {
        return SpTools.getInt("KEY_USER_ID").toString()
    }

    override fun close() {
        myContext.finish()
    }

    // H5调用Android的入口
    @JavascriptInterface
    fun call_android_js(data: String) {
        // event selects the branch, and eventInfo is itself a JSON string that each branch parses
        // again.
        commonJsData = JsonTools.fromJson<BaseWebActivity.CommonJsData>(data, BaseWebActivity.CommonJsData::class.java)
        if (commonJsData!!.event == "showAlert") {
            val eventInfo = JSON.parseObject(commonJsData!!.eventInfo)
            // A missing callbackId becomes 0, which the button handlers treat as no reply wanted;
            // a callbackId of "7" gives 7, so replies are sent.
            val callbackId = if (commonJsData!!.callbackId == null) { 0 } else { commonJsData!!.callbackId!!.toInt() }
            // A missing or non-string content throws here, outside the try, so no dialog is shown.
            val content = eventInfo["content"] as String
            // Dialog and view changes must run on the UI thread, because WebView calls interface
            // methods on another thread.
            myContext.runOnUiThread {
            // Any exception in this branch, such as content not being a JSON object or having no
            // string title, falls through to the plain-text dialog below.
            try {
                val contentObject = JSON.parseObject(content)
                val contentStr = contentObject["title"] as String
                val attributeTextList = contentObject["attribute_text"] as? List<JSONObject>
                val ssb = SpannableStringBuilder(contentStr)
                // The whole title gets the default dark color first, and the attribute_text
                // entries then color substrings.
                ssb.setSpan(ForegroundColorSpan(Color.parseColor("#313233")), 0, contentStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                attributeTextList?.forEach {
                    val color = it["color"] as? String
                    val text = it["text"] as? String
                    if (!text.isNullOrEmpty() && !color.isNullOrEmpty()) {
                        // Only the first match is colored: for the title "a b a" and the text "a",
                        // only indexes 0 to 1 change. Entries whose text is not found are skipped.
                        val startIndex = contentStr.indexOf(text)
                        if (startIndex >= 0) {
                            //富文本部分颜色变化的位置（必传）
                            ssb.setSpan(ForegroundColorSpan(Color.parseColor(color)),
                                    startIndex, startIndex + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
                // Falls back to the default label when confirmText is missing, is not a string, or
                // is empty.
                val confirmText = (eventInfo["confirmText"] as? String).takeUnless { it.isNullOrEmpty() } ?: "知道了"
                val cancelText = eventInfo["cancelText"] as? String

                val dialog = AlertDialog.showDialog(myContext, ssb) {
                    if (callbackId > 0) {
                        // The reply is the JSON of SendH5IntData(callbackId, 1), passed to the
                        // page's callbackFromNative function.
                        var functionCall = JsonTools.toString(BaseWebActivity.SendH5IntData(callbackId, 1))
                        functionCall = functionCall.translation() ?: functionCall
                        mAgentWeb.jsAccessEntrace.quickCallJs("callbackFromNative", functionCall)
                    }
                    true
                }
                dialog.setOkLabel(confirmText)
                // Without cancelText, only the OK button is shown, so the page can only ever get
                // status 1.
                if (cancelText.isNullOrEmpty()) {
                    dialog.showCancelButton(false)
                } else {
                    dialog.setCancelBtnLabel(cancelText)
                    dialog.showCancelButton(true)
                    // Cancel sends status 0, which lets the page tell the two buttons apart.
                    dialog.setOnCancelListener(View.OnClickListener {
                        if (callbackId > 0) {
                            var functionCall = JsonTools.toString(BaseWebActivity.SendH5IntData(callbackId, 0))
                            functionCall = functionCall.translation() ?: functionCall
                            mAgentWeb.jsAccessEntrace.quickCallJs("callbackFromNative", functionCall)
                        }
                    })
                }

            } catch (e : Exception){
                // content不是JSON时按纯文本显示
                val confirmText = (eventInfo["confirmText"] as? String).takeUnless { it.isNullOrEmpty() } ?: "知道了"
                val cancelText = eventInfo["cancelText"] as? String
                val ssb = SpannableStringBuilder(confirmText)
                val confirmColor = (eventInfo["confirmColor"] as? String).takeUnless { it.isNullOrEmpty() } ?: "#000000"
                ssb.setSpan(
                    ForegroundColorSpan(Color.parseColor(confirmColor)),
                    0, confirmText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // In this branch the raw content string itself is the dialog message.
                val dialog = AlertDialog.showDialog(myContext, content) {
                    if (callbackId > 0) {
                        var functionCall = JsonTools.toString(BaseWebActivity.SendH5IntData(callbackId, 1))
                        functionCall = functionCall.translation() ?: functionCall
                        mAgentWeb.jsAccessEntrace.quickCallJs("callbackFromNative", functionCall)
                    }
                    true
                }
                dialog.setOkLabel(confirmText)
                if (cancelText.isNullOrEmpty()) {
                    dialog.showCancelButton(false)
                } else {
                    dialog.setCancelBtnLabel(cancelText)
                    dialog.showCancelButton(true)
                    // Unlike the JSON branch, the cancel listener is set here only when a reply is
                    // wanted.
                    if (callbackId > 0) {
                        dialog.setOnCancelListener(View.OnClickListener {
                            var functionCall = JsonTools.toString(BaseWebActivity.SendH5IntData(callbackId, 0))
                            functionCall = functionCall.translation()?: functionCall
                            mAgentWeb.jsAccessEntrace.quickCallJs("callbackFromNative", functionCall)
                        })
                    }
                }
            }

            // Runs after the try/catch, so the right title text is set once either dialog has been
            // built.
            myContext.titleRight.text = "评估依据"
            }
        } else if (commonJsData!!.event == "evaluationResults") {
            val eventInfo = JSON.parseObject(commonJsData!!.eventInfo)
            val result = eventInfo["result"] as? String
            myContext.runOnUiThread {
                // Only the exact string "success" shows the controls; a missing, empty or any
                // other value hides them.
                if (result.isNullOrEmpty() || result != "success") {
                    myContext.titleRight.visibility  = View.GONE
                    myContext.textIcon.visibility  = View.GONE
                } else {
                    myContext.titleRight.visibility  = View.VISIBLE
                    myContext.textIcon.visibility  = View.VISIBLE
                    // The title changes only on success and stays unchanged when the controls are
                    // hidden.
                    myContext.title_view.text = "评估结果"
                }
            }
        }
    }

/**
 * Backslashes are escaped first so that those added later are not doubled; quotes, apostrophes and
 * line breaks follow, so {"a":1} becomes {\"a\":1} and can sit inside a JavaScript string literal.
 */
private fun String.translation(): String? {
    val escaped = this.replace("\\", "\\\\")
        .replace("\"", "\\\"")
        .replace("'", "\\\'")
        .replace("\n", "\\n")
        .replace("\r", "\\r")
        .replace("\\f", "\\f")
    return escaped.replace("\\u2028", "\\\\u2028")
        .replace("\\u2029", "\\\\u2029")
}
}
