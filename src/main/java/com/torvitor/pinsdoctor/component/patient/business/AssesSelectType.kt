/*
 * Holds two distinct compile-time integer constants, which are inlined wherever they are used.
 */
package com.torvitor.pinsdoctor.component.patient.business

object AssesSelectType {
    const val asses_wait_compete=101
    const val asses_record=102
}
