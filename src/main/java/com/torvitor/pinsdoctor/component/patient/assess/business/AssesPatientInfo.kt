package com.torvitor.pinsdoctor.component.patient.assess.business

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The patient and circumstances of one scale assessment, collected before the questions and sent with the answers
 * (setPatientInfo / OperationToEvaluate); the server answers with the saved record, whose id is the result's.
 */
@Parcelize
data class AssesPatientInfo(
    var id: Int,
    var scale_result_id: Int?,
    var createuserid: Int?,
    var database_id: Int,
    var patient_id: String?,
    var patient_name: String?,
    var patient_sex: String?,
    var patient_birthday: String?,
    var patient_edu: String?,
    var patient_tel: String?,
    var patient_idtype: String?,
    var patient_idcardnum: String?,
    var patient_disease: String?,
    var disease_date: String?,
    var address: String?,
    var patient_relation: String?,
    var state_before_measure: String?,
    var device_info: String?,
    var medication_info: String?,
    var evaluate_name: String?,
    var evaluate_date: Long?,
    var need_last_medication: Int?,
    var last_medication_time: Long?,
    var last_medication: String?
) : Parcelable
