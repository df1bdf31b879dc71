/*
 * Mutable holder for one goods entry with total and usable counts.
 */
package com.torvitor.pinsdoctor.component.doctor.business

data class PackageOrderDoctorServiceGoodsBean(
    var gname: String, var gcount: Int, var gusable_count: Int, var gtype: Int, var gicon: String,
)
