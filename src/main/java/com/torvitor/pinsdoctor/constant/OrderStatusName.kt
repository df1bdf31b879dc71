/*
 * Display labels for order statuses, one string per status; several constant names match keys in
 * OrderStatusNew.
 */
package com.torvitor.pinsdoctor.constant

object OrderStatusName {

    const val TO_BE_CHECKED = "待审核" //待审核
    const val CHECK_CANCEL = "审核取消"
    const val WIll_INQUIRY = "待接诊"
    const val WILL_REMOTE = "待程控"
    const val NO_SERVICE = "未服务"  //未服务
    const val PROCESSING = "服务中"
    const val REMOTE_PROCESSING = "程控当天"
    const val CHECKED_REFUSED = "审核不通过"
    const val SERVICE_CANCEL = "服务取消"  //服务取消
    const val INQUIRY_PROCESSING = "接诊中"
    const val SERVICE_COMPETE = "服务完成"  //服务完成
}
