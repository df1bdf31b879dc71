/*
 * Mutable holder for one package order record: price, a Long createdate, total and usable counts
 * for each service kind, and its nested goods entries in pgoods_list.
 */
package com.torvitor.pinsdoctor.component.doctor.business

data class PackageOrderDoctorListBean(
    var id: Int,
    var status: Int,
    var order_sn: String,
    var patient_name: String,
    var price: Int,
    var goods_name: String,
    var inquiry_count: Int,
    var video_count: Int,
    var appointment_count: Int,
    var face_diagnosis_count: Int,
    var video_lesson: Int,
    var goods_thumbnail: String,
    var inquiry_usable_count: Int,
    var video_usable_count: Int,
    var appointment_usable_count: Int,
    var createdate: Long,
    var face_diagnosis_usable_count: Int,
    var pgoods_list: List<PackageOrderDoctorServiceGoodsBean>
)
