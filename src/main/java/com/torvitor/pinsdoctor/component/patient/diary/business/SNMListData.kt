/*
 * Holds one record that combines drinking, drainage and seepage amounts with anxiety and
 * difficulty levels, notes and several timestamp fields.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business

data class SNMListData(
    var date_format_year: String,
    val amount: Int,
    val anxious_level: Int,
    val difficulty_level: Int,
    val drainage_amount: Int,
    val drinking_amount: Int,
    val drinking_event_date: Long,
    val drinking_id: Int,
    val drinking_note: String,
    val drinking_time: Long,
    val drinking_type: String,
    val event_date: Long,
    val event_date_all: Long,
    val id: Int,
    val interrupt: String,
    val note: String,
    val seep_amount: Int,
    val time: Long,
    val user_id: String
)
