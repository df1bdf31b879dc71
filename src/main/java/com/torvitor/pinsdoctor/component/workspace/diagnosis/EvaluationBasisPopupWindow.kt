/*
 * Full-screen popup that shows a web page from url, with a confirm button and a tappable root
 * layout that both dismiss it. The WebView begins loading in the constructor. By the time show
 * anchors the popup to the bottom centre of the window holding the given view, the page may
 * already be loaded.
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

class EvaluationBasisPopupWindow(val context: Context, val url: String) :
    PopupWindow() {

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.popup_window_evaluation_basis, null)
        val popupEvaluationBasis = view.findViewById<ConstraintLayout>(R.id.popupEvaluationBasis)

        val eBasisConfirm = view.findViewById<TextView>(R.id.eBasisConfirm)

        val webView = view.findViewById<WebView>(R.id.webView)

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isTouchable = true
        // Focus lets the back key close the popup, and outside-touchable makes taps beyond its
        // bounds close it as well.
        isFocusable = true
        isOutsideTouchable = true

        contentView = view

        eBasisConfirm.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Clicks on the root layout that are not consumed by a child dismiss the popup, just as
        // the confirm button does.
        popupEvaluationBasis.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(v: WebView?, url: String?): Boolean {
                if (url != null && v != null) {
                    JSHookAop.loadUrl(v, url)
                    v.loadUrl(url)
                }
                // Returning true whether or not the url or view is null means no navigation is
                // ever passed on to the system, and any non-null link is reloaded in this same
                // WebView.
                return true
            }
        }
        JSHookAop.loadUrl(webView, url)
        webView.loadUrl(url)


    }

    fun show(contentView: View) {
        // Only the window of contentView is used here, because MATCH_PARENT sizing with zero
        // offsets makes the popup cover it entirely.
        showAtLocation(contentView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }


}
