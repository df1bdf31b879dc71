/*
 * Bundles patient details with last_appointment_time as a nullable Long and tele_stimid and
 * tele_model as nullable Ints, serializable as one value.
 */
package com.torvitor.pinsdoctor.component.home.business

import java.io.Serializable

data class TeleproPatientBean(
    var patient_name: String?,
    var patient_sex: String?,
    var patient_age: Int?,
    var therapy: String?,
    var last_appointment_time: Long?,
    var tele_stimid: Int?,
    var tele_model: Int?
): Serializable
