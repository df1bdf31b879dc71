/*
 * Serializable address record holding a name and telephone, province, city and area codes with
 * their names, the address text, an Int default flag, and audit fields that default to null or 0.
 */
package com.torvitor.pinsdoctor.component.patient.treatment.address

import java.io.Serializable

data class AddressBean (
    var id: Long?,
    val patient_id: String?,
    val name: String?,
    val telephone: String?,
    val province_code: String?,
    val province: String?,
    val city_code: String?,
    val city: String?,
    val area_code: String?,
    val area: String?,
    val county: String? = null,
    val address: String?,
    val tag: String? = null,
    val is_default: Int = 0,
    val createuserid: String? = null,
    val createdate: Long = 0,
    val updateuserid: String? = null,
    val updatedate: Long = 0
): Serializable
