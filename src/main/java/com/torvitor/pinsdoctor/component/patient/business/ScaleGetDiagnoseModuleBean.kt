/*
 * A plain non-data class holding one module record's ids, name, two rank values and create and
 * update fields, so equality is by reference.
 */
package com.torvitor.pinsdoctor.component.patient.business

class ScaleGetDiagnoseModuleBean(
    val id: Int,
    val category_id: Int,
    val module: Int,
    val name: String,
    val patient_rank: Int,
    val doctor_rank: Int,
    val createdate: Long,
    val createuserid: String,
    val updatedate: Long,
    val updateuserid: String,
)
