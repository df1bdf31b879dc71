/*
 * Immutable pair holding a resource id and an sid string.
 */
package com.torvitor.common.config

data class VideoData(
    val resource_id: String,
    val sid: String
)
