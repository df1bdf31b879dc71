/*
 * Groups a patient's identity fields with two counts, current_year_count and total_count, in one
 * serializable value object whose fields may all be null.
 */
package com.torvitor.pinsdoctor.component.home.business

import java.io.Serializable

data class TeleproItemTitleBean(
    var patient_name: String?,
    var patient_sex: String?,
    var patient_age: Int?,
    var face_url: String?,
    var database_id: Int?,
    var current_year_count: Int?,
    var total_count: Int?
): Serializable
