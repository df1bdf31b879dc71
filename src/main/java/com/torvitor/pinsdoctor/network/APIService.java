/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service interface with no state of its
 * own. Retrofit builds an implementation of it, resolves each relative path against the client's
 * base URL, and sends the request only when the returned Observable or Call is subscribed or
 * executed. Most methods send a string-keyed Map as the request body and get back an RxJava
 * Observable of HttpResponse<T>, where T is the type the payload is parsed into. Some methods take
 * a full URL, path parameters or extra headers instead.
 */
package com.torvitor.pinsdoctor.network;

import com.google.gson.JsonObject;
import com.torvitor.common.config.VideoData;
import com.torvitor.common.config.VideoRecord;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.component.coupon.business.CouponBean;
import com.torvitor.pinsdoctor.component.coupon.business.CouponRecordBean;
import com.torvitor.pinsdoctor.component.doctor.business.UnreadBean;
import com.torvitor.pinsdoctor.component.doctor.personalService.business.PersonalPatientListBean;
import com.torvitor.pinsdoctor.component.doctor.personalService.business.PrivateDoctorApplyBean;
import com.torvitor.pinsdoctor.component.doctorAssistant.business.DoctorListBean;
import com.torvitor.pinsdoctor.component.doctorAssistant.consultation.business.AssistantConsultBean;
import com.torvitor.pinsdoctor.component.home.business.AllTodayServiceBean;
import com.torvitor.pinsdoctor.component.home.business.BannerBean;
import com.torvitor.pinsdoctor.component.home.business.DeclareInfoBean;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.home.business.DoctorSignData;
import com.torvitor.pinsdoctor.component.home.business.OrderCountBean;
import com.torvitor.pinsdoctor.component.home.business.ServiceCountBean;
import com.torvitor.pinsdoctor.component.home.business.TeleproItemBean;
import com.torvitor.pinsdoctor.component.home.business.TeleproPatientBean;
import com.torvitor.pinsdoctor.component.income.business.BillsBean;
import com.torvitor.pinsdoctor.component.income.business.DoctorBillListBean;
import com.torvitor.pinsdoctor.component.income.business.TimeBean;
import com.torvitor.pinsdoctor.component.income.business.WithdrawBean;
import com.torvitor.pinsdoctor.component.income.model.BillStatisticRes;
import com.torvitor.pinsdoctor.component.income.model.CheckBankCardRes;
import com.torvitor.pinsdoctor.component.income.model.ExtractDetailRes;
import com.torvitor.pinsdoctor.component.income.model.IncomeDetailRes;
import com.torvitor.pinsdoctor.component.income.model.MyBankCardListRes;
import com.torvitor.pinsdoctor.component.patient.assess.business.AnswerResult;
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesAnswerDetail;
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesAnswerList;
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesCountBean;
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesPatientInfo;
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesTypeBean;
import com.torvitor.pinsdoctor.component.patient.assess.business.MedicineNameBean;
import com.torvitor.pinsdoctor.component.patient.business.CheckNameBean;
import com.torvitor.pinsdoctor.component.patient.business.CheckinDetailBean;
import com.torvitor.pinsdoctor.component.patient.business.CheckinListBean;
import com.torvitor.pinsdoctor.component.patient.business.CreateBean;
import com.torvitor.pinsdoctor.component.patient.business.DiaryList;
import com.torvitor.pinsdoctor.component.patient.business.DoctorAllRecordBean;
import com.torvitor.pinsdoctor.component.patient.business.FollowUpBean;
import com.torvitor.pinsdoctor.component.patient.business.FollowupDetail;
import com.torvitor.pinsdoctor.component.patient.business.IncomeBean;
import com.torvitor.pinsdoctor.component.patient.business.InquiryList;
import com.torvitor.pinsdoctor.component.patient.business.MyNewPatient;
import com.torvitor.pinsdoctor.component.patient.business.PatientDetailData;
import com.torvitor.pinsdoctor.component.patient.business.PatientPksdbInfo;
import com.torvitor.pinsdoctor.component.patient.business.PatientTagData;
import com.torvitor.pinsdoctor.component.patient.business.PatientUserDetailBean;
import com.torvitor.pinsdoctor.component.patient.business.QuestionBean;
import com.torvitor.pinsdoctor.component.patient.business.QuestionList;
import com.torvitor.pinsdoctor.component.patient.business.ReferDataId;
import com.torvitor.pinsdoctor.component.patient.business.ReferToBean;
import com.torvitor.pinsdoctor.component.patient.business.ScaleGetDiagnoseModuleBean;
import com.torvitor.pinsdoctor.component.patient.business.SettlementBillBean;
import com.torvitor.pinsdoctor.component.patient.business.SummaryCount;
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAllBean;
import com.torvitor.pinsdoctor.component.patient.business.TreatmentBean;
import com.torvitor.pinsdoctor.component.patient.business.UserInfoCheckBean;
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient;
import com.torvitor.pinsdoctor.component.patient.diary.business.DBSListData;
import com.torvitor.pinsdoctor.component.patient.diary.business.DbsRecordBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.SNMListData;
import com.torvitor.pinsdoctor.component.patient.diary.business.SignBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.VNSListData;
import com.torvitor.pinsdoctor.component.patient.reform.business.ReformHistoryBean;
import com.torvitor.pinsdoctor.component.patient.reform.business.ReformHistoryList;
import com.torvitor.pinsdoctor.component.patient.screen.business.ScreenMainData;
import com.torvitor.pinsdoctor.component.patient.treatment.address.AddressNewBean;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.DiseaseInfo;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.GoodMedicineInfo;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.MedicineListBean;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.PrescriptionDetail;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.PrescriptionListBean;
import com.torvitor.pinsdoctor.component.privateDoctor.bussiness.OrderBean;
import com.torvitor.pinsdoctor.component.privateDoctor.bussiness.PrivateDoctorOrderDetailBean;
import com.torvitor.pinsdoctor.component.usefulExpression.bean.CommonWordBean;
import com.torvitor.pinsdoctor.component.videoInquiry.business.OrderDetailBean;
import com.torvitor.pinsdoctor.component.workspace.inquiry.business.IntroduceDetailBean;
import com.torvitor.pinsdoctor.component.workspace.remote.business.AppointmentMonthTimeSetBean;
import com.torvitor.pinsdoctor.component.workspace.remote.business.AppointmentTimeSetBean;
import com.torvitor.pinsdoctor.component.workspace.remote.business.RemoteCheckBean;
import com.torvitor.pinsdoctor.component.workspace.remote.business.RemoteCountBean;
import com.torvitor.pinsdoctor.component.workspace.remote.business.ScheduleDetail;
import com.torvitor.pinsdoctor.component.workspace.remote.business.ShareScheduleBean;
import com.torvitor.pinsdoctor.data.response.AppointmentOrderDetailBean;
import com.torvitor.pinsdoctor.data.response.CheckInquiryBean;
import com.torvitor.pinsdoctor.data.response.InquiryOrderDetailBean;
import com.torvitor.pinsdoctor.data.response.RegisterBean;
import com.torvitor.pinsdoctor.data.response.RemoteOrderListBean;
import com.torvitor.pinsdoctor.data.response.RemoteTimeListBean;
import com.torvitor.pinsdoctor.data.response.UserLoginNumber;
import com.torvitor.pinsdoctor.data.response.hospitalBean;
import com.torvitor.pinsdoctor.data.response.serviceTelBean;
import com.torvitor.pinsdoctor.support.http.pojo.UpdateInfo;
import com.torvitor.pinsdoctor.support.im.DataBaseId;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface APIService {
    /**
     * 接受线上接诊
     */
    @POST("api2/inquiry/accept/onlineServices")
    Observable<HttpResponse<Object>> acceptOnlineServices(@Body Map<String, Object> bodyMap);

    /**
     * 绑定银行卡
     */
    @POST("api2/doctor/bindBankCard")
    Observable<HttpResponse<String>> bindBankCard(@Body Map<String, Object> bodyMap);

    /**
     * 保存量表评估
     */
    @POST("api3/caseHistory/scaleEvaluate/save")
    Observable<HttpResponse<Integer>> addScaleEvaluate(@Body Map<String, Object> bodyMap);

    /**
     * 查询患者列表
     */
    @POST("api2/doctor/findVisitPatient")
    Observable<HttpResponse<List<VisitPatient>>> findVisitPatient(@Body Map<String, Object> bodyMap);

    /**
     * 查询订单列表
     */
    @POST("api2/inquiry/doctor/getAllList/1")
    Observable<HttpResponse<AllTodayServiceBean>> getAllList(@Body Map<String, Object> bodyMap);

    /**
     * 获取答题列表
     */
    @POST("api3/scale/getAnswerList")
    Observable<HttpResponse<List<AssesAnswerList>>> getAnswerList(@Body Map<String, Object> bodyMap);

    /**
     * 获取待检查列表
     */
    @POST("api2/user/getCheckPendingList")
    Observable<HttpResponse<List<AssistantConsultBean>>> getCheckPendingList(@Body Map<String, Object> bodyMap);

    /**
     * 获取电话订单详情
     */
    @POST("api3/order/getOrderDetail")
    Observable<HttpResponse<OrderDetailBean>> getOrderDetail(@Body Map<String, Object> bodyMap);

    /**
     * 获取患者列表数据
     */
    @POST("api3/caseHistory/myPatient/list")
    Observable<HttpResponse<List<PatientDetailData>>> getMyPatientList(@Body Map<String, Object> bodyMap);

    /**
     * 获取推荐患者数据
     */
    @POST("api3/pinsmed3/getTeleproPatient")
    Observable<HttpResponse<List<TeleproPatientBean>>> pinsmed3GetTeleproPatientList(@Body Map<String, Object> bodyMap);

    /**
     * 设置接诊状态
     */
    @POST("api2/inquiry/assistant/setReply")
    Observable<HttpResponse<Object>> assistantSetReply(@Body Map<String, Object> bodyMap);

    /**
     * 医生拒绝订单
     */
    @POST("api2/inquiry/refuse/onlineServices")
    Observable<HttpResponse<Object>> refuseOnlineServices(@Body Map<String, Object> bodyMap);

    /**
     * 医生提交图文回访结束
     */
    @POST("api3/inquiry/finishInquiry")
    Observable<HttpResponse<Object>> finishInquiry(@Body Map<String, Object> bodyMap);


    /**
     * 完善病历
     */
    @POST("api3/caseHistory/myPatient/update")
    Observable<HttpResponse<Object>> myPatientUpdate(@Body Map<String, Object> bodyMap);

    /**
     * 病历概览(新版)
     */
    @POST("api2/followup/doctor/getList")
    Observable<HttpResponse<List<FollowUpBean>>> getList(@Body Map<String, Object> bodyMap);

    /**
     * 获取日记数据列表
     */
    @POST("api2/diary/getAppSignList")
    Observable<HttpResponse<List<SignBean>>> getSignList(@Body Map<String, Object> bodyMap);

    /**
     * 获取全部DBS数据列表
     */
    @POST("api3/diary/allDbsList")
    Observable<HttpResponse<List<DBSListData>>> allDbsList(@Body Map<String, Object> bodyMap);

    /**
     * 获取全部VNS数据列表
     */
    @POST("api3/diary/allVnsList")
    Observable<HttpResponse<List<VNSListData>>> allVnsList(@Body Map<String, Object> bodyMap);

    /**
     * 获取全部SNM数据列表
     */
    @POST("api3/diary/allSnmList")
    Observable<HttpResponse<List<SNMListData>>> allSnmList(@Body Map<String, Object> bodyMap);

    /**
     * 检查推荐是否可以添加
     */
    @POST("api3/caseHistory/check/legitimacy")
    Observable<HttpResponse<Integer>> checkRefer(@Body Map<String, Object> bodyMap);

    /**
     * 获取医生推荐列表
     */
    @POST("api3/doctor/outpatient/allow/list")
    Observable<HttpResponse<List<ReferToBean>>> getReferToList(@Body Map<String, Object> bodyMap);

    /**
     * 创建并关联患者账户
     */
    @POST("api3/caseHistory/createMyPatient")
    Observable<HttpResponse<VisitPatient>> createParkinsondbPatientNew(@Body Map<String, Object> bodyMap);

    /**
     * 同意转诊
     */
    @POST("api3/caseHistory/applicant/adopt")
    Observable<HttpResponse<ReferDataId>> applyAgree(@Body Map<String, Object> bodyMap);

    /**
     * 拒绝转诊
     */
    @POST("api3/caseHistory/applicant/reject")
    Observable<HttpResponse<Object>> applyRefuse(@Body Map<String, Object> bodyMap);

    /**
     * 生成电子病历
     */
    @POST("api3/caseHistory/electronic/case/info")
    Observable<HttpResponse<TreatmentAllBean>> getAllTreatmentDetail(@Body Map<String, Object> bodyMap);

    /**
     * 保存图片
     */
    @POST("api3/caseHistory/image/save")
    Observable<HttpResponse<Integer>> imageSave(@Body Map<String, Object> bodyMap);


    /**
     * 编辑注册信息
     */
    @POST("api3/doctor/registerInfo/edit")
    Observable<HttpResponse<Object>> editRegister(@Body Map<String, Object> bodyMap);

    /**
     * 获取后台获取签约信息
     */
    @GET("api3/doctor/getSignUpInfo/{tel}")
    Observable<HttpResponse<RegisterBean>> getSignUpInfo(@Path("tel") String tel);

    /**
     * 提交注册信息
     */
    @POST("api3/doctor/registerInfo/submit")
    Observable<HttpResponse<Object>> submitRegister(@Body Map<String, Object> bodyMap);

    /**
     * 获取评估模块开关
     */
    @POST("api3/scale/getDiagnoseModuleList")
    Observable<HttpResponse<List<ScaleGetDiagnoseModuleBean>>> scaleGetDiagnoseModuleList(@Body Map<String, Object> bodyMap);

    /**
     * 地址-省列表
     */
    @POST("api3/address/province/list")
    Observable<HttpResponse<List<AddressNewBean>>> getProvinceList(@Body Map<String, Object> bodyMap);

    /**
     * 地址-市列表
     */
    @POST("api3/address/city/list")
    Observable<HttpResponse<List<AddressNewBean>>> getCityList(@Body Map<String, Object> bodyMap);

    /**
     * 地址-区列表
     */
    @POST("api3/address/area/list")
    Observable<HttpResponse<List<AddressNewBean>>> getAreaList(@Body Map<String, Object> bodyMap);

    /**
     * 编辑诊疗
     */
    @POST("api3/doctor/updateParkinsondbTrmt")
    Observable<HttpResponse<Object>> updateParkinsondbTrmt(@Body Map<String, Object> bodyMap);

    /**
     * 删除诊疗
     */
    @POST("api3/doctor/deleteParkinsondbTrmt")
    Observable<HttpResponse<Object>> deleteParkinsondbTrmt(@Body Map<String, Object> bodyMap);

    /**
     * 新增诊疗
     */
    @POST("api3/doctor/addParkinsondbTrmt")
    Observable<HttpResponse<Object>> addParkinsondbTrmt(@Body Map<String, Object> bodyMap);

    //    ===================================常用表达=====================================

    /**
     * 删除常用表达
     */
    @POST
    Observable<HttpResponse<Object>> delCommonWord(@Url String url);

    /**
     * 常用表达列表+搜索
     */
    @POST("api3/doctor/common-word/list")
    Observable<HttpResponse<List<CommonWordBean>>> getCommonWordList(@Body Map<String, Object> bodyMap);

    /**
     * 获取医院列表
     */
    @POST("api3/doctor/getHospitalList")
    Observable<HttpResponse<List<hospitalBean>>> getHospitalList(@Body Map<String, Object> bodyMap);

    /**
     * 新增常用表达
     */
    @POST("api3/doctor/common-word/add")
    Observable<HttpResponse<Object>> addCommonWord(@Body Map<String, Object> bodyMap);

    /**
     * 获取会议信息
     */
    @POST("api3/meetingplace/get/meeting/info")
    Observable<HttpResponse<DoctorSignData>> getMeetingInfo(@Body Map<String, Object> bodyMap);

    /**
     * 提交签约信息
     */
    @POST("api3/meetingplace/save/sign/record")
    Observable<HttpResponse<Boolean>> saveRecord(@Body Map<String, Object> bodyMap);

    /**
     * 医生获取签约人信息
     */
    @POST("api3/meetingplace/select/is/sign")
    Observable<HttpResponse<DoctorSignData>> getMeetingDoctorSign(@Body Map<String, Object> bodyMap);

    //    ===================================关注我的2.0=====================================

    /**
     * 添加诊断
     */
    @POST("api3/inquiry/doctor/addDiagnose")
    Observable<HttpResponse<Object>> addDiagnose(@Body Map<String, Object> bodyMap);

    /**
     * 按名称获取药品列表
     */
    @POST("api3/inquiry/medicine/getList")
    Observable<HttpResponse<List<MedicineNameBean>>> getMedicineListByName(@Body Map<String, Object> bodyMap);

    /**
     * 获取患者关注方向
     */
    @POST("api2/question/getQuestionList")
    Observable<HttpResponse<List<QuestionBean>>> getDiagnosisQuestionList(@Body Map<String, Object> bodyMap);

    /**
     * 获取患者随访问题列表
     */
    @POST("api2/followup/getQuestionList")
    Observable<HttpResponse<List<QuestionList>>> getQuestionList(@Body Map<String, Object> bodyMap);

    /**
     * 获取患者关注列表
     */
    @POST("api2/followup/getInquiryList")
    Observable<HttpResponse<List<InquiryList>>> getInquiryList(@Body Map<String, Object> bodyMap);

    /**
     * 获取患者随访图文详情
     */
    @POST("api2/followup/patient/getDetail")
    Observable<HttpResponse<FollowupDetail>> getFollowupDetail(@Body Map<String, Object> bodyMap);

    /**
     * 获取患者关注总数
     */
    @POST("api2/followup/getSummaryCount")
    Observable<HttpResponse<SummaryCount>> getSummaryCount(@Body Map<String, Object> bodyMap);

    /**
     * 删除关注列表
     */
    @POST("api2/followup/doctor/delete")
    Observable<HttpResponse<Object>> followDelete(@Body Map<String, Object> bodyMap);

    /**
     * 添加关注
     */
    @POST("api2/followup/doctor/add")
    Observable<HttpResponse<Object>> setAdd(@Body Map<String, Object> bodyMap);

//    ===================================服务统计功能=====================================

    /**
     * 电话订单信息
     */
    @POST("api3/order/getInquiryInfo")
    Observable<HttpResponse<IntroduceDetailBean>> getIntroduceDetail(@Body Map<String, Object> bodyMap);

    /**
     * 推送视频通话
     */
    @POST("api3/inquiry/videoCall/push")
    Observable<HttpResponse<Object>> pushVideoCall(@Body Map<String, Object> bodyMap);

    /**
     * 图文视频回访开始服务计时
     */
    @POST("api2/inquiry/user/addVideoTime")
    Observable<HttpResponse<Object>> addVideoTime(@Body Map<String, Object> bodyMap);

    /**
     * 视频录制计时
     */
    @POST("api3/videoRecording/addDuration")
    Observable<HttpResponse<Object>> addDuring(@Body Map<String, Object> bodyMap);

    /**
     * 呼叫助理
     */
    @POST("api3/doctor/call-assistant")
    Observable<HttpResponse<Object>> callAssistant(@Body Map<String, Object> bodyMap);

    /**
     * 单独审核通过
     */
    @POST("api3/doctor/only-auth/submit")
    Observable<HttpResponse<Object>> submitAuth(@Body Map<String, Object> bodyMap);

    /**
     * 添加评论
     */
    @POST("api3/caseHistory/postscript/save")
    Observable<HttpResponse<Integer>> remarkSave(@Body Map<String, Object> bodyMap);

    /**
     * 编辑别名
     */
    @POST("api3/caseHistory/myPatient/addAlias")
    Observable<HttpResponse<Object>> updatePatientNote(@Body Map<String, Object> bodyMap);

//    ===================================驾驶舱=====================================

    /**
     * 添加视频录制文件（手术室）
     */
    @POST("api3/videoRecording/addFile")
    Observable<HttpResponse<VideoRecord>> addRecordFile(@Body Map<String, Object> bodyMap);

    /**
     * 开始视频录制（手术室）
     */
    @POST("api3/videoRecording/start")
    Observable<HttpResponse<VideoData>> startVideoRecording(@Body Map<String, Object> bodyMap);

    /**
     * 结束视频录制（手术室）
     */
    @POST("api3/videoRecording/stop")
    Observable<HttpResponse<Object>> stopVideoRecording(@Body Map<String, Object> bodyMap);

    /**
     * 查询申请列表
     */
    @POST("api3/caseHistory/applicant/list")
    Observable<HttpResponse<List<ReformHistoryBean>>> getApplicantList(@Body Map<String, Object> bodyMap);

    /**
     * 下载文件
     */
    @GET
    Call<ResponseBody> downloadFile(@Url() String url);

    /**
     * 检查患者姓名是否重复
     */
    @POST("api3/caseHistory/checkName")
    Observable<HttpResponse<CheckNameBean>> checkName(@Body Map<String, Object> bodyMap);

//    ===================================医助相关=====================================

    /**
     * 获取所有订单
     */
    @POST("api2/inquiry/user/getAllOrderList")
    Observable<HttpResponse<List<AssistantConsultBean>>> getAllOrderList(@Body Map<String, Object> bodyMap);

    /**
     * 获取医生详情
     */
    @POST("/api3/assistant/doctor/get")
    Observable<HttpResponse<DoctorListBean>> getDoctorDetail(@Body Map<String, Object> bodyMap);

    /**
     * 获取医生列表
     */
    @POST("/api3/assistant/doctor/list")
    Observable<HttpResponse<List<DoctorListBean>>> getDoctorList(@Body Map<String, Object> bodyMap);

    /**
     * 获取parkinsondb概览信息
     */
    @POST("api2/treatment/getUserTreatmentInfo")
    Observable<HttpResponse<PatientPksdbInfo>> getUserTreatmentInfo(@Body Map<String, Object> bodyMap);


    /**
     * 获取应用更新信息
     */
    @POST("api3/common/getUpdateFile")
    Observable<HttpResponse<UpdateInfo>> getAppUpdateInfo(@Body Map<String, Object> bodyMap);

    /**
     * 云课堂注册
     */
    @POST("api3/doctor/cloud-classroom/register")
    Observable<HttpResponse<String>> getInfoEncryption(@Body Map<String, Object> bodyMap);

    /**
     * 获取申报信息
     */
    @POST("api2/support/getDeclareInfo")
    Observable<HttpResponse<DeclareInfoBean>> getDeclareInfo(@Body Map<String, Object> bodyMap);

    /**
     * 退出登录
     */
    @POST("api3/user/logout")
    Observable<HttpResponse<Object>> userExitTag(@Body Map<String, Object> bodyMap);

    /**
     * 设备标签
     */
    @POST("api3/common/device/sign")
    Observable<HttpResponse<Object>> userSignTag(@Body Map<String, Object> bodyMap);

    /**
     * 获取新版病历数据
     */
    @POST("api3/caseHistory/select/turn/caseInfo")
    Observable<HttpResponse<TreatmentAllBean>> getReformHistoryDetail(@Body Map<String, Object> bodyMap);


    /**
     * 新版获取病历
     */
    @POST("api3/caseHistory/diagnosis/history")
    Observable<HttpResponse<ReformHistoryList>> getReformHistory(@Body Map<String, Object> bodyMap);

    /**
     * 获取图文服务信息
     */
    @POST("api3/treatment/getListByDoctor")
    Observable<HttpResponse<List<TreatmentBean>>> getTrmtListByDoctor(@Body Map<String, Object> bodyMap);

    /**
     * 提交图文服务结果
     */
    @POST("api3/inquiry/doctor/submit")
    Observable<HttpResponse<Integer>> submitVideo(@Body Map<String, Object> bodyMap);

    /**
     * 更新图文服务结果图片
     */
    @POST("api3/caseHistory/update/image/details")
    Observable<HttpResponse<Integer>> updateImageDetail(@Body Map<String, Object> bodyMap);

    /**
     * 删除图文服务结果图片
     */
    @POST("api3/caseHistory/image/delete")
    Observable<HttpResponse<Integer>> imageDelete(@Body Map<String, Object> bodyMap);

    /**
     * 开关视频服务
     */
    @POST("api2/inquiry/doctor/openInquiry")
    Observable<HttpResponse<Object>> openInquiry(@Body Map<String, Object> bodyMap);

    /**
     * 预览处方
     */
    @POST("api3/prescription/preview")
    Observable<HttpResponse<Integer>> submitPrescription(@Body Map<String, Object> bodyMap);

    /**
     * 发送处方
     */
    @POST("api3/prescription/send")
    Observable<HttpResponse<Integer>> sendPrescription(@Body Map<String, Object> bodyMap);

    /**
     * 预览处方信息
     */
    @POST("api2/inquiry/getPrescriptionDetail")
    Observable<HttpResponse<PrescriptionDetail>> getPrescriptionDetail(@HeaderMap Map<String, String> mapHeader, @Body Map<String, Object> bodyMap);

    /**
     * 获取处方列表统计
     */
    @POST("api2/inquiry/doctor/getPrescriptionList")
    Observable<HttpResponse<List<PrescriptionListBean>>> getPrescriptionList(@Body Map<String, Object> bodyMap);

    //诊后评价
    @POST("api3/caseHistory/toEvaluate")
    Observable<HttpResponse<Object>> OperationToEvaluate(@Body Map<String, Object> bodyMap);

    /**
     * 医生图文申请
     */
    @POST("api2/inquiry/doctor/checkInquiry/1")
    Observable<HttpResponse<CheckInquiryBean>> checkInquiry(@Body Map<String, Object> bodyMap);
//    ===================================银行卡提现=====================================

    /**
     * 获取用户收入明细
     */
    @POST("api2/doctor/getIncomeDetail")
    Observable<HttpResponse<IncomeDetailRes>> getIncomeDetail(@Body Map<String, Object> bodyMap);

    /**
     * 医生申请提取接口
     */
    @POST("api3/account/deposit")
    Observable<HttpResponse<WithdrawBean>> getDeposit(@Body Map<String, Object> bodyMapBatter);

    /**
     * 校验银行卡信息
     */
    @POST("api3/account/bankcard/check")
    Observable<HttpResponse<CheckBankCardRes>> checkBankCard(@Body Map<String, Object> bodyMap);

    /**
     * 检查月份账单信息
     */
    @POST("api3/account/bill/list")
    Observable<HttpResponse<List<TimeBean>>> getBillList(@Body Map<String, Object> bodyMap);

    /**
     * 获取对应月份账单明细
     */
    @POST("api3/account/deposit/bill")
    Observable<HttpResponse<List<TimeBean>>> getBillDeposit(@Body Map<String, Object> bodyMap);

    /**
     * 获取钱包待记账，已入账信息
     */
    @POST("api3/account/bill/statistic")
    Observable<HttpResponse<BillStatisticRes>> getBillStatistic(@Body Map<String, Object> bodyMap);

    /**
     * 获取待处理账单详情
     */
    @POST("api3/account/bill/relevance")
    Observable<HttpResponse<List<BillsBean>>> getRelevantBillList(@Body Map<String, Object> bodyMap);

    /**
     * 获取钱包已提现信息
     */
    @POST("api2/doctor/getExtractDetail")
    Observable<HttpResponse<ExtractDetailRes>> getExtractDetail(@Body Map<String, Object> bodyMap);

    /***
     * 获取医生结算周期列表
     */
    @POST("api3/billing/cycle/list")
    Observable<HttpResponse<List<SettlementBillBean>>> getSettlementBillList(@Body Map<String, Object> bodyMap);

    /**
     * 获取医生结算周期服务列表
     */
    @POST("api3/billing/cycle/detail")
    Observable<HttpResponse<List<DoctorBillListBean>>> getBillDetail(@Body Map<String, Object> bodyMap);

    /**
     * 获取结账时间
     */
    @POST("api3/billing/income")
    Observable<HttpResponse<IncomeBean>> income(@Body Map<String, Object> bodyMap);

    /**
     * 获取收入列表
     */
    @POST("api3/billing/income/list")
    Observable<HttpResponse<List<DoctorBillListBean>>> getIncomeList(@Body Map<String, Object> bodyMap);

    //    ===================================卡券相关=====================================

    /**
     * 获取卡券信息
     */
    @POST("api3/coupon/doctor/list")
    Observable<HttpResponse<List<CouponBean>>> getCouponList(@Body Map<String, Object> bodyMap);

    /**
     * 获取发送记录
     */
    @POST("api3/coupon/doctor/send/list")
    Observable<HttpResponse<List<CouponRecordBean>>> getCouponRecordList(@Body Map<String, Object> bodyMap);

    /**
     * 赠送卡券
     */
    @POST("api3/coupon/doctor/send")
    Observable<HttpResponse<Object>> sendCoupon(@Body Map<String, Object> bodyMap);

    //    ===================================通知相关=====================================

    /**
     * 全部读状态
     */
    @POST("api3/common/notice/markAllRead")
    Observable<HttpResponse<Object>> markAllRead(@Body Map<String, Object> bodyMap);

    /**
     * 获取未读数量
     */
    @POST("api3/common/notice/getUnreadCount")
    Observable<HttpResponse<UnreadBean>> getUnreadNoticeSize(@Body Map<String, Object> bodyMap);

    /**
     * 重置密码
     */
    @POST("api3/doctor/reset/password")
    Observable<HttpResponse<Object>> resetPassword(@Body Map<String, Object> bodyMap);

    /**
     * 获取有效注册信息（实名认证页用）
     */
    @POST("api3/doctor/startRegister")
    Observable<HttpResponse<RegisterBean>> startRegister(@Body Map<String, Object> bodyMap);

    /**
     * 提交注册协议
     */
    @POST("api3/doctor/only-register/submit")
    Observable<HttpResponse<UserLoginNumber>> submitRegisterNew(@Body Map<String, Object> bodyMap);

    /**
     * 提交并同时签署协议
     */
    @POST("api3/doctor/protocol/set")
    Observable<HttpResponse<Object>> setSign(@Body Map<String, Object> bodyMap);

    /**
     * 获取home页面banner链接
     */
    @POST("api3/common/device/getBannerList")
    Observable<HttpResponse<List<BannerBean>>> getBannerList(@Body Map<String, Object> bodyMap);

//    ====================医生档案==================================================

    /**
     * 获取医生档案信息
     */
    @POST("api2/doctor/getDetail/5")
    Observable<HttpResponse<DoctorDetail>> getDoctorInfo(@Body Map<String, Object> bodyMap);
//    ====================医生档案==================================================

    //===================机构流水===================================================

    /**
     * 获取机构流水
     */
    @POST("api3/order/doctor/getAllList/1")
    Observable<HttpResponse<List<OrderBean>>> getAllService(@Body Map<String, Object> bodyMap);
    //===================机构流水===================================================

    //===================收入===================================================

    /**
     * 获取统计收入
     */
    @POST("api3/order/doctor/getCount")
    Observable<HttpResponse<OrderCountBean>> getOrderCount(@Body Map<String, Object> bodyMap);

    //===================收入===================================================

    //===================服务===================================================

    /**
     * 获取用户用药信息
     */
    @GET
    Observable<UserInfoCheckBean> getUserDrugInfo(@Header("Authorization") String authorization, @Url() String url);

    /**
     * 获取服务数量
     */
    @POST("api3/menu/service/getCount/2")
    Observable<HttpResponse<ServiceCountBean>> getServiceCount(@Body Map<String, Object> bodyMap);

    //===================服务===================================================

    /**
     * 获取日记列表
     */
    @POST("api2/followup/getDiaryList")
    Observable<HttpResponse<List<DiaryList>>> getDiaryList(@Body Map<String, Object> bodyMap);

    //===================来院咨询===================================================

    /**
     * 获取来院咨询信息
     */
    @POST("api3/doctor/established/getPatientList")
    Observable<HttpResponse<List<MyNewPatient>>> getOutPatientList(@Body Map<String, Object> bodyMap);
    //===================来院咨询===================================================

    /**
     * 删除图片或视频
     */
    @POST("api3/caseHistory/resource/delete/v2")
    Observable<HttpResponse<Object>> deleteImageOrVideo(@Body Map<String, Object> bodyMap);

    ////////////////////////////////医助相关接口 start//////////////////////////////////////////////
    //预约订单的待确认列表
    @POST("api3/appointment/doctor/waitingList")
    Observable<HttpResponse<List<RemoteOrderListBean>>> getRemoteToWaitList(@HeaderMap Map<String, String> mapHeader, @Body Map<String, Object> bodyMap);

    //订单医生确认（会诊、随访、保留）
    @POST("api3/appointment/doctorConfirm")
    Observable<HttpResponse<Object>> remoteConfirm(@Body Map<String, Object> bodyMap);

    //订单医生拒绝（会诊、随访、保留）
    @POST("api3/appointment/doctorRefuse")
    Observable<HttpResponse<Object>> remoteRefuse(@Body Map<String, Object> bodyMap);

    //订单取消（会诊、随访、保留）
    @POST("api3/appointment/patientCancel")
    Observable<HttpResponse<Object>> remoteCancel(@Body Map<String, Object> bodyMap);

    //医生服务中列表（会诊、随访、保留）
    @POST("api3/appointment/doctor/servingList")
    Observable<HttpResponse<List<RemoteOrderListBean>>> getRemoteToProgramList(@HeaderMap Map<String, String> mapHeader, @Body Map<String, Object> bodyMap);

    //预约订单的历史列表
    @POST("api3/appointment/doctor/historyList")
    Observable<HttpResponse<List<RemoteOrderListBean>>> getRemoteServiceHistoryList(@Body Map<String, Object> bodyMap);

    //获取预约订单（会诊、随访、保留）
    @POST("api3/appointment/doctor/getCount")
    Observable<HttpResponse<RemoteCountBean>> getRemoteCount(@Body Map<String, Object> bodyMap);

    //给指定时间订单的患者编辑提醒
    @POST("api3/appointment/doctor/getTimeSetPatientList")
    Observable<HttpResponse<List<RemoteTimeListBean>>> getTimeSetPatientList(@Body Map<String, Object> bodyMap);

    //获取一个月有订单的时间表
    @POST("api2/appointment/getMonthTimeSet")
    Observable<HttpResponse<List<AppointmentMonthTimeSetBean>>> getAppointmentMonthTimeSet(@Body Map<String, Object> bodyMap);

    //获取预约订单详情（会诊、随访、保留）
    @POST("api2/appointment/getAppointmentDetail")
    Observable<HttpResponse<AppointmentOrderDetailBean>> getAppointmentOrderDetail(@Body Map<String, Object> bodyMap);

    //获取所有状态订单列表
    @POST("api2/appointment/user/getAllOrderList")
    Observable<HttpResponse<List<AssistantConsultBean>>> getAllRemoteList(@Body Map<String, Object> bodyMap);

    //继续服务
    @POST("api2/inquiry/user/extend")
    Observable<HttpResponse<Object>> extend(@Body Map<String, Object> bodyMap);

    //确定结束
    @POST("api2/inquiry/user/confirm/1")
    Observable<HttpResponse<Object>> confirm(@Body Map<String, Object> bodyMap);

    //服务取消
    @POST("api2/inquiry/user/cancel/3")
    Observable<HttpResponse<Object>> cancel(@Body Map<String, Object> bodyMap);

    //////////////////////////////////ScsServicePack相关接口 start////////////////////////////////////
    //根据模块类别按天获取患者随访次数
    @POST("api3/scale/getDoctorRecordByModule")
    Observable<HttpResponse<JsonObject>> getDoctorRecordByModule(@Body Map<String, Object> bodyMap);

    //获取医生随访次数
    @POST("api3/scale/getDoctorRecordSize")
    Observable<HttpResponse<List<AssesCountBean>>> getDoctorRecordSize(@Body Map<String, Object> bodyMap);

    //获取所有患者列表
    @POST("api3/scale/doctor/getAllRecord")
    Observable<HttpResponse<List<DoctorAllRecordBean>>> getDoctorAllRecord(@Body Map<String, Object> bodyMap);

    //获取患者随访次数
    @POST("api3/scale/getPatientRecordSize")
    Observable<HttpResponse<List<AssesCountBean>>> getPatientRecordSize(@Body Map<String, Object> bodyMap);

    //分页获取患者随访记录
    @POST("api3/scale/getPatientScaleList")
    Observable<HttpResponse<List<AssesTypeBean>>> getPatientScaleList(@Body Map<String, Object> bodyMap);

    //分页获取医生随访记录
    @POST("api3/scale/getDoctorScaleList")
    Observable<HttpResponse<List<AssesTypeBean>>> getDoctorScaleList(@Body Map<String, Object> bodyMap);

    //按类型获取问卷
    @POST("api3/scale/getCategoryList")
    Observable<HttpResponse<List<AssesTypeBean>>> getCategoryList(@Body Map<String, Object> bodyMap);

    //随访答案提交
    @POST("api3/scale/setAnswer")
    Observable<HttpResponse<AnswerResult>> setAnswer(@Body Map<String, Object> bodyMap);

    //结束答案
    @POST("api3/scale/setPatientInfo")
    Observable<HttpResponse<AssesPatientInfo>> setPatientInfo(@Body Map<String, Object> bodyMap);

    //获取随访详情
    @POST("api3/scale/getAnswerDetail/2")
    Observable<HttpResponse<AssesAnswerDetail>> getAnswerDetail(@Body Map<String, Object> bodyMap);
////////////////////////////////////ScsServicePack相关接口 end////////////////////////////////////

    ////////////////////////////////医助相关接口 end/////////////////////////////////////////////

    ///////////////////////////parkinsondb_icu////////////////////////////////////////////////////////
    @POST("api3/caseHistory/createAndRelate")
    Observable<HttpResponse<CreateBean>> createParkinsondbPatient(@Body Map<String, Object> bodyMap);

    /**
     * The payload is typed as Object, so no model class describes it and the converter decides
     * what form it takes. The body map carries the keys the server uses to pick the record to
     * remove.
     */
    @POST("api3/caseHistory/myPatient/delete")
    Observable<HttpResponse<Object>> deletePatient(@Body Map<String, Object> bodyMap);

    /**
     * The result is parsed into ScreenMainData, the same type that getScreenDetail returns, so one
     * model holds both the operation-record details and the screening details. The mapBatter
     * parameter is an ordinary request body map like the bodyMap parameters elsewhere in this
     * interface.
     */
    @POST("api3/caseHistory/operationRecord/details")
    Observable<HttpResponse<ScreenMainData>> getOperationDetail(@Body Map<String, Object> mapBatter);

    ///////////////////////////parkinsondb_icu////////////////////////////////////////////////////////

    /****************************************************机构需求*******************************************************/
    //获取医生接口
    @POST("api3/pinsmed3/getTeleproList")
    Observable<HttpResponse<TeleproItemBean>> pinsmed3GetTeleproList(@Body Map<String, Object> bodyMap);

    //发送处方
    @POST("api2/inquiry/sendPrescription")
    Observable<HttpResponse<Integer>> sendPrescription1(@Body Map<String, Object> bodyMap);

    /**
     * 新增预约时间设置
     */
    @POST("api3/appointment/timeset/add")
    Observable<HttpResponse<Object>> addAppointmentTimeSet(@Body Map<String, Object> bodyMap);

    /**
     * 删除预约时间设置
     */
    @POST("api3/appointment/deleteTimeSet")
    Observable<HttpResponse<Object>> deleteAppointmentTimeSet(@Body Map<String, Object> bodyMap);

    /**
     * 获取预约时间设置
     */
    @POST("api3/appointment/doctor/getTimeSet")
    Observable<HttpResponse<List<AppointmentTimeSetBean>>> getAppointmentTimeSet(@Body Map<String, Object> bodyMap);

    /**
     * 按天获取时间设置
     */
    @POST("api3/appointment/doctor/getTimeSetByDay")
    Observable<HttpResponse<List<ScheduleDetail>>> getTimeSetByDay(@Body Map<String, Object> bodyMap);

    /**
     * 按周获取时间设置
     */
    @POST("api3/appointment/doctor/getTimeSetByWeek")
    Observable<HttpResponse<List<ShareScheduleBean>>> getTimeSetByWeek(@Body Map<String, Object> bodyMap);

    /**
     * 获取时间设置详情
     */
    @POST("api3/appointment/getTimesetDetail")
    Observable<HttpResponse<AppointmentTimeSetBean>> getTimesetDetail(@Body Map<String, Object> bodyMap);

    /**
     * 医生取消预约
     */
    @POST("api2/appointment/doctorCancel/3")
    Observable<HttpResponse<Object>> appointmentCancel(@Body Map<String, Object> bodyMap);

    /**
     * 获取待审核预约列表
     */
    @POST("api3/appointment//doctor/PendingList")
    Observable<HttpResponse<List<RemoteCheckBean>>> getRemoteCheckList(@Body Map<String, Object> bodyMap);

    /**
     * 提交意见反馈
     */
    @POST("api3/common/feedback/add")
    Observable<HttpResponse<Object>> addFeedback(@Body Map<String, Object> bodyMap);

    /**
     * 校验身份证号
     */
    @POST("api3/doctor/idCard/verify")
    Observable<HttpResponse<Object>> checkIdNumber(@Body Map<String, Object> bodyMap);

    /**
     * 检查药品数量
     */
    @POST("api2/medicine/check")
    Observable<HttpResponse<Integer>> checkMedicineNum(@Body Map<String, Object> bodyMap);

    /**
     * 获取药品状态
     */
    @POST("api3/medicine/getStatus")
    Observable<HttpResponse<String>> checkStatus(@Body Map<String, Object> bodyMap);

    /**
     * 获取药品状态
     */
    @POST("api3/medicine/getStatus")
    Observable<HttpResponse<String>> getMedicineStatus(@Body Map<String, Object> bodyMap);

    /**
     * 获取药品列表
     */
    @POST("api3/medicine/list")
    Observable<HttpResponse<List<MedicineListBean>>> getMedicineList(@Body Map<String, Object> bodyMap);

    /**
     * 获取商品药品信息
     */
    @POST("api3/gy/medicine/info/{goodsId}")
    Observable<HttpResponse<GoodMedicineInfo>> getGoodMedicineInfo(@Path("goodsId") int goodsId, @HeaderMap Map<String, String> mapHeader);

    /**
     * 删除量表评估
     */
    @POST("api3/caseHistory/scaleEvaluate/delete")
    Observable<HttpResponse<Object>> deleteScaleEvaluate(@Body Map<String, Object> bodyMap);

    /**
     * 获取已审核列表
     */
    @POST("api2/inquiry/user/getCheckedList")
    Observable<HttpResponse<List<AssistantConsultBean>>> getCheckedList(@Body Map<String, Object> bodyMap);

    /**
     * 病历转换
     */
    @POST("api3/caseHistory/convert")
    Observable<HttpResponse<DataBaseId>> getDataBaseId(@Body Map<String, Object> bodyMap);

    /**
     * 获取DBS图表数据
     */
    @POST("api2/diary/getDbsChartData")
    Observable<HttpResponse<DbsRecordBean>> getDbsChartData(@Body Map<String, Object> bodyMap);

    /**
     * 搜索疾病
     */
    @POST("api3/doctor/disease/search")
    Observable<HttpResponse<List<DiseaseInfo>>> getDiseaseAll(@Body Map<String, Object> bodyMap);

    /**
     * 获取用户疾病列表
     */
    @POST("api3/scsServicePack/userDisease/list")
    Observable<HttpResponse<List<String>>> getDiseaseList(@Body Map<String, Object> bodyMap);

    /**
     * 获取关注者列表
     */
    @POST("api3/doctor/getFollowerList")
    Observable<HttpResponse<List<MyNewPatient>>> getFollowerList(@Body Map<String, Object> bodyMap);

    /**
     * 获取门诊复制记录来源列表
     */
    @POST("api3/doctor/outpatientCopy/record/getFromList")
    Observable<HttpResponse<List<ReformHistoryBean>>> getFromList(@Body Map<String, Object> bodyMap);

    /**
     * 获取图文订单详情
     */
    @POST("api2/inquiry/patient/getInquiryDetail/2")
    Observable<HttpResponse<InquiryOrderDetailBean>> getInquiryOrderDetail(@Body Map<String, Object> bodyMap);

    /**
     * 获取短信验证码
     */
    @POST("api2/user/getMessageCode")
    Observable<HttpResponse<Object>> getMessageNumber(@Body Map<String, Object> bodyMap);

    /**
     * 获取我的银行卡列表
     */
    @POST("api2/doctor/getMyBankCardList")
    Observable<HttpResponse<List<MyBankCardListRes>>> getMyBankCardList(@Body Map<String, Object> bodyMap);

    /**
     * 获取我的私人医生患者列表
     */
    @POST("api3/special/doctor/getMyPrivatePatientList")
    Observable<HttpResponse<List<PersonalPatientListBean>>> getMyPrivatePatientList(@Body Map<String, Object> bodyMap);

    /**
     * 获取私人医生申请列表
     */
    @POST("api3/special/getPrivateDoctorgetList")
    Observable<HttpResponse<List<PrivateDoctorApplyBean>>> getPrivateDoctorApplyList(@Body Map<String, Object> bodyMap);

    /**
     * 获取私人医生订单详情
     */
    @POST("api3/special/doctor/getPrivateDoctorDetail")
    Observable<HttpResponse<PrivateDoctorOrderDetailBean>> getPrivateDoctorDetail(@Body Map<String, Object> bodyMap);

    /**
     * 获取患者详情
     */
    @POST("api3/caseHistory/myPatientDetail")
    Observable<HttpResponse<PatientDetailData>> getPatientDetailData(@Body Map<String, Object> bodyMap);

    /**
     * 获取患者标签列表
     */
    @POST
    Observable<HttpResponse<List<PatientTagData>>> getPatientTagList(@Url String url);

    /**
     * 获取患者用户详情
     */
    @POST("api2/user/getUserDetail/1")
    Observable<HttpResponse<PatientUserDetailBean>> getPatientUserDetail(@Body Map<String, Object> bodyMap);

    /**
     * 获取筛查详情
     */
    @POST("api3/caseHistory/screening/details")
    Observable<HttpResponse<ScreenMainData>> getScreenDetail(@Body Map<String, Object> bodyMap);

    /**
     * 获取客服电话
     */
    @POST("api3/doctor/getServiceTel")
    Observable<HttpResponse<serviceTelBean>> getServiceTel(@Body Map<String, Object> bodyMap);

    /**
     * 获取服务详情
     */
    @POST("api2/inquiry/doctor/getServicesDetail")
    Observable<HttpResponse<CheckinDetailBean>> getServicesDetail(@Body Map<String, Object> bodyMap);

    /**
     * 获取服务列表
     */
    @POST("api2/inquiry/doctor/getServicesList")
    Observable<HttpResponse<List<CheckinListBean>>> getServicesList(@Body Map<String, Object> bodyMap);

    /**
     * 发送视频介绍
     */
    @POST("api2/inquiry/sendVideoIntroduce")
    Observable<HttpResponse<Object>> sendIntroduce(@Body Map<String, Object> bodyMap);

    /**
     * 设置回复
     */
    @POST("api3/inquiry/doctor/setReply")
    Observable<HttpResponse<Object>> setReply(@Body Map<String, Object> bodyMap);

    /**
     * 医生注册
     */
    @POST("api2/doctor/signup")
    Observable<HttpResponse<Object>> signup(@Body Map<String, Object> bodyMap);

    /**
     * 发起转出申请
     */
    @POST("api3/caseHistory/transferOut/request")
    Observable<HttpResponse<Object>> startReform(@Body Map<String, Object> bodyMap);

    /**
     * 新增图片或视频
     */
    @POST("api3/caseHistory/resource/add/v2")
    Observable<HttpResponse<Object>> uploadImageOrVideo(@Body Map<String, Object> bodyMap);

    /**
     * 更新图片或视频
     */
    @POST("api3/caseHistory/resource/update/v2")
    Observable<HttpResponse<Object>> updateImageOrVideo(@Body Map<String, Object> bodyMap);

    /**
     * 更新患者信息
     */
    @POST("api3/doctor/updateParkinsondbPatient")
    Observable<HttpResponse<Object>> updateParkinsondbPatient(@Body Map<String, Object> bodyMap);

}
