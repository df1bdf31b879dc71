/*
 * Fills one row of the patient list from a PatientDetailData: avatar, display name, sex, age,
 * disease duration, disease list and creation date. It then builds a list of LableData that
 * addLableView renders into the row's mLablell layout.
 */
package com.torvitor.pinsdoctor.component.patient

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.business.LableData
import com.torvitor.pinsdoctor.component.patient.business.LableType
import com.torvitor.pinsdoctor.component.patient.business.PatientDetailData
import com.torvitor.pinsdoctor.component.patient.business.addLableView
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.utils.JsonTools
import java.text.SimpleDateFormat
import java.util.Date

class MyPatientAdapter(
    val mLableAdapter: LableAdapter
) : BaseQuickAdapter<PatientDetailData, BaseViewHolder>(R.layout.item_my_patient_list){

    override fun convert(holder: BaseViewHolder, item: PatientDetailData) {
        val userHeaderIv = holder.getView<ImageView>(R.id.userHeaderIv)
        val mUserNameTv = holder.getView<TextView>(R.id.mUserNameTv)
        val mUserSexTv = holder.getView<TextView>(R.id.mUserSexTv)
        val mAgeTv = holder.getView<TextView>(R.id.mAgeTv)
        val mDiseaseTimeTv = holder.getView<TextView>(R.id.mDiseaseTimeTv)
        val myDiseaseTv = holder.getView<TextView>(R.id.myDiseaseTv)
        val mLablell = holder.getView<LinearLayout>(R.id.mLablell)
        val mTagName = holder.getView<TextView>(R.id.mTagName)

        // Rows are recycled, so label views from the previous binding are cleared before new ones
        // are added.
        mLablell.removeAllViews()
        // Self-created patients get no face URL, only the default drawable; other patients pass
        // face_url along with that default.
        if (item.my_create) {
            ImageUtils.displayRound(userHeaderIv, null, R.drawable.icon_default_patient)
        } else {
            ImageUtils.displayRound(
                userHeaderIv,
                item.face_url,
                R.drawable.icon_default_patient
            )
        }

        // The name is the first non-empty value of user_name, patient_name and nick_name. Names
        // longer than four characters become the first four plus "...", so six characters show
        // four and then the ellipsis; a null or empty result shows blank.
        var showName  = if (!item.user_name.isNullOrEmpty()) item.user_name else if (!item.patient_name.isNullOrEmpty()) item.patient_name else item.nick_name
        showName = if(!showName.isNullOrEmpty()){
            if(showName.length > 4) (showName.substring(0, 4) + "...") else showName
        }else{
            ""
        }
        mUserNameTv.text = showName
        mUserSexTv.text = item.user_sex
        // When the birthday is null, age is cleared rather than left unset, so a recycled row
        // never shows the previous patient's age.
        if(item.user_birthday != null){
            mAgeTv.text = "${SysUtils.getAge(Date(item.user_birthday!!))}岁"
        }else{
            mAgeTv.text = ""
        }

        if(item.disease_time != null){
            mDiseaseTimeTv.text = "${item.disease_time}年"
        }else{
            mDiseaseTimeTv.text = ""
        }

        // user_disease is parsed as a JSON list of strings and joined with two spaces. If parsing
        // throws, the raw string is shown instead.
        try {
            myDiseaseTv.text = SysUtils.toString(JsonTools.fromJsonToList(item.user_disease, String::class.java), "  ")
        } catch (e: Exception) {
            myDiseaseTv.text = item.user_disease
        }

        val creationTime: String = SimpleDateFormat("yyyy-MM-dd").format(item.createdate)
        mTagName.text = creationTime

        // Labels are appended in a fixed order: followed, consulted, self-created, remote control,
        // programmer, alias note, then each doctor tag.
        val lableList = ArrayList<LableData>()
        if(item.attention > 0){
            lableList.add(LableData("已关注", LableType.focus))
        }

        if(item.established_id > 0){
            lableList.add(LableData("问诊过", LableType.inquiry))
        }

        if(item.my_create){
            lableList.add(LableData("自建患者", LableType.docotr_create))
        }

        if(item.remote_control){
            lableList.add(LableData("远程程控", LableType.remote_control))
        }

        if(item.programmer){
            lableList.add(LableData("程控仪", LableType.programmer))
        }

        if(!item.alias.isNullOrEmpty()){
            lableList.add(LableData(item.alias, LableType.patient_note))
        }

        // Each doctor tag becomes a custom label; a null name becomes empty text and a null color
        // becomes 0.
        item.doctor_tags?.let {
            if(it.isNotEmpty()){
                for(index in it.indices){
                    val tagInfo = it[index]
                    lableList.add(LableData(tagInfo.name ?: "", LableType.custom, tagInfo.color ?: 0))
                }
            }
        }

        addLableView(
            context,
            mLablell,
            lableList
        )
    }

}
