/*
 * Immutable data class holding one order's fields. The data class supplies equals, hashCode and
 * copy from every property. All string fields are nullable except order_sn and goods_name.
 */
package com.torvitor.pinsdoctor.component.privateDoctor.bussiness

data class OrderBean(
    val id: Long,
    val content: String?,
    val status: Int,
    val service_time: Long, //服务时间
    val patient_face_url: String?,
    val patient_name: String?,
    val outpatient_name: String?,
    val order_id: Long,
    val status_name: String?,
    val patient_id: String?,
    val patient_note: String?,
    val createdate: Long, //创建日期
    val module: Int,
    val package_name: String?,
    val price: Double,//价格
    val patient_health_note: String?,//主诉
    val order_sn: String,
    val service_status: Int,
    val goods_name: String,
    val goods_total_price: Double,
    val refund_status: Int,
    val relation_id: Int
)
