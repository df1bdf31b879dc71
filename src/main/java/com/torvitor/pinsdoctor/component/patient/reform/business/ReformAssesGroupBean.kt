/*
 * Holds one category's name and numeric id together with a mutable list of its treatment
 * assessments.
 */
package com.torvitor.pinsdoctor.component.patient.reform.business

import com.torvitor.pinsdoctor.component.patient.business.TreatmentAsses

data class ReformAssesGroupBean(
    var category_name:String,
    var category_id:Int,
    var assesList:MutableList<TreatmentAsses>
)
