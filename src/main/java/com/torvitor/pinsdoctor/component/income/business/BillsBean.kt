package com.torvitor.pinsdoctor.component.income.business

/**
 * One bill row: module and status name its kind, from_id/to_id its parties ("admin" for the
 * platform), pay_price is in fen, createdate in milliseconds.
 */
data class BillsBean(
    var id: Int = 0,
    var module: Int = 0,
    var status: Int = 0,
    var from_id: String = "",
    var to_id: String = "",
    var pay_title: String? = null,
    var pay_price: Long = 0,
    var doctor_note: String? = null,
    var patient_name: String? = null,
    var createdate: Long = 0
)
