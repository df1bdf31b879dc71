/*
 * Holds one bill row together with its list of RecordBillBean detail lines. The nullable fields
 * may be absent, and isExpand defaults to true.
 */
package com.torvitor.pinsdoctor.component.income.business

data class DoctorBillListBean(
    val id : Int?,
    val doctor_id : Int,
    val patient_id : String,
    val patient_name : String?,
    val price : Int,
    val goods_name : String?,
    val source : String?,
    val settlement_type : String?,
    val relate_order_sn : String,
    val settle_accounts : Int,
    val remark : String,
    val createdate : Long,
    val module : Int,
    // 详细列表
    var recordList :MutableList<RecordBillBean>,
    var isExpand: Boolean = true,
    val order_createdate: Long?
)
