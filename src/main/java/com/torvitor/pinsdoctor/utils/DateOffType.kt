/*
 * Names the java.util.Calendar field constants YEAR, MONTH and DATE for date offsets.
 */
package com.torvitor.pinsdoctor.utils

object DateOffType {
    const val year = 1
    const val month = 2
    const val day = 5
}
