/*
 * Like ChoiceItem but without an image, keeping the option text in choice.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

data class ChoiceItemPart(
        var choice_name: String,//选项班级
        var choice: String,//选项内容
        var score: Float? = null,//分值界限
        var status: Int//状态;1为默认选中，0默认不选中
)
