/*
 * Immutable record linking an id and relate_id to a file URL.
 */
package com.torvitor.common.config

data class VideoRecord(
    val id: Int,
    val relate_id: Int,
    val file_url: String
)
