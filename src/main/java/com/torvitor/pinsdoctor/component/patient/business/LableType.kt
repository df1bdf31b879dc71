/*
 * Enumerates seven label kinds, used by LableData's lableType field.
 */
package com.torvitor.pinsdoctor.component.patient.business

enum class LableType {
    focus, inquiry,docotr_create,patient_note,remote_control,programmer,custom
}
