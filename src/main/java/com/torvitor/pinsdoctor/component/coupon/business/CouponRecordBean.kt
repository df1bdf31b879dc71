/*
 * Carries one coupon record as an immutable value, grouping its usage conditions, prices, status,
 * linked patient and doctor, and timestamps.
 */
package com.torvitor.pinsdoctor.component.coupon.business

/**
 * Only patient_avatar and android_url are nullable; every other field must be supplied non-null
 * when constructing.
 */
data class CouponRecordBean(
    val available: String,
    val cond_end_date: Long,
    val cond_limit_price: Int,
    val cond_module: Int,
    val cond_start_date: Long,
    val description: String,
    val doctor_name: String,
    val id: Int,
    val name: String,
    val patient_id: String,
    val patient_name: String,
    val produce_id: String,
    val special_price: Int,
    val status: Int,
    val target_id: String,
    val target_type: Int,
    val type: Int,
    val patient_avatar: String?,
    val receive_time: Long,
    val createdate: Long,
    val subtitle: String,
    val android_url: String?
)
