/*
 * Holds one assessment question as immutable data. Equality, hashing and copy are generated from
 * all thirteen constructor fields. Image, note title, creation date and creator may be null, but
 * every other field must be present.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

data class AssesQuestionBean(val id: Int,
                             val module: Int,//模块
                             val sid: Int,//分类
                             val question: String,//题目
                             val question_type: Int,//类型
                             val image: String?,//图片
                             val choice_item: String,//选项
                             val choice_multiple: Int,// 选择数量
                             val note_title: String?,//备注
                             val note_need: Int,//是否需要备注
                             val status: Int,//1为开启，0关闭
                             val createdate: Long?,
                             val createuserid: String?)//创建者
