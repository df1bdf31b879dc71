/*
 * Hosts a web page in a BaseWebActivity whose behaviour depends on extras that the start overloads
 * put into the intent. onCreate, onResume, onBackPressed and the focus callback all read those
 * extras back. The type extra picks the JavaScript bridge and title-bar setup: 101 and all other
 * values use AndroidInterface, while 105 uses AndroidInterfaceDiagnosticTools, skips the reload on
 * resume and asks before closing. A nonzero module extra makes the window show a diagnostic
 * tooltip popup on focus until that popup has been dismissed once. A JSON message extra is parsed
 * into mWebDataInfo, and any EventInfo delivered through EventBus closes the screen.
 */
package com.torvitor.pinsdoctor.component.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import com.gardaza.base_webview.BaseWebActivity
import com.torvitor.base_common.view.AlertDialog
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.workspace.diagnosis.DiagnosticToolsPromptPopupWindow
import com.torvitor.pinsdoctor.component.workspace.diagnosis.EvaluationBasisPopupWindow
import com.torvitor.pinsdoctor.utils.LogUtils
import com.torvitor.utils.JsonTools

import org.greenrobot.eventbus.Subscribe

class WebNewActivity : BaseWebActivity() {
    var mListener: ((Boolean, String) -> Unit)? = null
    var showDialog = false
    /**
     * Filled only when the P_message extra is present, by parsing it as JSON into WebDataInfo;
     * otherwise it stays null.
     */
    var mWebDataInfo: WebDataInfo? = null
    /**
     * Holds the latest tooltip popup; each focus gain before the first dismissal replaces it with
     * a new instance.
     */
    var diagnosticToolsPromptPopupWindow: DiagnosticToolsPromptPopupWindow? = null

    // Set to 1 once the diagnostic tooltip popup has been dismissed, so it is not shown again
    var isClose: Int? = 0

    companion object {
        const val P_URL = "P_URL"
        const val P_TITLE = "P_TITLE"
        const val P_type = "P_type"
        const val P_module = ""
        const val P_message = "P_message"

        /**
         * Without a type extra, type reads as 0, so onCreate takes the default branch and onResume
         * reloads the page on every resume.
         */
        fun start(context: Context, url: String, title: String? = null) {
            val intent = Intent(context, WebNewActivity::class.java)
            intent.putExtra(P_URL, url)
            intent.putExtra(P_TITLE, title)
            context.startActivity(intent)
        }

        fun start(context: Context, url: String, title: String? = null, type: Int) {
            val intent = Intent(context, WebNewActivity::class.java)
            intent.putExtra(P_URL, url)
            intent.putExtra(P_TITLE, title)
            intent.putExtra(P_type, type)
            context.startActivity(intent)
        }

        /**
         * Adds the module number that onWindowFocusChanged uses to pick the tooltip page; 0 means
         * no tooltip.
         */
        fun start(context: Context, url: String, title: String? = null, type: Int, module: Int) {
            val intent = Intent(context, WebNewActivity::class.java)
            intent.putExtra(P_URL, url)
            intent.putExtra(P_TITLE, title)
            intent.putExtra(P_type, type)
            intent.putExtra(P_module, module)
            context.startActivity(intent)
        }

        /**
         * The message must be JSON that JsonTools can map onto WebDataInfo, because onCreate
         * parses it whenever it is present.
         */
        fun start(context: Context, url: String, title: String? = null, type: Int, message: String) {
            val intent = Intent(context, WebNewActivity::class.java)
            intent.putExtra(P_URL, url)
            intent.putExtra(P_TITLE, title)
            intent.putExtra(P_type, type)
            intent.putExtra(P_message, message)
            context.startActivity(intent)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val moduleValue = intent.getIntExtra(
                P_module,
                0
            )
            // Example: module 3 loads diagnostic_tooltips/3.html. Module 0, which includes any
            // launch through an overload without a module argument, shows no tooltip.
            if (moduleValue != 0) {
                if (isClose == 1) {
                    return
                }
                diagnosticToolsPromptPopupWindow = DiagnosticToolsPromptPopupWindow(
                    this,
                    moduleValue,
                    "https://res.clinic.example/html/diagnostic_tooltips/$moduleValue.html"
                )
                diagnosticToolsPromptPopupWindow?.show(mContentView)
                // The dismiss listener sets isClose, and that is what stops later focus gains from
                // building the popup again.
                diagnosticToolsPromptPopupWindow?.setOnDismissListener {
                    isClose = 1
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the launch extras into the base class's url, title and type before the when block
        // chooses a bridge by type; a missing type reads as 0.
        url = intent.getStringExtra(P_URL)
        title = intent.getStringExtra(P_TITLE)
        type = intent.getIntExtra(P_type, 0)
        LogUtils.log("本地url:$url")
        if (intent.getStringExtra(P_message) != null) {
            mWebDataInfo = JsonTools.fromJson(
                intent.getStringExtra(P_message),
                WebDataInfo::class.java
            )
        }
        when (type) {
            101 -> {
                left_btn.setImageResource(R.mipmap.icon_cancel)
                initWebView(AndroidInterface(this))
            }
            // Diagnostic-tool pages get their own bridge, plus right-hand title text and an icon
            // that both open the evaluation-basis popup; both views start out GONE here.
            105 -> {
                initWebView(AndroidInterfaceDiagnosticTools(this))
                titleRight.text = "评估依据"
                titleRight.setTextColor(Color.parseColor("#000000"))
                textIcon.setImageResource(R.drawable.icon_diagnostic_tools_yiju)
                titleRight.visibility = View.GONE
                textIcon.visibility = View.GONE
                left_btn.setImageResource(R.mipmap.icon_cancel)
                titleRight.setOnClickListener {
                    showEvaluationBasisPopupWindow()
                }
                textIcon.setOnClickListener {
                    showEvaluationBasisPopupWindow()
                }
            }
            else -> {
                initWebView(AndroidInterface(this))
            }
        }
        // Because the back arrow goes through onBackPressed, type 105 gets the same close
        // confirmation as the system back key.
        left_btn.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads type from the intent; for every type except 105, the page reloads on each
        // resume, including the first resume after onCreate.
        type = intent.getIntExtra(P_type, 0)
        if (type != 105) {
            reLoad()
        }
    }

    /**
     * Any EventInfo closes this screen; the event's contents are not inspected.
     */
    @Subscribe
    fun onEvent(event: EventInfo) {
        finish()
    }

    override fun onBackPressed() {
        type = intent.getIntExtra(P_type, 0)
        // For type 105, only the OK action, whose label is a blue-tinted span, calls finish, and a
        // cancel button is offered beside it. Every other type finishes at once.
        if (type == 105) {
            val ok = SpannableStringBuilder("是")
            ok.setSpan(
                ForegroundColorSpan(Color.parseColor("#3072F6")),
                0,
                "是".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val dialog = AlertDialog.showDialog(
                this,
                "确认关闭吗",
                {
                    finish()
                    true
                }
            ).setOkLabel(ok)
            dialog.setCancelBtnLabel("否")
            dialog.showCancelButton(true)
        } else {
            finish()
        }
    }

    /**
     * Shows nothing when the extra read here is missing or 0; otherwise it opens the same tooltip
     * URL pattern as onWindowFocusChanged, keyed by that number.
     */
    private fun showEvaluationBasisPopupWindow() {
        val moduleValue = intent.getIntExtra(
            "",
            0
        )
        if (moduleValue != 0) {
            EvaluationBasisPopupWindow(
                this,
                "https://res.clinic.example/html/diagnostic_tooltips/$moduleValue.html"
            ).show(mContentView)
        }
    }
}
