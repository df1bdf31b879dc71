/*
 * Shows a full-screen dialog that the user cannot cancel, loading a given URL into a WebView, with
 * an optional title and an optional text block. The constructors store their arguments in fields.
 * onCreateDialog builds the Dialog and calls getDialogView, which binds the views, applies the
 * title and showContent settings, wires both close views and starts the page load. Links tapped
 * inside the page keep loading in the same WebView, and the lifecycle overrides pass their events
 * to the Sensors Data fragment tracker.
 */
package com.torvitor.pinsdoctor.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.torvitor.pinsdoctor.MainApplication
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.utils.LogUtils
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

class DiagnosisQuestionInputExplainDialog : DialogFragment {

    /**
     * Sets whether contentTv is shown; it stays true unless the four-argument constructor passes
     * false.
     */
    var showContent = true
    var mTitle: String? = null
    var url: String? = null
    /**
     * Context used to build the Dialog; when null, as after the no-argument constructor,
     * onCreateDialog uses MainApplication.INSTANCE instead.
     */
    var mContext: Context? = null
    constructor(){}
    constructor(mContext: Context, url: String, mTitle: String? ) {
        this.mTitle = mTitle
        this.url = url
        this.mContext = mContext
    }
    constructor(mContext: Context, url: String, mTitle: String?, showContent: Boolean  ) {
        this.showContent = showContent
        this.mTitle = mTitle
        this.url = url
        this.mContext = mContext
    }

    /**
     * Bound in getDialogView, which runs from onCreateDialog; reading these before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    lateinit var mTitleTv : TextView
    lateinit var mBack : ConstraintLayout


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var context = mContext ?: MainApplication.INSTANCE
        var dialog = Dialog(context)
        // 设置Content前设定
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(getDialogView()) // 自定义的布局
        // With setCancelable(false) below, outside taps and the back key don't close the dialog,
        // so within this class only the cancel button, mBack and onStop close it.
        dialog.setCanceledOnTouchOutside(false)
        LogUtils.log("本地url" + url)
        setCancelable(false)
        val window: Window? = dialog.window
        window?.setBackgroundDrawableResource(R.color.C_transparent)
        val decorView: View? = window?.decorView
        decorView?.setPadding(0, 0, 0, 0)
        // Centered MATCH_PARENT size, the transparent background and zero decor padding make the
        // dialog fill the window; lp is assigned back so the window applies the changes.
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp

        return dialog
    }

    private fun getDialogView() : View{
        // Inflates with the fragment's own context, which can differ from the one chosen in
        // onCreateDialog.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_diagnosis_question_explain, null)
        val v = dialogView
        webView = v.findViewById<WebView>(R.id.webView)
        mTitleTv = v.findViewById(R.id.mTitleTv)
        mBack = v.findViewById(com.netease.nim.uikit.R.id.mBack)
        val contentTv = v.findViewById<TextView>(R.id.contentTv)
        val cancel = v.findViewById<Button>(R.id.cancel)
        if(mTitle.isNullOrEmpty()){
            mTitleTv.visibility = View.GONE

        }else{
            mTitleTv.setText(mTitle)
            mTitleTv.visibility = View.VISIBLE
        }
        if(showContent){
            contentTv.visibility = View.VISIBLE
        }else{
            contentTv.visibility = View.GONE
        }

        cancel.setOnClickListener {
            dialog?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        mBack.setOnClickListener {
            dialog?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 页面内的跳转继续在当前WebView中加载
        webView.webViewClient = object : WebViewClient(){
            // Returning true keeps the link from going to another app; the page loads here after
            // JSHookAop is given the URL.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.apply {
                    url?.let {
                        JSHookAop.loadUrl(this, it)
                        loadUrl(it)
                    }
                }

                return true
            }
        }
        webView.run {
            // The qualified this is needed because inside run a bare url would resolve to
            // WebView.url; a null url loads an empty string.
            var url = this@DiagnosisQuestionInputExplainDialog.url ?: ""
            JSHookAop.loadUrl(this, url)
            loadUrl(url)
        }

        return v
    }

    /**
     * Leaving the screen dismisses the dialog, so it is not shown again on return. The activity's
     * state is already saved by then, so the dismissal may not be kept in it.
     */
    override fun onStop() {
        dismissAllowingStateLoss()
        super.onStop()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }


}
