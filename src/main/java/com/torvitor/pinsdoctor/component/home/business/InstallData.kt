/*
 * Needs channelCode and type; timestamp and linkTo are mutable and have defaults, so callers may
 * omit them.
 */
package com.torvitor.pinsdoctor.component.home.business

data class InstallData(
    val channelCode: String,
    val type: Int,
    var timestamp: Long = 0,
    var linkTo: String = ""
)
