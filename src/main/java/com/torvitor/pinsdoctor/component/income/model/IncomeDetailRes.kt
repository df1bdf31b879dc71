package com.torvitor.pinsdoctor.component.income.model

//{    "module": 101,
//    "form_id": "单号",
//    "to_id": "收入-提现ID-结余",
//    "order_code": "ORDER1.3022696445E10",
//    "patient_name": "病人姓名",
//    "patient_face_url": "头像",
//    "status": 100,
//    "pay_title": "问诊类型-病人姓名",
//    "createdate": 1539250187804,
//    "status_name": "已完成",
//    "pay_price": 2000,
//    "doctor_note": "医生备注",
//    "patient_id": "病人ID"
//}

data class IncomeDetailRes(
    val module: Int,
    val form_id: String,
    val to_id: String,
    val order_code: String?,
    val patient_name: String?,
    val patient_face_url: String?,
    val status: Int,
    val pay_title: String?,
    val createdate: Long,
    val status_name: String?,
    val pay_price: Int,
    val doctor_note: String?,
    val patient_id: String?
)
