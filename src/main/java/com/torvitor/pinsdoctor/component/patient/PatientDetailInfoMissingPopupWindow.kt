/*
 * A full-screen popup that shows an optional title and confirm label and runs a caller-supplied
 * callback only when the confirm text is tapped. The constructor inflates the layout, fills the
 * window, applies any non-null texts and wires three click paths: confirm dismisses and then calls
 * the listener, a tap on the backdrop clears the listener and dismisses, and taps inside the
 * content block are swallowed. Callers set the listener with setConfirmListener and then call
 * show.
 */
package com.torvitor.pinsdoctor.component.patient

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torvitor.pinsdoctor.R

class PatientDetailInfoMissingPopupWindow(val context: Context,
                                          val windowTitle: String?,
                                          val ensureTitle: String?)
    : PopupWindow() {

    /**
     * Nulled by a backdrop tap, so reusing the same instance after that needs setConfirmListener
     * again before confirm does anything.
     */
    var mConfirmListener: (() -> Unit)? = null

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_patient_detail_info_missing, null)
        val ensureTv = contentView.findViewById<TextView>(R.id.ensure_tv)
        val titleTv = contentView.findViewById<TextView>(R.id.title_tv)
        val contentLayout = contentView.findViewById<ConstraintLayout>(R.id.content_main)

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isTouchable = true
        isFocusable = false
        isOutsideTouchable = true
        setContentView(contentView)

        // A null argument leaves whatever text the layout already defines.
        if (windowTitle != null) titleTv.setText(windowTitle)
        if (ensureTitle != null) ensureTv.setText(ensureTitle)
        //控件的触摸监听

        ensureTv.setOnClickListener {
            // Dismissal happens before the callback, so the callback runs with the popup already
            // closed.
            dismiss()
            mConfirmListener?.let { it() }
        }

        contentView.setOnClickListener {
            mConfirmListener = null
            dismiss()
        }
        // Swallow clicks on the content so they don't reach the dismissing background
        contentLayout.setOnClickListener { }
    }

    fun show(contentView: View) {
        // The given view only supplies the window to attach to; because the popup is MATCH_PARENT
        // in both directions it covers that window whatever the gravity.
        this.showAtLocation(contentView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    fun setConfirmListener(listener: (() -> Unit)) {
        mConfirmListener = listener
    }

}
