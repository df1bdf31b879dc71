/*
 * Groups CommonDailyItemBean entries under one year label; childList can be reassigned.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business

data class CommonDailyYearBean(
    val year: String,
    var childList: List<CommonDailyItemBean>
)
