/*
 * Pairs a group name with its ScreenMainData records, and the record list may be null as well as
 * empty.
 */
package com.torvitor.pinsdoctor.component.patient.business

import com.torvitor.pinsdoctor.component.patient.screen.business.ScreenMainData

data class OperationGroup (
    var name: String,
    var operation_record: MutableList<ScreenMainData>?
)
