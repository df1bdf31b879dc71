/*
 * Groups mutable AssesCountBean entries under one category name and id.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

data class AssesGroupBean(
    var category_name: String,
    var category_id: Int,
    var assesList: MutableList<AssesCountBean>
)
