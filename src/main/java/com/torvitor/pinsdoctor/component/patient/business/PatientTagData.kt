/*
 * Tag record made java.io.Serializable for standard Java object serialization.
 */
package com.torvitor.pinsdoctor.component.patient.business

import java.io.Serializable

data class PatientTagData(
    var id: Int,
    var name: String,
    var description: String,
    var createuserid: Int,
    var createdate: Long,
    var color: Int
) : Serializable
