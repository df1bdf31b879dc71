/*
 * Numeric order status codes: 20x for payment, 21x for draft, review and service stages, and 10x
 * for the OLD_ codes.
 */
package com.torvitor.pinsdoctor.constant

object OrderStatusNew {
    const val TO_BE_PAID = 201 //待支付
    const val PAY_CANCEL = 202 //支付取消
    const val PAY_TIME_OUT = 203 //支付超时
    const val PAY_COMPLETE = 204 //支付完成
    const val OLD_PROCESSING = 102 //服务中
    const val OLD_COMPETE = 104
    const val OLD_WAIT_COMMENT = 103
    const val DRAFT = 210
    const val TO_BE_CHECKED = 211 //待审核
    const val CHECK_CANCEL = 212
    const val CHECKED_REFUSED = 213
    const val WIll_PROCESSING = 214 //待服务
    const val PROCESSING = 215 //服务中
    const val SERVICE_CANCEL = 216  //服务取消
    const val COMPLETE = 217 //服务完成
    const val NO_SERVICE = 218  //未服务
}
