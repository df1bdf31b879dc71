/*
 * Holds one answer choice; score may be null, total_score is required, and value and unit default
 * to empty strings.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

data class AnswerItem(
    var score: Float? =null,
    var choice_name: String?,
    val choice_index: MutableList<Int>?,
    var choice_image: String?,
    val total_score: Float,
    var choice_value: String ="",
    var unit: String =""
)
