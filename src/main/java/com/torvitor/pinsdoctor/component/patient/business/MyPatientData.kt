/*
 * Holds one patient record as a data class. Every field is read-only except delete_patient and
 * add_patient, which are var so callers can flip them on the same instance.
 */
package com.torvitor.pinsdoctor.component.patient.business

/**
 * alias is the only nullable field. equals, hashCode and copy cover all twenty constructor fields,
 * including the two mutable flags.
 */
data class MyPatientData(val user_name : String,
                         val patient_name: String,
                         val nick_name: String,
                         val user_sex: String,
                         val disease_date: String,
                         val alias:String?,
                         val user_disease:String,
                         val user_birthday:Long,
                         val createdate:Long,
                         val my_create:Boolean, //是否为自己添加的
                         val user_id:String,
                         val established_id:Int,
                         val disease_time:Int,
                         val dbs_indication : String,
                         val vns_indication : String,
                         val response_tag: String,
                         val face_url : String,

                         val attention:Int,
                         var delete_patient:Boolean,
                         var add_patient:Boolean)
