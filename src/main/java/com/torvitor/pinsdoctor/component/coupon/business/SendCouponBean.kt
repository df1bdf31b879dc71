/*
 * Groups an amount, coupon id and produce id with a mutable list of target ids.
 */
package com.torvitor.pinsdoctor.component.coupon.business

data class SendCouponBean(
    val amount: Int,
    val coupon_id: Int,
    val produce_id: Int,
    val target_id: MutableList<String>
)
