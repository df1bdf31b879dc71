/*
 * Picks a greeting for a doctor's name by comparing the current time against today's hour
 * boundaries, which setTime builds.
 */
package com.torvitor.pinsdoctor.component.home

import java.util.Calendar

fun getGreetWords(name: String?): String {
    val calendar = Calendar.getInstance()
    val hour = calendar.get(Calendar.HOUR_OF_DAY) // 24小时制
    // A null name yields an empty string.
    return if(name!=null){
        // E.g. 14:30 falls in the 12–18 band and gives the afternoon greeting; before 05:00 a rest
        // reminder without the name is returned.
        return if (calendar.timeInMillis > setTime(0) && calendar.timeInMillis < setTime(5)) {
            "凌晨了，请注意休息~"
        } else if (calendar.timeInMillis >= setTime(5) && calendar.timeInMillis <= setTime(8)) {
            "$name" + "医生，早上好！"
        } else if (calendar.timeInMillis > setTime(8) && calendar.timeInMillis <= setTime(12)) {
            "$name" + "医生，上午好！"
        } else if (calendar.timeInMillis > setTime(12) && calendar.timeInMillis <= setTime(18)) {
            "$name" + "医生，下午好！"
        } else if (calendar.timeInMillis > setTime(18) && calendar.timeInMillis < setTime(24)) {
            "$name" + "医生，晚上好！"
        }else {
            "${name}医生好！"
        }
    }else{
        return ""
    }

}

/**
 * Returns today at the given hour with minutes and seconds zeroed; the lenient Calendar turns 24
 * into the next day's 00:00.
 */
fun setTime(hour: Int): Long {
    val calendar = Calendar.getInstance()
    calendar[Calendar.HOUR_OF_DAY] = hour // 24小时制
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    return calendar.timeInMillis
}
