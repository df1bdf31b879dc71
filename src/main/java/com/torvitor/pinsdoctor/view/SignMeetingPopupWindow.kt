/*
 * A full-screen popup that shows a meeting sign-in prompt built from one DoctorSignData record
 * and, on confirm, saves a sign record through the network API. The constructor inflates the
 * layout, fills in the greeting, meeting name, date range and location, and attaches the confirm
 * handler. The popup appears only when the caller shows it. It dismisses itself and then invokes
 * the confirm callback only when the success callback receives true.
 */
package com.torvitor.pinsdoctor.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.torvitor.base_common.utils.DateFormatUtils
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.home.business.DoctorSignData
import com.torvitor.pinsdoctor.network.RetrofitTools
import com.torvitor.pinsdoctor.network.joinpins.APIService
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.text.SimpleDateFormat

class SignMeetingPopupWindow(val context: Activity, mDoctorSignData: DoctorSignData) :
    PopupWindow() {
    /**
     * Public and also set through setConfirmListener, and invoked after dismissal once a save
     * succeeds.
     */
    var mConfirmListener: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popupwindow_meeting_sign, null)
        val mGreetingTv = view.findViewById<TextView>(R.id.mGreetingTv)
        val mConferenceNameTv = view.findViewById<TextView>(R.id.mConferenceNameTv)
        val mConferenceDateTv = view.findViewById<TextView>(R.id.mConferenceDateTv)
        val mAddressTv = view.findViewById<TextView>(R.id.mAddressTv)
        val mConfirmTv = view.findViewById<TextView>(R.id.mConfirmTv)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isTouchable = true
        // Not focusable, so key events stay with the activity window. Outside touches are enabled,
        // but the popup fills the whole window.
        isFocusable = false
        isOutsideTouchable = true
        contentView = view
        // A null or empty doctor name yields just the fixed suffix rather than the text "null".
        mGreetingTv.text = (if(mDoctorSignData.doctor_name.isNullOrEmpty()) "" else mDoctorSignData.doctor_name) + "\u533B\u751F\u4F60\u597D"
        mConferenceNameTv.text = mDoctorSignData.meeting_name


        // Pattern-only formatters use the device's default locale and time zone.
        val formatDay = SimpleDateFormat("yyyy-MM-dd")
        val formatTime = SimpleDateFormat("HH:mm")

        val startDay = formatDay.format(mDoctorSignData.meeting_start)
        val endDay = formatDay.format(mDoctorSignData.meeting_end)

        val startWeek = "(" + DateFormatUtils.getWeek(mDoctorSignData.meeting_start) + ")"
        val endWeek = "(" + DateFormatUtils.getWeek(mDoctorSignData.meeting_end) + ")"

        val startTime = formatTime.format(mDoctorSignData.meeting_start)
        val endTime = formatTime.format(mDoctorSignData.meeting_end)

        // A meeting on one day shows one date with a time range, "day (weekday) HH:mm - HH:mm".
        // Otherwise both dates and weekdays appear around the dash.
        mConferenceDateTv.text = if (startDay == endDay) {
            "$startDay $startWeek $startTime - $endTime"
        } else "$startDay $startWeek $startTime - $endDay $endWeek $endTime"


        mAddressTv.text = mDoctorSignData.location
        mConfirmTv.setOnClickListener {
            // The API client is built on each tap. The request sends the record id and the doctor
            // id as its two parameters.
            val mApiService = RetrofitTools.createApi(APIService::class.java)
            val params = mapOf(
                Pair("id", mDoctorSignData.id),
                Pair("doctor_id", mDoctorSignData.doctor_id)
            )
            Ant.fly(
                context,
                mApiService.saveRecord(params),
                object : Callback<Boolean>() {
                    override fun onSuccess(data: Boolean?) {
                        // Only an explicit true dismisses the popup. False or null leaves it open,
                        // so the user can tap again.
                        if (data == true) {
                            dismiss()
                            mConfirmListener?.invoke()
                        }
                    }
                }
            )
            // The tap is tracked as soon as the request is sent, before any response arrives.
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    fun setConfirmListener(listener: () -> Unit) {
        mConfirmListener = listener
    }
}
