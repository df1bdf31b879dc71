/*
 * Full-screen popup that inflates the sign-success layout and dismisses itself when either the
 * confirm text or mBack is tapped. Each tap is also sent to the Sensors Data click tracker.
 */
package com.torvitor.pinsdoctor.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torvitor.pinsdoctor.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DoctorSignSuccessPopupWindow(context: Context) : PopupWindow() {
    init {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.popupwindow_doctor_sign_success, null)
        val mConfirmBtn: TextView = view.findViewById(R.id.mConfirmTv)
        val mBack: ConstraintLayout = view.findViewById(com.netease.nim.uikit.R.id.mBack)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isTouchable = true
        // Focusable so the popup gets key events such as back; construction only sets up the
        // window and never shows it.
        isFocusable = true
        isOutsideTouchable = true
        contentView = view
        mConfirmBtn.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mBack.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }
}
