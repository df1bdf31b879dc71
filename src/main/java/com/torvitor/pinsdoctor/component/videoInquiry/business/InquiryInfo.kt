/*
 * Immutable inquiry record that pairs a patient id, medicines and optional notes with a nested
 * PatientInfo.
 */
package com.torvitor.pinsdoctor.component.videoInquiry.business

data class InquiryInfo(

    val patient_id: String,
    val medicines: String,
    val content: String?,
    val question: String?,
    val assistant_ext: String?,
    val patient_info: PatientInfo,
    )
