/*
 * Renders a list of LableData as a row of small centred label TextViews added to a LinearLayout in
 * list order. Each label's text colour and rounded background come from its lableType, and custom
 * labels are further styled by a colour index. Patient-note labels are cut short and open a dialog
 * with their full text when tapped.
 */
package com.torvitor.pinsdoctor.component.patient.business

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.torvitor.common.view.AlertDialog
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.utils.dpToPx

/**
 * Children already in mLablell are kept, and each call appends another full set of labels after
 * them.
 */
fun addLableView(
    context: Context,
    mLablell: LinearLayout,
    mList: List<LableData>
) {
    for (index in mList.indices) {
        val data: LableData = mList[index]
        val tv = TextView(context)
        // Padding, text size and the content text are set for every label first, so types without
        // a style branch still show their text.
        tv.setPadding(dpToPx(4), dpToPx(2), dpToPx(4), dpToPx(2))
        tv.textSize = 12f
        tv.text = data.content

        when (data.lableType) {
            LableType.focus -> {
                tv.setTextColor(Color.parseColor("#FF4D4F"))
                tv.setBackgroundResource(R.drawable.corner_2_fff1f0)
            }
            LableType.inquiry -> {
                tv.setTextColor(Color.parseColor("#33C284"))
                tv.setBackgroundResource(R.drawable.corner_2_e0fbef)
            }
            LableType.docotr_create -> {
                tv.setTextColor(Color.parseColor("#3072F6"))
                tv.setBackgroundResource(R.drawable.corner_2_deebff)
            }
            LableType.patient_note -> {
                tv.setTextColor(Color.parseColor("#909399"))
                tv.setBackgroundResource(R.drawable.corner_2_f5f5f5)
                var str = data.content
                // Example: the note "abcdef" shows as "abc...", while a note of three characters
                // or fewer is shown whole.
                if (str.length > 3) {
                    str = str.substring(0, 3) + "..."
                }
                tv.text = str
            }
            LableType.remote_control -> {
                tv.setTextColor(Color.parseColor("#EE6126"))
                tv.setBackgroundResource(R.drawable.corner_2_fef0e5)
            }
            LableType.programmer -> {
                tv.setTextColor(Color.parseColor("#FAB007"))
                tv.setBackgroundResource(R.drawable.corner_2_fefae0)
            }
            LableType.custom -> {
                // Colour index 0, 1 or 2 picks a style, and any other index leaves the TextView
                // with its default text colour and no background.
                when (data.color) {
                    0 -> {
                        tv.setTextColor(Color.parseColor("#52C41A"))
                        tv.setBackgroundResource(R.drawable.corner_2_eff7eb)
                    }
                    1 -> {
                        tv.setTextColor(Color.parseColor("#FF4D4F"))
                        tv.setBackgroundResource(R.drawable.corner_2_fcf0f0)
                    }
                    2 -> {
                        tv.setTextColor(Color.parseColor("#3072F6"))
                        tv.setBackgroundResource(R.drawable.corner_2_ecf5ff)
                    }
                    else -> {

                    }
                }
            }
            else -> {

            }
        }
        mLablell.addView(tv)
        // The layout params are read only after addView, which assigns default LinearLayout
        // params, so the cast relies on mLablell being a LinearLayout.
        val lp = tv.layoutParams as LinearLayout.LayoutParams
        // Only labels after the first get an 8dp left margin, so the gaps fall between labels and
        // not before the first one.
        if (index > 0) {
            lp.setMargins(dpToPx(8), 0, 0, 0)
        }
        tv.layoutParams = lp
        tv.gravity = Gravity.CENTER
        if (data.lableType == LableType.patient_note) {
            // Notes are shown truncated; tapping shows the full text
            tv.setOnClickListener {
                // The cast fails when the label is tapped if context is not an Activity.
                AlertDialog.showDialog(context as Activity, data.content)
            }
        }
    }
}
