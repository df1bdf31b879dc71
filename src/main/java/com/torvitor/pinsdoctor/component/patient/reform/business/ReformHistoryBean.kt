/*
 * Describes one transfer of a patient between two doctors, with the patient's details and both
 * doctors' ids, names and levels, plus a creation time and status.
 */
package com.torvitor.pinsdoctor.component.patient.reform.business

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReformHistoryBean(
    val id: Int,
    val from_doctor_id: Int,
    val to_doctor_id: Int,
    val patient_id: String,
    val createdate: Long,
    val status: Int,
    val patient_name: String?,
    val patient_birthday: Long?,
    val patient_sex: String,
    val patient_disease: String?,//患者疾病描述
    val from_doctor_name: String,
    val to_doctor_name: String,
    val patient_face_url: String,
    val user_face_url: String,
    val nickname: String?,
    val user_name: String?,
    val patient_idcardnum:String?,
    val patient_note: String,
    val from_doctor_level: Int,
    val doctor_level: Int,
    val name: String,
    val sex: String,
    val birthday: Long,
    val database_id:Int?,
): Parcelable
