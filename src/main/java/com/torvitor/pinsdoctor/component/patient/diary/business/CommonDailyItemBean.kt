package com.torvitor.pinsdoctor.component.patient.diary.business

/**
 * Description: 每日的数据项
 *
 */
data class CommonDailyItemBean(
    val event_date: Long,
    val title: String,
    val effect_number: Int,
    val medicine_number: Int
)
