/*
 * Binds one patient row in a search result, showing the name with the search term coloured, the
 * gender, and the age in years. Callers set searchWord and then refresh the list, because only
 * rows bound after the change use the new value.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.business.PatientDetailData
import com.torvitor.pinsdoctor.utils.SysUtils

import java.util.Date

class AssesSelectPatientAdapter :
    BaseQuickAdapter<PatientDetailData, BaseViewHolder>(R.layout.item_assess_doctor_select_patient) {
    var searchWord: String = ""

    override fun convert(holder: BaseViewHolder, item: PatientDetailData) {
        val nameTv = holder.getView<TextView>(R.id.name_tv)
        val ageTv = holder.getView<TextView>(R.id.age_tv)
        val genderTv = holder.getView<TextView>(R.id.gender_tv)

        // Takes the first non-empty of user_name, patient_name and nick_name, and stays empty when
        // all three are missing.
        var patientName = ""
        if (!item.user_name.isNullOrEmpty()) {
            patientName = item.user_name!!
        } else if (!item.patient_name.isNullOrEmpty()) {
            patientName = item.patient_name!!
        } else if (!item.nick_name.isNullOrEmpty()) {
            patientName = item.nick_name!!
        }
        // Names longer than four characters are cut, so "ABCDEFG" becomes "ABCD...".
        if (patientName.length > 4) {
            val tempName = patientName.substring(0, 4)
            patientName = "$tempName..."
        }
        val spannableStringBuilder = SpannableStringBuilder(patientName)
        val index = if (searchWord.isEmpty()) {
            -1
        } else {
            // Searches the shortened text, case-sensitive, and finds the first match only: with
            // search "EF", the example above gets no highlight.
            patientName.indexOf(
                searchWord,
                0,
                ignoreCase = false
            )
        }

        // The whole name gets the dark colour first, and the match span added next overrides it
        // over its own range.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#313233")),
            0,
            patientName.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (index >= 0 && searchWord.isNotEmpty()) {
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#3072F6")),
                index,
                index + searchWord.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        nameTv.text = spannableStringBuilder
        genderTv.text = item.user_sex
        if (item.user_birthday != null) {
            // user_birthday is read as milliseconds since the epoch, and a negative result from
            // getAge leaves the age blank.
            val month = SysUtils.getAge(Date(item.user_birthday!!.toLong()))
            if (month >= 0) {
                ageTv.text = "${month}岁"
            } else {
                ageTv.text = ""
            }
        } else {
            ageTv.text = ""
        }
    }
}
