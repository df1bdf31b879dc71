/*
 * Wraps a single integer id as the result of an answer.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

data class AnswerResult(
    val id:Int
)
