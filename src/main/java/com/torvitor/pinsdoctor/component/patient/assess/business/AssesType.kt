/*
 * Integer codes 101 to 105 for question kinds, declared as inlined compile-time constants.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

object AssesType {

    const val typeOld = 101
    //嵌套
    const val typeNested = 103
    //单选
    const val typeSingle = 102
    //多选
    const val typeMultiple = 104
    //图片
    const val typeImage = 105
}
