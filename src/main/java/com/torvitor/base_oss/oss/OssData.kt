/*
 * Holds endpoint, region, bucket and object key for one OSS object, plus an access key id, secret,
 * security token and expiration.
 */
package com.torvitor.base_oss.oss

data class OssData(
    val end_point: String,
    val region_id: String,
    val bucket_name: String,
    val object_key: String,
    val expiration: String,
    val status_code: Int,
    val access_key_id: String,
    val access_key_secret: String,
    val security_token: String,
    val host: String,
    val pins_domain: String
)
