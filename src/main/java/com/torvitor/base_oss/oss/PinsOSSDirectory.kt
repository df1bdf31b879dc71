package com.torvitor.base_oss.oss

/**
 * 存储目录信息
 */
data class PinsOSSDirectory(
    val objectKey: String,
    val bucketName: String,
    val endPoint: String
)
