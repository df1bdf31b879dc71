/*
 * Pairs an id and question type with a list of answer items that can be replaced.
 */
package com.torvitor.pinsdoctor.component.patient.business

data class AnswerBean(val sid: Int, val question_type: Int, var s: List<AnswerItemBean>)
