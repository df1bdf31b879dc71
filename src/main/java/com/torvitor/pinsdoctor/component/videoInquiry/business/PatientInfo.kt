/*
 * Immutable patient record for an inquiry, in which the birthday is a Long and every other field
 * is a non-null String.
 */
package com.torvitor.pinsdoctor.component.videoInquiry.business

data class PatientInfo(
    val patient_name: String,
    val patient_sex: String,
    val patient_birthday: Long,
    val patient_disease: String,
    val other_disease_history: String,
    val medication_history: String,
    val clinic_hospital: String,
    val clinic_office: String,
    val record_url: String
    )
