/*
 * Holds one doctor's registration record as a single mutable data class: contact and status
 * values, certificate and photo fields, profile details, fees and ten image slots, all held as
 * strings except the date, id, status and agreement flag.
 */
package com.torvitor.pinsdoctor.data.response

/**
 * Every parameter has a default, so the class can be built empty and filled later. Only the three
 * fee fields default to null, while all other strings default to empty, so readers must check for
 * both. Equality and copy cover every property, including each uploadImage slot.
 */
data class RegisterBean(
    var createdate : Long = 0,
    var id : Int = 0,
    var service_tel : String = "",
    var service_we_cart : String = "",
    var status : Int = 0,
    var user_tel : String = "",
    var id_card_list: String = "",
    var cert_doc_prac_list : String = "",
    var title_cert_list : String = "",//职称证件
    var doc_cert_list : String = "",
    var digital_sign_list: String = "",//数字签名

    var doc_photo_list: String = "",
    var title: String = "",//职称
    var office : String = "",//科室
    var hospital_name : String = "",//医院
    var name : String = "",//姓名
    var sex : String = "",//性别
    var id_card : String = "",//身份证号
    var skill : String = "",//擅长
    var identity: String = "",
    var cert_no: String = "",//证书编号

    var inquiry_price: String? = null,//问诊费
    var video_price: String? = null,//视频问诊费
    var appointment_price: String? = null,//预约费
    var refuse_reason: String = "",
    var uploadImage_0: String = "",
    var uploadImage_1: String = "",
    var uploadImage_2: String = "",
    var uploadImage_3: String = "",
    var uploadImage_4: String = "",
    var uploadImage_5: String = "",
    var uploadImage_6: String = "",
    var uploadImage_7: String = "",
    var uploadImage_8: String = "",
    var uploadImage_9: String = "",
    var isagree: Boolean = false,
)
