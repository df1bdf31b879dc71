/*
 * Holds one question record as mutable properties; fields typed Any? accept a value of any type or
 * null, so readers must cast before use.
 */
package com.torvitor.pinsdoctor.component.patient.business

data class QuestionBean(
    var choice_item: String,
    var choice_multiple: Int,
    var createdate: Any?,
    var createuserid: Any?,
    var id: Int,
    var image: Any?,
    var module: Int,
    var note_need: Int,
    var note_title: Any?,
    var question: String,
    var question_type: Int,
    var sid: Int,
    var status: Int,
    var updatedate: Any?,
    var updateuserid: Any?
)
