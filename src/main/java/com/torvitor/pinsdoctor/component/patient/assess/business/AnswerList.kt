/*
 * Groups a mutable list of answer items under one sid, with a question type that can be
 * reassigned.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

data class AnswerList (

     val s: MutableList<AnswerItem>,
     val sid: Int,
     var question_type: Int
)
