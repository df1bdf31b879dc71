package com.torvitor.pinsdoctor.component.workspace.remote.business

/** Two-digit form of a month or day, e.g. 3 gives "03". */
fun getTimeStyle(time: Int): String = if (time < 10) "0$time" else time.toString()
