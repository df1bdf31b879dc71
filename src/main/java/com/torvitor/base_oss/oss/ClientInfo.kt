/*
 * Bundles an OSSClient with an OssData value in one immutable pair.
 */
package com.torvitor.base_oss.oss

import com.alibaba.sdk.android.oss.OSSClient

data class ClientInfo(
    val client: OSSClient,
    val pinsOSSDirectory: OssData
)
