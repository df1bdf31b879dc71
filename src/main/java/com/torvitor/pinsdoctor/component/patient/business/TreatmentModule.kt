/*
 * Integer codes for the treatment record sections, numbered 101 to 105.
 */
package com.torvitor.pinsdoctor.component.patient.business

object TreatmentModule {
    const val asses_type = 101//量表
    const val picture_video = 102//图片/视频
    const val inquiry_record = 103//问诊记录
    const val operation_screen = 104
    const val operation_record = 105//手术记录
}
