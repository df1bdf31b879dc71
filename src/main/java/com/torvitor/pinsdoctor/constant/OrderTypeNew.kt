/*
 * Numeric order type codes, 501 through 506, one for each kind of order.
 */
package com.torvitor.pinsdoctor.constant

object OrderTypeNew {
    const val InquiryType = 501 //接诊订单
    const val VideoType = 502
    const val RemoteType = 503
    const val PrivateDoctorType = 504
    const val FormType = 505
    const val DoctorReturnType = 506
}
