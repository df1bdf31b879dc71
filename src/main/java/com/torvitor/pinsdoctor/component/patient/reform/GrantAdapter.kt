/*
 * Binds each ReformHistoryBean into one item_refer_grant row of a list, showing who referred the
 * patient, the patient's name, sex and age, the disease list, the application time and an avatar.
 * All values come from the bean alone, so each row is rebuilt in full on every bind.
 */
package com.torvitor.pinsdoctor.component.patient.reform

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.reform.business.ReformHistoryBean
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.fromHtml
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.utils.JsonTools

import java.text.SimpleDateFormat
import java.util.Date

class GrantAdapter :
    BaseQuickAdapter<ReformHistoryBean, BaseViewHolder>(R.layout.item_refer_grant) {
    override fun convert(holder: BaseViewHolder, item: ReformHistoryBean) {
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // A doctor_level of exactly 1 picks the first suffix; any other value, null included,
        // picks the second.
        holder.getView<TextView>(R.id.mFromDoctor).text = ("来自于" + item.from_doctor_name
                + if (item.doctor_level == 1) "医生" else "医助的就诊推荐")
        // Empty strings count as missing, so an empty patient_name with a non-empty user_name
        // shows user_name, and patient_id is used only when both are absent.
        val name: String = if (item.patient_name?.isNotEmpty() == true) {
            item.patient_name!!
        } else {
            if (item.user_name?.isNotEmpty() == true) item.user_name!! else item.patient_id
        }
        // Sex and age stay empty when missing, so the name line still builds, with blank gaps
        // between the parts.
        var sex = ""
        if (item.patient_sex?.isNotEmpty() == true) {
            sex = item.patient_sex!!
        }
        var age = ""
        if (item.patient_birthday != null) {
            // patient_birthday is passed to Date(long), which reads it as epoch milliseconds.
            age = "${SysUtils.getAge(Date(item.patient_birthday.toLong()))}岁"
        }
        val diseaseTv = holder.getView<TextView>(R.id.mDiseaseInfoTv)
        // Any failure while parsing the JSON lands in the catch, which shows the same placeholder
        // as an empty value.
        try {
            val disease = item.patient_disease
            if (disease?.isNotEmpty() == true) {
                // A value containing "[" is a JSON array of disease names
                diseaseTv.text = if (disease.contains("[")) JsonTools.fromJsonToList(
                    disease,
                    String::class.java
                ).joinToString(separator = ",") else disease
            } else {
                diseaseTv.text = "所患疾病未填写"
            }
        } catch (e: Exception) {
            diseaseTv.text = "所患疾病未填写"
        }

        holder
            .setText(R.id.mPatientName, "$name $sex $age")
            .setText(
                R.id.mApplyTimeTv, (
                    "<font color = '#919499'>申请时间：" + df.format(item.createdate)
                            + "</font>"
                ).fromHtml()
            )
        // This repeats the referral sentence but styles the doctor name in orange through the HTML
        // font tag.
        holder.getView<TextView>(R.id.mDoctorInfoTv).text =
            (
                "来自于" +
                        "<font color = '#FF8201'>" + item.from_doctor_name + "</font>" +
                        if (item.doctor_level == 1) "医生" else "医助的就诊推荐"
            ).fromHtml()
        // The avatar is drawn rounded, with the default patient icon as its placeholder.
        ImageUtils.displayRound(
            holder.getView<ImageView>(R.id.mDoctorIc),
            item.user_face_url,
            R.drawable.icon_default_patient
        )
    }

}
