/*
 * Date range with its time frames, defaulted week, day and date fields, and a mutable serve time
 * and selection flag.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.business

data class ShareScheduleBean (
    val start_date:Long,
    val end_date:Long,
    val week:String = "",
    val day:Int= 0,
    val time_set_date: Long = 0L,
    var serve_time: Long = 0L,
    var select:Boolean = false,
    val scheduleList:MutableList<ScheduleDetail>)
