/*
 * Wraps one integer database_id in a data class with value equality.
 */
package com.torvitor.pinsdoctor.component.patient.business

data class ReferDataId(
    val database_id: Int
)
