/*
 * Holds one assessment answer record as an immutable value, combining the patient's personal
 * details, the scale result it belongs to, free-text notes, scores and several timestamps.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

/**
 * Only device_info, state_before_measure, medication_info, last_medication, written_by_name and
 * last_medication_time accept null; every other field must be supplied, and the dates other than
 * disease_date are Long numbers rather than strings.
 */
data class AssesAnswerDetail(
    val id: Int,
    val scale_result_id: Int,
    val patient_id: String,
    val patient_name: String,
    val patient_sex: String,
    val patient_birthday: Long,
    val createuserid: String,
    val degree: Int,
    val patient_text: String,
    val doctor_text: String,
    val module: Int,
    val score: Float,
    val database_id: Int,
    val patient_edu: String,
    val patient_tel: String,
    val patient_idtype: String,
    val patient_disease: String,
    val disease_date: String,
    val patient_relation: String,
    val evaluate_name: String,
    val evaluate_date: Long,
    val device_info: String?,
    val createdate: Long,
    val score_detail: String,
    val state_before_measure: String?,
    val medication_info: String?,
    val last_medication: String?,
    val written_by_name: String?,
    val last_medication_time: Long?,
    val total_score: Float
)
