/*
 * Time frame on a date, free while total_size exceeds usage_size.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.business

data class ScheduleDetail(
    val time_set_date: Long,
    val time_frame: String,
    val total_size: Int,
    val usage_size: Int
)
