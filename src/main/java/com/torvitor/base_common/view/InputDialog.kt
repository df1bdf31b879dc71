/*
 * Shows a text-entry dialog built from the dialog_input layout, with a title, an edit field and OK
 * and Cancel buttons. The view fields are bound only in onCreate, which runs during show().
 * Because of that, setTitle, setDefaultText, setMaxLength, setInputType and setBtnLabel must be
 * called after show(). OK hands the typed text to the OnOkListener, and its return value decides
 * whether the dialog closes. Cancel notifies its listener and then always closes.
 */
package com.torvitor.base_common.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.torvitor.base_common.R
import com.torvitor.base_common.utils.ScreenUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.apache.commons.lang3.StringUtils

class InputDialog(context: Context) : AlertDialog(context), View.OnClickListener {
    lateinit var btn_ok: TextView
    lateinit var btn_cancel: TextView
    lateinit var content: EditText
    /**
     * This listener receives the Cancel view before the dialog is dismissed.
     */
    var mOnCancelListener: View.OnClickListener? = null
    var mOnOkListener: OnOkListener? = null
    lateinit var titleView:TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input)
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside an AlertDialog raise the soft
        // keyboard, and SOFT_INPUT_STATE_VISIBLE opens the keyboard when the window appears.
        this.window!!.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        val lp = window!!.attributes
        lp.width = ScreenUtil.dip2px(320.toFloat()) // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT // 设置高度
        val window1 = window
        window1?.attributes = lp
        // Each field is assigned only if its view is found. If a view is absent from the layout,
        // its lateinit field stays unset, and the listener calls below throw.
        findViewById<TextView>(R.id.btn_ok)?.let {
            btn_ok = it
        }
        findViewById<TextView>(R.id.btn_cancel)?.let {
            btn_cancel = it
        }
        findViewById<EditText>(R.id.content)?.let {
            content = it
        }
        findViewById<TextView>(R.id.titleView)?.let {
            titleView = it
        }
        btn_ok.setOnClickListener(this)
        btn_cancel.setOnClickListener(this)
        content.requestFocus()
    }

    /**
     * Returning true lets the dialog dismiss; returning false keeps it open with the entered text.
     */
    interface OnOkListener {
        fun callback(data: String): Boolean
    }

    interface OnMoreListener {
        fun callback(data1: String, data2: String): Boolean
    }

    companion object {
        fun showDialog(context: Activity, title: CharSequence?): InputDialog {
            return showDialog(context, title, null)
        }

        fun showDialog(
            context: Activity,
            title: CharSequence?,
            onOkListener: OnOkListener?
        ): InputDialog {
            // show() runs first because it triggers onCreate, which binds titleView before
            // setTitle writes to it.
            val dialog = InputDialog(context)
            dialog.show()
            dialog.setTitle(title)
            dialog.setOnOkListener(onOkListener)
            return dialog
        }
    }

    fun setOnOkListener(listener: OnOkListener?) {
        mOnOkListener = listener
    }

    fun setOnCancelListener(listener: View.OnClickListener?) {
        mOnCancelListener = listener
    }

    /**
     * 设置默认文本
     */
    fun setDefaultText(mContent: CharSequence){
        content.setText(mContent)
        // The caret goes after at most the first 10 characters: with 25 characters it sits at 10,
        // and with 4 it sits at 4.
        if (content.text.length > 10){
            content.setSelection(10)
        }else{
            content.setSelection(content.text.length)
        }
    }



    fun setMaxLength(maxLength: Int) {
        // This replaces any existing input filters with the length limit and resets the field to
        // plain text input.
        content.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        content.inputType = InputType.TYPE_CLASS_TEXT
    }


    fun setInputType(type: Int, maxLength: Int){
        // Unlike setMaxLength, this keeps the caller's input type, but it still replaces the
        // existing filters.
        content.inputType = type
        content!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    override fun setTitle(title: CharSequence?) {
        // The title goes into the layout's own titleView, not AlertDialog's built-in title, and
        // that view is made visible.
        titleView!!.text = title
        titleView.setVisibility(View.VISIBLE)
    }

    public fun setBtnLabel(btnLabelId: CharSequence?) {
        // A null or blank label leaves the current OK text unchanged.
        if (StringUtils.isNotBlank(btnLabelId)) {
            btn_ok!!.text = btnLabelId
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_ok) {
            if (mOnOkListener != null) {
                if (mOnOkListener!!.callback(content!!.text.toString())) {
                    dismiss()
                }
            } else {
                dismiss()
            }
        } else if (v.id == R.id.btn_cancel) {
            if (mOnCancelListener != null) {
                mOnCancelListener!!.onClick(v)
            }
            // Cancel dismisses the dialog whether or not a listener is set.
            dismiss()
        }
        // Every click on OK or Cancel is passed to SensorsDataAutoTrackHelper after it has been
        // handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
