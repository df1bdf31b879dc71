/*
 * Holds one assessment scale record for a patient's treatment; it is Parcelable, so the whole
 * record can travel in an Android Bundle or Intent.
 */
package com.torvitor.pinsdoctor.component.patient.business

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TreatmentAsses(
    var id: Int,
    var module: Int,//版块
    var size: Int,//量表类型
    var scale_name: String,
    var category_name: String,
    var category_id: Int,
    var total_score: Float,
    var from_doctor_name: String?,
    var from_doctor_id: Int,
    var from_time: Long,
    var isSelect: Boolean = false,
    var is_complete_evaluate: Int,//量表完成状态
    var scale_result_id: Int
) : Parcelable
