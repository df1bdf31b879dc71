package com.torvitor.pinsdoctor.component.common

/** Posted when the user deletes the media at [path] (list [position], -1 when absent) from its preview. */
data class EventDelete(val path: String?, val position: Int)
