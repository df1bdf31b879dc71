/*
 * Integer codes for operation types, in two series: 101 to 104 and 201 to 205.
 */
package com.torvitor.pinsdoctor.component.patient.business

object OperationCode {
    const val operation_evaluate = 101
    const val operation_plan = 102
    const val electrophysiological = 103
    const val operation_follow = 104

    const val impedance_measurement = 201
    const val operation_remote = 202
    const val once_remote = 203
    const val ipg_check = 204
    const val chronic_follow = 205
}
