package com.torvitor.pinsdoctor.component.income.model

//{    "module": 101,
//      "order_code": "单号",
//      "status": 100,
//      "pay_title": "问诊类型-病人姓名",
//      "createdate": 1539250187804,
//      "card_number": "组装的卡号",
//      "status_name": "已完成",
//      "pay_price": 2000,
//      "doctor_note": "医生备注",
//      "patient_id": "病人ID"
//}

data class ExtractDetailRes(
    val module: Int,
    val order_code: String?,
    val status: Int,
    val pay_title: String?,
    val createdate: Long,
    val card_number: String?,
    val doctor_note: String?,
    val status_name: String?,
    val pay_price: Int,
    val patient_id: String?
)
