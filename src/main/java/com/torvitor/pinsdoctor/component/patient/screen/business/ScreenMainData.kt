/*
 * Mutable holder for one record: evaluation ids and records, attached image list, a remark, the
 * from-doctor's id, level and name, and a creation time.
 */
package com.torvitor.pinsdoctor.component.patient.screen.business

import com.torvitor.pinsdoctor.component.patient.business.PicOrVideoBean
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAsses

/**
 * id defaults to 0 and both selection flags default to false.
 */
data class ScreenMainData(
    var id: Int = 0,
    var database_id: Int,
    var scale_evaluate_ids: String?,
    var record_type: Int,
    var scale_evaluate_records: MutableList<TreatmentAsses>?,
    var image_list: MutableList<PicOrVideoBean>?,
    var remark: String?,
    var from_doctor_id: Int,
    var from_doctor_level: Int,
    var from_doctor_name: String?,
    var createdate: Long,
    var isSelect: Boolean = false,
    var remarkIsSelect: Boolean = false
)
