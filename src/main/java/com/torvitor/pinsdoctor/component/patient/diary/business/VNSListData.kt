/*
 * Holds one diary list entry as an immutable record of non-null values: a block of event fields,
 * then a separate block of amount, date and name fields.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business

/**
 * Being a data class, equals, hashCode, copy and toString cover every constructor property, so
 * entries are equal only when all fields match.
 */
data class VNSListData(
    val id: Int,
    val type: Int,
    val user_id: String,
    val event_date: Long,
    val event_date_all: Long,
    val date_format_year: String,
    val height: Int,
    val weight: Int,
    val effect_number: Int,
    val medicine_number: Int,
    val continue_time: Int,
    val renew_time: Int,
    val event_time: String,
    val event_info: String,
    val event_note: String,
    val seizure: Int,
    val attack_range: Int,
    val not_response: String,
    val fall: String,
    val show_text_str: String,

    val amount: Int,
    val change_date: Long,
    val medicine_event_date: Long,
    val medicine_id: Int,
    val name: String,
    val time: String,
    val note: String,
)
