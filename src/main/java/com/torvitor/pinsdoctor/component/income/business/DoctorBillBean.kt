/*
 * Groups bill rows under one billTime value, and isExpand defaults to true.
 */
package com.torvitor.pinsdoctor.component.income.business

data class DoctorBillBean(
    var billTime:String,
    var doctorBillListBean: MutableList<DoctorBillListBean>?,
    var isExpand:Boolean=true

)
