/*
 * Full-screen popup that loads the given url into an embedded WebView and closes when its confirm
 * button or its root layout is tapped. All setup happens in the constructor, so the page starts
 * loading as soon as the object is created, before show is called. show then places the popup at
 * the bottom centre of the window holding the given view.
 */
package com.torvitor.pinsdoctor.component.workspace.diagnosis

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torvitor.pinsdoctor.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

class DiagnosticToolsPromptPopupWindow(
    val context: Context,
    val type: Int,
    val url: String
) : PopupWindow() {

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.popup_window_diagnostic_tools_prompt, null)
        val popupDiagnosticToolsPrompt = view.findViewById<ConstraintLayout>(R.id.popupDiagnosticToolsPrompt)

        val mConfirm = view.findViewById<TextView>(R.id.mConfirm)
        val webView = view.findViewById<WebView>(R.id.webView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isTouchable = true
        // Being focusable lets the popup receive the back key to dismiss, and outside-touchable
        // lets a tap outside the window dismiss it too.
        isFocusable = true
        isOutsideTouchable = true

        contentView = view

        mConfirm.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // A tap on the root layout that no child consumes also closes the popup.
        popupDiagnosticToolsPrompt.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && view != null) {
                    JSHookAop.loadUrl(view, url)
                    view.loadUrl(url)
                }
                // Returning true keeps every followed link inside this WebView, because the
                // handler loads the url itself instead of letting the system handle it.
                return true
            }
        }
        JSHookAop.loadUrl(webView, url)
        webView.loadUrl(url)
    }

    fun show(contentView: View) {
        // With MATCH_PARENT width and height, zero offsets make the popup fill the window of
        // contentView.
        showAtLocation(contentView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

}
