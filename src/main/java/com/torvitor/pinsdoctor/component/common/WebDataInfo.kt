/*
 * Immutable holder for three strings: activityInfo, message and event.
 */
package com.torvitor.pinsdoctor.component.common

data class WebDataInfo(
    val activityInfo: String,
    val message: String,
    val event: String
)
