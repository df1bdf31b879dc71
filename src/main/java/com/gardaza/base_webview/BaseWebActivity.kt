/*
 * Base activity that shows a page in an AgentWeb web view under a title bar with a back button,
 * and passes lifecycle events to it. A subclass sets url, type and title, then calls initWebView
 * with a JavaScript bridge object. That call picks the container, loads the page and exposes the
 * bridge. Until it has run, reLoad, the web calls and the lifecycle overrides fail, because
 * mAgentWeb is lateinit. The activity is registered on the default EventBus from onCreate until
 * onDestroy.
 */
package com.gardaza.base_webview

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient
import com.torvitor.base_common.utils.JsonTools

import org.greenrobot.eventbus.EventBus

import kotlin.math.roundToInt

abstract class BaseWebActivity : AppCompatActivity() {
    var url: String? = ""
    var type = 0
    lateinit var mAgentWeb: AgentWeb
    lateinit var title_view: TextView
    lateinit var content_layout: FrameLayout
    lateinit var left_btn: ImageView
    lateinit var mContentView: View
    lateinit var content_layout_base: FrameLayout
    lateinit var ll_parent: LinearLayout
    lateinit var scrollView: ScrollView
    lateinit var linearLayout: LinearLayout

    lateinit var titleRight: TextView
    lateinit var textIcon: ImageView
    var title: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_web)
        title_view = findViewById(R.id.title_view)
        content_layout = findViewById(R.id.content_layout)
        left_btn = findViewById(R.id.left_btn)
        ll_parent = findViewById(R.id.ll_parent)
        scrollView = findViewById(R.id.scroll_view)
        content_layout_base = findViewById(R.id.content_layout_base)
        titleRight = findViewById(R.id.title_right)
        textIcon = findViewById(R.id.text_icon)
        // This is a second, detached inflation of the same layout and is not shown; the views
        // found above come from the layout set by setContentView.
        mContentView = LayoutInflater.from(this).inflate(R.layout.activity_base_web, null)
        // EventBus refuses to register a class with no @Subscribe method, so this class or a
        // subclass must declare one.
        EventBus.getDefault().register(this)
    }

    /**
     * Reloads whatever page AgentWeb currently holds; needs initWebView to have run first.
     */
    fun reLoad() {
        mAgentWeb.urlLoader.reload()
    }

    fun initWebView(v: BaseAndroidInterface) {
        title_view.text = title ?: ""
        // Type 102 puts the web view in content_layout inside the visible scroll view; any other
        // value hides the scroll view and uses content_layout_base, so only one container is
        // shown.
        if (type == 102) {
            scrollView.visibility = View.VISIBLE
            content_layout_base.visibility = View.GONE
            mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(
                    content_layout, ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    )
                )
                .useDefaultIndicator()
                .setWebViewClient(object : WebViewClient() {
                }).createAgentWeb().ready().go(url)
        } else {
            scrollView.visibility = View.GONE
            content_layout_base.visibility = View.VISIBLE
            mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(
                    content_layout_base, ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    )
                )
                .useDefaultIndicator()
                .setWebViewClient(object : WebViewClient() {
                }).createAgentWeb()
                .ready()
                .go(url)

        }
        // These settings are applied after go(url) has started loading: wide viewport on, overview
        // mode off, zoom turned off.
        val webSettings: WebSettings = mAgentWeb.getAgentWebSettings().getWebSettings()
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(false)
        webSettings.setBuiltInZoomControls(false)
        webSettings.setSupportZoom(false)
        // Page scripts reach v as the global "android"; v then gets the AgentWeb instance and this
        // activity so its methods can call back into them.
        mAgentWeb.jsInterfaceHolder.addJavaObject("android", v)
        v.setAgentWeb(mAgentWeb)
        v.setBaseWebContext(this@BaseWebActivity)
        left_btn.setOnClickListener {
            finish()
        }
    }

    /**
     * Uses the system display density, not this activity's resources; for example, 10 dp at
     * density 2.75 gives 27.5, which rounds to 28.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).roundToInt()
    }

    override fun onPause() {
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        // Unregistering before the web view is destroyed means no posted event is delivered once
        // teardown has begun.
        EventBus.getDefault().unregister(this)
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }


    /**
     * These holders are turned into JSON by JsonTools and passed as arguments to page functions.
     */
    class CommunicationObject(val event: String)

    class CallH5Data(val functionName: String, val data: String)

    class SendH5IntData(val callbackId: Int, val data: Int)

    class SendH5Data(val callbackId: String, val data: String)


    class CommonJsData(val event: String, val eventInfo: String, val callbackId: String?)

    /**
     * Calls the page's global callH5 with functionName and data as JSON; the page's return value
     * reaches callbackId. Below KITKAT nothing is called and callbackId never fires.
     */
    fun callWebForResult(functionName: String, data: String, callbackId: ValueCallback<String>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAgentWeb.jsAccessEntrace.quickCallJs(
                "callH5",
                callbackId,
                JsonTools.toString(CallH5Data(functionName, data))
            )
        }
    }

    /**
     * Answers an earlier page request by passing callbackId and data as JSON to the page's
     * callbackFromNative; no result comes back.
     */
    fun sendResultToWeb(callbackId: String, data: String) {
        mAgentWeb.jsAccessEntrace.quickCallJs(
            "callbackFromNative",
            JsonTools.toString(SendH5Data(callbackId, data))
        )
    }


}
