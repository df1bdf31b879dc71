/*
 * Read-only appointment record: linked order id, date and time, note, state code, patient name,
 * creation time and optional face URL.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.business

data class RemoteCheckBean(
    val id: Int,
    val relation_app_order_id: Int,
    val appointment_date: Long,
    val appointment_time: String,
    val note: String,
    val appointment_state: Int,
    val patient_name: String,
    val service_time: String,
    val createdate: Long,
    val patient_face_url: String?,
)
