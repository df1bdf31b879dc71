package com.torvitor.pinsdoctor.component.patient.business

/**
 * 新增我的患者数据
 */

data class updateMyPatient (
    val user_id:String,
    val changePatient: Int
)
