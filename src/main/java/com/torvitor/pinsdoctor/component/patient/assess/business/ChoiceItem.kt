/*
 * Mutable data for one answer option, with an optional score that defaults to null.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

data class ChoiceItem(
        var choice_name: String,//选项班级
        var items: String,//选项内容
        var image: String,
        var score: Float? = null,//分值界限
        var status: Int,//状态;1为默认选中，0默认不选中
)
