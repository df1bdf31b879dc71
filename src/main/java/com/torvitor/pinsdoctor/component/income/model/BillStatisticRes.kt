package com.torvitor.pinsdoctor.component.income.model

//{  "in": 0,
//    "out": 0,
//    "in_detail": {},
//    "out_detail": {}
//}
data class BillStatisticRes(
    val `in`: Int,
    val out: Int,
    val in_detail: in_detail,
    val out_detail: out_detail
)
