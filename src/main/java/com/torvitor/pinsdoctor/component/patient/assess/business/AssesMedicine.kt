/*
 * Pairs a medicine name with a dosage, and either one may be null.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

data class AssesMedicine(
    val name: String?,
    val dosage: String?
)
