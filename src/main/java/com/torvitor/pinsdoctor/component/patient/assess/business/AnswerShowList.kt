/*
 * Pairs the question text, sid and type with a nullable list of answer items.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

data class AnswerShowList (
    val sid: Int,
    var question_type: Int,
    val question: String,
    val mItemShowList: MutableList<AnswerItem>?
)
