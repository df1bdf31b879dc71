package com.torvitor.pinsdoctor.component.patient.business

import com.torvitor.pinsdoctor.component.patient.assess.business.AssesAnswerList
import com.torvitor.pinsdoctor.component.patient.screen.business.ScreenMainData

/**
 * 病例详情
 * @property medical_record_response VisitPatient  患者基本信息
 * @property from_external_scale List<TreatmentAsses>  外部量表判断标准
 * @property from_oneself_scale List<TreatmentAsses>  医生量表判断标准
 * @property asses_list List<AssesAnswerList>  "量表作答,自评量表"
 * @property image_data_list_v2 List<PatientPicOrVideoBean>  治疗的影像资料信息
 * @property visit_record_list List<TreatmentBean>  病历信息
 * @property preoperative_screening_list List<ScreenMainData>  术前筛查项信息
 * @property operation_records List<List<ScreenMainData>>  术中相关信息
 */
data class TreatmentAllBean(
    var medical_record_response: VisitPatient,
    var from_external_scale: List<TreatmentAsses>,
    var from_oneself_scale: List<TreatmentAsses>,
    var asses_list: List<AssesAnswerList>,
    var image_data_list_v2: List<PatientPicOrVideoBean>,
    var visit_record_list: List<TreatmentBean>,
    var preoperative_screening_list: List<ScreenMainData>,
    var operation_records: List<MutableList<ScreenMainData>>
)
