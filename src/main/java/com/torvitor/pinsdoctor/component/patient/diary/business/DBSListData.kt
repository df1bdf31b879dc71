/*
 * Holds one diary entry record: category id and name, creator, event description, info and time,
 * keep and creation timestamps, and preformatted date strings.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business

data class DBSListData(
    val category: Int,
    val category_name: String,
    val createdate: Long,
    val createuserid: String,
    val date_format: String,
    val date_format_year: String,
    val diary_id: Int,
    val event_description: String,
    val event_info: String,
    val event_time: String,
    val keep_date: Long,
    val user_id: String
)
