/*
 * Holds one record's fields as read-only properties. As a plain class rather than a data class, it
 * compares by identity.
 */
package com.torvitor.pinsdoctor.component.patient.business

class DoctorAllRecordBean(

	val id: Int,
	val patient_name: String,
	val createdate: Long,
	val createuserid: Int,
	val module: Int,
	val score: Double,
	val score_detail: String,
	val scale_name: String,
	val size: Int,
	val total_score: Int,
	val scale_record_id: Int
)
