/*
 * Declares the Retrofit contract the app uses to talk to its backend: each abstract method maps to
 * one HTTP call, and Retrofit builds the request from the method's annotations at runtime. The
 * static baseUrl returns a root address chosen from the environment reported by
 * RemoteSettingUtils, and the relative paths below are shaped to resolve under such a root. Most
 * calls send a Map as the request body and return an RxJava Observable of HttpResponse wrapping a
 * typed payload. A few instead fill path segments, add a header map or take a full URL. The two
 * download methods return a raw Call of ResponseBody, so callers execute them and read the bytes
 * themselves.
 */
package com.torvitor.pinsdoctor.network.joinpins;

import com.google.gson.JsonObject;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.component.coupon.business.CouponBean;
import com.torvitor.pinsdoctor.component.coupon.business.CouponRecordBean;
import com.torvitor.pinsdoctor.component.doctor.business.PackageOrderDoctorListBean;
import com.torvitor.pinsdoctor.component.doctor.business.UnreadBean;
import com.torvitor.pinsdoctor.component.doctor.personalService.business.PersonalPatientListBean;
import com.torvitor.pinsdoctor.component.doctor.personalService.business.PrivateDoctorApplyBean;
import com.torvitor.pinsdoctor.component.home.business.BannerBean;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.home.business.DoctorSignData;
import com.torvitor.pinsdoctor.component.home.business.OrderCountBean;
import com.torvitor.pinsdoctor.component.home.business.ServiceCountBean;
import com.torvitor.pinsdoctor.component.income.business.DoctorBillListBean;
import com.torvitor.pinsdoctor.component.patient.assess.business.AnswerResult;
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesAnswerDetail;
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesAnswerList;
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesCountBean;
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesPatientInfo;
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesTypeBean;
import com.torvitor.pinsdoctor.component.patient.assess.business.MedicineNameBean;
import com.torvitor.pinsdoctor.component.patient.business.CheckNameBean;
import com.torvitor.pinsdoctor.component.patient.business.CreateBean;
import com.torvitor.pinsdoctor.component.patient.business.DiaryList;
import com.torvitor.pinsdoctor.component.patient.business.DoctorAllRecordBean;
import com.torvitor.pinsdoctor.component.patient.business.FollowUpBean;
import com.torvitor.pinsdoctor.component.patient.business.FollowupDetail;
import com.torvitor.pinsdoctor.component.patient.business.IncomeBean;
import com.torvitor.pinsdoctor.component.patient.business.InquiryList;
import com.torvitor.pinsdoctor.component.patient.business.PatientDetailData;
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
import com.torvitor.pinsdoctor.component.patient.diary.business.VNSListData;
import com.torvitor.pinsdoctor.component.patient.picture.business.PictureBean;
import com.torvitor.pinsdoctor.component.patient.reform.business.ReformHistoryBean;
import com.torvitor.pinsdoctor.component.patient.reform.business.ReformHistoryList;
import com.torvitor.pinsdoctor.component.patient.screen.business.ScreenMainData;
import com.torvitor.pinsdoctor.component.patient.treatment.address.AddressNewBean;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.DiseaseInfo;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.MedicineListBean;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.PrescriptionDetail;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.PrescriptionListBean;
import com.torvitor.pinsdoctor.component.privateDoctor.bussiness.OrderBean;
import com.torvitor.pinsdoctor.component.privateDoctor.bussiness.PrivateDoctorOrderDetailBean;
import com.torvitor.pinsdoctor.component.usefulExpression.bean.CommonWordBean;
import com.torvitor.pinsdoctor.component.videoInquiry.business.OrderDetailBean;
import com.torvitor.pinsdoctor.component.workspace.inquiry.business.IntroduceDetailBean;
import com.torvitor.pinsdoctor.component.workspace.remote.business.RemoteCheckBean;
import com.torvitor.pinsdoctor.component.workspace.remote.business.RemoteCountBean;
import com.torvitor.pinsdoctor.data.response.CheckInquiryBean;
import com.torvitor.pinsdoctor.data.response.InquiryInfoBean;
import com.torvitor.pinsdoctor.data.response.InquiryOrderDetailBean;
import com.torvitor.pinsdoctor.data.response.RegisterBean;
import com.torvitor.pinsdoctor.data.response.RemoteOrderListBean;
import com.torvitor.pinsdoctor.data.response.RemoteTimeListBean;
import com.torvitor.pinsdoctor.data.response.hospitalBean;
import com.torvitor.pinsdoctor.data.response.serviceTelBean;
import com.torvitor.pinsdoctor.support.http.remoteSetting.Environment;
import com.torvitor.pinsdoctor.support.http.remoteSetting.RemoteSettingUtils;
import com.torvitor.pinsdoctor.support.im.DataBaseId;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface APIService {

    // Base URL of the API for the current environment
    static String baseUrl() {
        // Each branch asks RemoteSettingUtils for the environment again rather than caching it, so
        // one call sees whatever is current at that moment. The constant sits on the left of
        // equals, so an environment that matches none of the checks simply fails the comparison
        // and falls through.
        if (Environment.DevEnvironment.INSTANCE.equals(RemoteSettingUtils.getEnvironment())) {
            // Retrofit's builder rejects a base URL whose path does not end in a slash, so every
            // root returned here keeps its trailing slash; the dev root also carries an explicit
            // port and a dev/app prefix.
            return "https://gateway-dev.example:10000/dev/app/";
        }
        // The checks run in a fixed order, dev then test then production; only one can match
        // because each compares against a different singleton.
        if (Environment.TestEnvironment.INSTANCE.equals(RemoteSettingUtils.getEnvironment())) {
            return "https://test.example:51009/test/app/";
        }
        // Production is the last case checked, so a dev or test match returns before this
        // comparison is made.
        if (Environment.ProductionEnvironment.INSTANCE.equals(RemoteSettingUtils.getEnvironment())) {
            // This root has no explicit port, so requests use the default HTTPS port, and its
            // prefix is only app rather than an environment-named segment.
            return "https://gateway.example/app/";
        }
        // Reached only when the environment matches none of the three singletons; the method then
        // returns an empty string instead of throwing, and callers must handle that value
        // themselves.
        return "";
    }

    //设置 登录 退出
    @POST("api3/v1/user/logout")
    Observable<HttpResponse<Object>> userExitTag(@Body Map<String, Object> parameters);

    /**
     * Like most methods here, the body is a Map that Retrofit hands to its registered converter
     * for serialization. The payload type is Object, so no typed data is bound beyond the
     * HttpResponse wrapper.
     */
    @POST("api3/v1/common/device/sign")
    Observable<HttpResponse<Object>> userSignTag(@Body Map<String, Object> parameters);

    //重置密码
    @POST("api3/v1/doctor/reset/password")
    Observable<HttpResponse<Object>> resetPassword(@Body Map<String, Object> parameters);

    //发送手机短信
    @POST("api3/v1/common/getMessageCode")
    Observable<HttpResponse<Object>> getMessageNumber(@Body Map<String, Object> parameters);

    //查看短信验证码
    @POST("api3/v1/user/sms/check")
    Observable<HttpResponse<Object>> checkCodeMessage(@Body Map<String, Object> parameters);

    //获取注册信息
    @GET("api3/v1/doctor/getSignUpInfo/{tel}")
    Observable<HttpResponse<RegisterBean>> getSignUpInfo(@Path("tel") String tel);


    //获得医院列表
    @POST("api3/v1/doctor/getHospitalList")
    Observable<HttpResponse<List<hospitalBean>>> getHospitalList(@Body Map<String, Object> parameters);

    //提交认证信息
    @POST("api3/v1/doctor/only-auth/submit")
    Observable<HttpResponse<Object>> submitAuth(@Body Map<String, Object> parameters);

    //获取所有省
    @POST("api3/v1/address/province/list")
    Observable<HttpResponse<List<AddressNewBean>>> getProvinceList(@Body Map<String, Object> parameters);

    //获取所有市
    @POST("api3/v1/address/city/list")
    Observable<HttpResponse<List<AddressNewBean>>> getCityList(@Body Map<String, Object> parameters);

    //获取所有区
    @POST("api3/v1/address/area/list")
    Observable<HttpResponse<List<AddressNewBean>>> getAreaList(@Body Map<String, Object> parameters);

    //获取服务热线
    @POST("api3/v1/doctor/getServiceTel")
    Observable<HttpResponse<serviceTelBean>> getServiceTel(@Body Map<String, Object> parameters);

    //获取用户信息
    @POST("api3/v1/doctor/getDetail/{doctorId}")
    Observable<HttpResponse<DoctorDetail>> getDoctorInfo(@Path("doctorId") int doctorId);

    //意见反馈
    @POST("api3/v1/common/feedback/add")
    Observable<HttpResponse<Object>> addFeedback(@Body Map<String, Object> parameters);

    //私护申请和已处理患者列表
    @POST("api3/v1/special/getPrivateDoctorgetList")
    Observable<HttpResponse<List<PrivateDoctorApplyBean>>> getPrivateDoctorApplyList(@Body Map<String, Object> parameters);

    //工作台服务统计
    @POST("api3/v1/menu/service/getCount")
    Observable<HttpResponse<ServiceCountBean>> getServiceCount(@Body Map<String, Object> parameters);

    //首页轮播图
    @POST("api3/v1/manage/getBannerList")
    Observable<HttpResponse<List<BannerBean>>> getBannerList(@Body Map<String, Object> parameters);

    //图文问诊统计信息
    @POST("api3/v1/order/doctor/getCount")
    Observable<HttpResponse<OrderCountBean>> getOrderCount(@Body Map<String, Object> parameters);

    //工作台未读通知数量
    @POST("api3/v1/common/notice/getUnreadCount")
    Observable<HttpResponse<UnreadBean>> getUnreadNoticeSize(@Body Map<String, Object> parameters);

    // 全部消息标记已读
    @POST("api3/v1/common/notice/markAllRead")
    Observable<HttpResponse<Object>> markAllRead(@Body Map<String, Object> parameters);


    /**
     * Returns the doctor's orders as a list of OrderBean from the order/doctor group, the same
     * group whose getCount call feeds getOrderCount above.
     */
    @POST("api3/v1/order/doctor/getAllList")
    Observable<HttpResponse<List<OrderBean>>> getAllService(@Body Map<String, Object> parameters);

    //场区签到
    @POST("api3/v1/meetingplace/save/sign/record")
    Observable<HttpResponse<Boolean>> saveRecord(@Body Map<String, Object> parameters);


    /**
     * Posts a prescription and gets back an Integer payload; sendPrescriptionEditSend below uses
     * the same body convention and result type but a separate editSend endpoint.
     */
    @POST("api3/v1/prescription/send")
    Observable<HttpResponse<Integer>> sendPrescription(@Body Map<String, Object> parameters);

    /**
     * Shares the request and response shape of sendPrescription, so a caller can switch between
     * the two without changing how it builds the map or reads the result.
     */
    @POST("api3/v1/prescription/editSend")
    Observable<HttpResponse<Integer>> sendPrescriptionEditSend(@Body Map<String, Object> parameters);

    /**
     * Ends an inquiry through the inquiry group; only the HttpResponse wrapper is read, since the
     * payload is typed Object.
     */
    @POST("api3/v1/inquiry/finishInquiry")
    Observable<HttpResponse<Object>> finishInquiry(@Body Map<String, Object> parameters);

    //问诊-提交视频
    @POST("api3/v1/inquiry/doctor/submit")
    Observable<HttpResponse<Integer>> submitVideo(@Body Map<String, Object> parameters);

    //问诊-是否能进入视频
    @POST("api3/v1/inquiry/doctor/checkInquiry")
    Observable<HttpResponse<CheckInquiryBean>> checkInquiry(@Body Map<String, Object> parameters);

    /**
     * Posts to the sendSms/byDoctorUsername endpoint and receives a String payload; what the
     * string holds is decided by the server, not by this declaration.
     */
    @POST("api3/v1/user/sendSms/byDoctorUsername")
    Observable<HttpResponse<String>> getUserPhone(@Body Map<String, Object> parameters);

    /**
     * Sends the body to the idCardCheck endpoint and binds the reply to UserInfoCheckBean.
     */
    @POST("api3/v1/user/idCardCheck")
    Observable<HttpResponse<UserInfoCheckBean>> getUserDrugInfo(@Body Map<String, Object> parameters);

    //　医生签名
    @POST("api3/v1/doctor/protocol/set")
    Observable<HttpResponse<Object>> setSign(@Body Map<String, Object> parameters);

    //获取视频介绍页
    @POST("api3/v1/order/getInquiryInfo/{id}")
    Observable<HttpResponse<IntroduceDetailBean>> getIntroduceDetail(@Path("id") Integer id);

    /**
     * The id is substituted into the path; Retrofit URL-encodes path values by default and throws
     * IllegalArgumentException when a path argument is null, which a boxed Integer allows.
     * getIntroduceDetail above has the same constraint.
     */
    @POST("api3/v1/order/getOrderDetail/{id}")
    Observable<HttpResponse<OrderDetailBean>> getOrderDetail(@Path("id") Integer id);

    /**
     * Triggers the videoCall push endpoint; the request carries only the map body and the typed
     * result is unused beyond the wrapper.
     */
    @POST("api3/v1/inquiry/videoCall/push")
    Observable<HttpResponse<Object>> pushVideoCall(@Body Map<String, Object> parameters);

    //拨打助手电话
    @POST("api3/v1/doctor/call-assistant")
    Observable<HttpResponse<Object>> callAssistant(@Body Map<String, Object> parameters);

    //助手完成沟通
    @POST("api3/v1/inquiry/assistant/setReply/{inquiryId}")
    Observable<HttpResponse<Object>> assistantSetReply(@Path("inquiryId") Integer inquiryId);


    /**
     * Fetches MedicineListBean items from the medicine group, while getMedicineListByName below
     * queries a different endpoint under inquiry/medicine and returns MedicineNameBean instead.
     */
    @POST("api3/v1/medicine/list")
    Observable<HttpResponse<List<MedicineListBean>>> getMedicineList(@Body Map<String, Object> parameters);

    /**
     * Returns MedicineNameBean rather than MedicineListBean, so results from the two medicine
     * lookups cannot share one list type.
     */
    @POST("api3/v1/inquiry/medicine/getList")
    Observable<HttpResponse<List<MedicineNameBean>>> getMedicineListByName(@Body Map<String, Object> parameters);

    /**
     * Posts a transfer-out request under the caseHistory group; the Object payload means success
     * is read from the wrapper alone.
     */
    @POST("api3/v1/caseHistory/transferOut/request")
    Observable<HttpResponse<Object>> startReform(@Body Map<String, Object> parameters); //发起转出申请

    /**
     * Confirm, refuse and cancel for appointments are three separate endpoints with the same Map
     * body and Object payload, so one call site can pick among them without changing how the body
     * is built.
     */
    @POST("api3/v1/appointment/doctorConfirm")
    Observable<HttpResponse<Object>> remoteConfirm(@Body Map<String, Object> parameters);

    /**
     * Same body convention as remoteConfirm; only the endpoint differs.
     */
    @POST("api3/v1/appointment/doctorRefuse")
    Observable<HttpResponse<Object>> remoteRefuse(@Body Map<String, Object> parameters);

    /**
     * Uses the appointment patientCancel endpoint even though it is declared alongside the
     * doctor-side actions; the request shape matches the other two.
     */
    @POST("api3/v1/appointment/patientCancel")
    Observable<HttpResponse<Object>> remoteCancel(@Body Map<String, Object> parameters);

    //查询设置时间的患者列表
    @POST("api3/v1/appointment/timeSet/doctor/getTimeSetPatientList")
    Observable<HttpResponse<List<RemoteTimeListBean>>> getTimeSetPatientList(@Body Map<String, Object> parameters);

    //远程附送 - 获取统计数目
    @POST("api3/v1/appointment/doctor/getCount")
    Observable<HttpResponse<RemoteCountBean>> getRemoteCount(@Body Map<String, Object> parameters);

    /**
     * Each entry in the header map becomes a request header; Retrofit throws
     * IllegalArgumentException if the map, a key or a value is null. getRemoteToWaitList below
     * takes headers the same way, while the history and pending lists send only a body.
     */
    @POST("api3/v1/appointment/doctor/servingList")
    Observable<HttpResponse<List<RemoteOrderListBean>>> getRemoteToProgramList(@HeaderMap Map<String, String> header, @Body Map<String, Object> parameters);

    //远程附送 - 待会诊
    @POST("api3/v1/appointment/doctor/waitingList")
    Observable<HttpResponse<List<RemoteOrderListBean>>> getRemoteToWaitList(@HeaderMap Map<String, String> header, @Body Map<String, Object> parameters);

    //远程附送 - 会诊记录
    @POST("api3/v1/appointment/doctor/historyList")
    Observable<HttpResponse<List<RemoteOrderListBean>>> getRemoteServiceHistoryList(@Body Map<String, Object> parameters);

    //远程附送 - 待授权
    @POST("api3/v1/appointment/doctor/pendingList")
    Observable<HttpResponse<List<RemoteCheckBean>>> getRemoteCheckList(@Body Map<String, Object> parameters);


    /**
     * Returns ReferToBean items from the outpatient allow list endpoint under the doctor group.
     */
    @POST("api3/v1/doctor/outpatient/allow/list")
    Observable<HttpResponse<List<ReferToBean>>> getReferToList(@Body Map<String, Object> parameters);

    //获取诊所列表
    @POST("api3/v1/treatment/getListByDoctor")
    Observable<HttpResponse<List<TreatmentBean>>> getTrmtListByDoctor(@Body Map<String, Object> parameters);

    /**
     * Posts to caseHistory/convert and binds the reply to DataBaseId, a type from the im support
     * package rather than a caseHistory bean.
     */
    @POST("api3/v1/caseHistory/convert")
    Observable<HttpResponse<DataBaseId>> getDataBaseId(@Body Map<String, Object> parameters);

    //诊所 - 添加诊所
    @POST("api3/v1/doctor/addParkinsondbTrmt")
    Observable<HttpResponse<Object>> addParkinsondbTrmt(@Body Map<String, Object> parameters);

    //诊所 - 更新诊所
    @POST("api3/v1/doctor/updateParkinsondbTrmt")
    Observable<HttpResponse<Object>> updateParkinsondbTrmt(@Body Map<String, Object> parameters);

    //诊所 - 归档诊所
    @POST("api3/v1/doctor/archivedParkinsondbTrmt")
    Observable<HttpResponse<Object>> archivedParkinsondbTrmt(@Body Map<String, Object> parameters);

    //诊所 - 删除诊所
    @POST("api3/v1/doctor/deleteParkinsondbTrmt")
    Observable<HttpResponse<Object>> deleteParkinsondbTrmt(@Body Map<String, Object> parameters);

    //获取整个电子病历的详细内容
    @POST("api3/v1/caseHistory/electronic/case/info")
    Observable<HttpResponse<TreatmentAllBean>> getAllTreatmentDetail(@Body Map<String, Object> parameters);

    //患者 - 自建患者
    @POST("api3/v1/caseHistory/createMyPatient")
    Observable<HttpResponse<VisitPatient>> createParkinsondbPatientNew(@Body Map<String, Object> parameters);

    //患者 - 更新患者基本信息
    @POST("api3/doctor/updateParkinsondbPatient")
    Observable<HttpResponse<Object>> updateParkinsondbPatient(@Body Map<String, Object> parameters);

    //帕金森_二次隨訪_患者數據中心病例分數數據提交上傳服務器
    @POST("api3/v1/caseHistory/scaleEvaluate/save")
    Observable<HttpResponse<Integer>> addScaleEvaluate(@Body Map<String, Object> parameters);

    //帕金森_二次隨訪_患者數據中心分數列表刪除服務
    @POST("api3/v1/caseHistory/scaleEvaluate/delete")
    Observable<HttpResponse<Object>> deleteScaleEvaluate(@Body Map<String, Object> parameters);

    //获取患者标签
    @POST
    Observable<HttpResponse<List<PatientTagData>>> getPatientTagList(@Url String url);

    //下载文件
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    //问诊回复
    @POST("api3/v1/inquiry/doctor/setReply")
    Observable<HttpResponse<Object>> setReply(@Body Map<String, Object> parameters);

    /**
     * Posts to the account doctor-delete endpoint; only the HttpResponse wrapper is meaningful,
     * since the payload is typed Object.
     */
    @POST("api3/v1/account/doctor-delete")
    Observable<HttpResponse<Object>> accountPatientDelete(@Body Map<String, Object> parameters);


    /**
     * Lists PersonalPatientListBean entries from the special/doctor group, the same group that
     * serves getPrivateDoctorDetail below.
     */
    @POST("api3/v1/special/doctor/getMyPrivatePatientList")
    Observable<HttpResponse<List<PersonalPatientListBean>>> getMyPrivatePatientList(@Body Map<String, Object> parameters);


    //专属 - 获取指定的内容
    @POST("api3/v1/special/doctor/getPrivateDoctorDetail")
    Observable<HttpResponse<PrivateDoctorOrderDetailBean>> getPrivateDoctorDetail(@Body Map<String, Object> parameters);


    /**
     * The method name says note while the endpoint is myPatient/addAlias; the request is a plain
     * Map body with an Object payload.
     */
    @POST("api3/v1/caseHistory/myPatient/addAlias")
    Observable<HttpResponse<Object>> updatePatientNote(@Body Map<String, Object> parameters);

    /**
     * Adds video time through the inquiry assistant group; extend below posts to the sibling
     * addExtend endpoint with the same body and result shape.
     */
    @POST("api3/v1/inquiry/assistant/addVideoTime")
    Observable<HttpResponse<Object>> addVideoTime(@Body Map<String, Object> parameters);

    /**
     * Posts to assistant/addExtend with the same shape as addVideoTime; the two differ only in
     * endpoint.
     */
    @POST("api3/v1/inquiry/assistant/addExtend")
    Observable<HttpResponse<Object>> extend(@Body Map<String, Object> parameters);

    //问题 - 发送介绍页
    @POST("api3/v1/inquiry/assistant/sendVideoIntroduce/{inquiryId}")
    Observable<HttpResponse<Object>> sendIntroduce(@Path("inquiryId") Integer inquiryId);

    /**
     * Sends the body to the doctor idCard/verify endpoint; success or failure is read from the
     * wrapper, since the payload is typed Object.
     */
    @POST("api3/v1/doctor/idCard/verify")
    Observable<HttpResponse<Object>> checkIdNumber(@Body Map<String, Object> parameters);

    /**
     * Adds a diagnosis under the inquiry/doctor group, next to setReply and submit, which share
     * that prefix.
     */
    @POST("api3/v1/inquiry/doctor/addDiagnose")
    Observable<HttpResponse<Object>> addDiagnose(@Body Map<String, Object> parameters);

    /**
     * Posts to the applet replyNotice endpoint with the usual Map body and Object payload.
     */
    @POST("api3/v1/applet/replyNotice")
    Observable<HttpResponse<Object>> appletReplyNotice(@Body Map<String, Object> parameters);

    /**
     * Uses the api2 prefix rather than api3; both resolve against the same base URL, so the
     * version lives only in this relative path.
     */
    @POST("api2/followup/doctor/delete")
    Observable<HttpResponse<Object>> followDelete(@Body Map<String, Object> parameters);

    //获取常用语
    @POST("api3/v1/doctor/common-word/list")
    Observable<HttpResponse<List<CommonWordBean>>> getCommonWordList(@Body Map<String, Object> parameters);

    // 添加常用语
    @POST("api3/v1/doctor/common-word/add")
    Observable<HttpResponse<Object>> addCommonWord(@Body Map<String, Object> parameters);

    // 删除常用语
    @POST("api3/v1/doctor/common-word/del/{id}")
    Observable<HttpResponse<Object>> delCommonWord(@Path("id") int id);

    /**
     * 预诊单
     */
    //预诊单 - 患者信息详情
    @POST("api3/v1/caseHistory/myPatientDetail")
    Observable<HttpResponse<PatientDetailData>> getPatientDetailData(@Body Map<String, Object> parameters);

    //预诊单 - 预诊单列表
    @POST("api3/v1/caseHistory/myPatient/list")
    Observable<HttpResponse<List<PatientDetailData>>> getMyPatientList(@Body Map<String, Object> parameters);

    /**
     * Deletes a patient from the myPatient group that also serves getMyPatientList and
     * myPatientUpdate, which use the same Map body convention.
     */
    @POST("api3/v1/caseHistory/myPatient/delete")
    Observable<HttpResponse<Object>> deletePatient(@Body Map<String, Object> parameters);

    /**
     * Updates through myPatient/update; the Object payload means callers learn the outcome from
     * the wrapper only.
     */
    @POST("api3/v1/caseHistory/myPatient/update")
    Observable<HttpResponse<Object>> myPatientUpdate(@Body Map<String, Object> parameters);

    /**
     * The module argument fills the path segment, so the body is empty and each module number
     * yields a different URL; a null Integer makes Retrofit throw before sending.
     */
    @POST("api3/v1/question/getQuestionList/{module}")
    Observable<HttpResponse<List<QuestionBean>>> getDiagnosisQuestionList(@Path("module") Integer module);

    /**
     * Reads the doctor's sign state from the meetingplace group as DoctorSignData, while
     * saveRecord above writes a sign record in the same group and returns a Boolean.
     */
    @POST("api3/v1/meetingplace/select/is/sign")
    Observable<HttpResponse<DoctorSignData>> getMeetingDoctorSign(@Body Map<String, Object> parameters);

    /**
     * snm
     */
    //帕金森_二次隨訪_患者最新snm數據列表(含指標數據)
    @POST("api3/v1/diary/allSnmList")
    Observable<HttpResponse<List<SNMListData>>> allSnmList(@Body Map<String, Object> parameters);

    //帕金森_二次隨訪_患者最新數據列表(含指標數據)
    @POST("api3/v1/diary/allDbsList")
    Observable<HttpResponse<List<DBSListData>>> allDbsList(@Body Map<String, Object> parameters);

    //帕金森_二次隨訪_獲取VNS評分數據
    @POST("api3/v1/diary/allVnsList")
    Observable<HttpResponse<List<VNSListData>>> allVnsList(@Body Map<String, Object> parameters);

    //帕金森_二次隨訪_獲取DBS圖表數據
    @POST("api2/diary/getDbsChartData")
    Observable<HttpResponse<DbsRecordBean>> getDbsChartData(@Body Map<String, Object> parameters);

    /**
     * doctorId is a String here, unlike the int used by getDoctorInfo, so a null value is possible
     * and makes Retrofit throw when it builds the path.
     */
    @POST("api3/v1/packageOrder/doctorList/{doctorId}")
    Observable<HttpResponse<List<PackageOrderDoctorListBean>>> getPackageOrderDoctorList(@Path("doctorId") String doctorId);

    /**
     * Returns a single IncomeBean summary from the billing group, while the list endpoints below
     * return collections.
     */
    @POST("api3/v1/billing/income")
    Observable<HttpResponse<IncomeBean>> income(@Body Map<String, Object> parameters);

    /**
     * Returns DoctorBillListBean items, the same element type as getBillDetail, so one list
     * adapter can show both income entries and cycle details.
     */
    @POST("api3/v1/billing/income/list")
    Observable<HttpResponse<List<DoctorBillListBean>>> getIncomeList(@Body Map<String, Object> parameters);

    /**
     * Lists settlement cycles as SettlementBillBean; getBillDetail below fetches the entries for a
     * cycle under the sibling cycle/detail path.
     */
    @POST("api3/v1/billing/cycle/list")
    Observable<HttpResponse<List<SettlementBillBean>>> getSettlementBillList(@Body Map<String, Object> parameters);

    /**
     * Reuses DoctorBillListBean for the entries of one billing cycle, matching the type returned
     * by getIncomeList.
     */
    @POST("api3/v1/billing/cycle/detail")
    Observable<HttpResponse<List<DoctorBillListBean>>> getBillDetail(@Body Map<String, Object> parameters);

    //预诊单 - 问题列表
    @POST("api2/followup/getInquiryList")
    Observable<HttpResponse<List<InquiryList>>> getInquiryList(@Body Map<String, Object> parameters);

    //随访 - 问题列表
    @POST("api2/followup/getQuestionList")
    Observable<HttpResponse<List<QuestionList>>> getQuestionList(@Body Map<String, Object> parameters);

    /**
     * The final path segment is fixed in the annotation rather than bound with Path, so every call
     * hits the same URL and all variable input travels in the body.
     */
    @POST("api2/inquiry/patient/getInquiryDetail/2")
    Observable<HttpResponse<InquiryOrderDetailBean>> getInquiryOrderDetail(@Body Map<String, Object> parameters);

    //    预诊单 - 随访列表
    @POST("api2/followup/doctor/getList")
    Observable<HttpResponse<List<FollowUpBean>>> getList(@Body Map<String, Object> parameters);

    //预诊单 - 随访记录摘要数量
    @POST("api2/followup/getSummaryCount")
    Observable<HttpResponse<SummaryCount>> getSummaryCount(@Body Map<String, Object> parameters);

    /**
     * Uses the api2 followup patient path while the list and add calls use the doctor path, so the
     * source of follow-up data differs by endpoint, not by base URL.
     */
    @POST("api2/followup/patient/getDetail")
    Observable<HttpResponse<FollowupDetail>> getFollowupDetail(@Body Map<String, Object> parameters);

    /**
     * Adds a follow-up through the api2 doctor path; followDelete above removes through the
     * sibling delete path of the same group.
     */
    @POST("api2/followup/doctor/add")
    Observable<HttpResponse<Object>> setAdd(@Body Map<String, Object> parameters);

    /**
     * Returns DiaryList entries from the api2 followup group, alongside the inquiry and question
     * lists declared above.
     */
    @POST("api2/followup/getDiaryList")
    Observable<HttpResponse<List<DiaryList>>> getDiaryList(@Body Map<String, Object> parameters);

    /**
     * 患者管理 首诊量表
     */

    //帕金森量表
    @POST("api3/v1/scale/setPatientInfo")
    Observable<HttpResponse<AssesPatientInfo>> setPatientInfo(@Body Map<String, Object> parameters);

    //帕金森量表
    @POST("api3/v1/scale/getAnswerDetailByDoctor")
    Observable<HttpResponse<AssesAnswerDetail>> getAnswerDetail(@Body Map<String, Object> parameters);

    //帕金森量表
    @POST("api3/v1/scale/getAnswerList")
    Observable<HttpResponse<List<AssesAnswerList>>> getAnswerList(@Body Map<String, Object> parameters);

    //帕金森量表
    @POST("api3/v1/scale/getCategoryList")
    Observable<HttpResponse<List<AssesTypeBean>>> getCategoryList(@Body Map<String, Object> parameters);

    //帕金森量表
    @POST("api3/v1/scale/getDoctorScaleList")
    Observable<HttpResponse<List<AssesTypeBean>>> getDoctorScaleList(@Body Map<String, Object> parameters);

    //帕金森量表
    @POST("api3/v1/scale/getPatientScaleList")
    Observable<HttpResponse<List<AssesTypeBean>>> getPatientScaleList(@Body Map<String, Object> parameters);

    //帕金森量表
    @POST("api3/v1/scale/getPatientRecordSize")
    Observable<HttpResponse<List<AssesCountBean>>> getPatientRecordSize(@Body Map<String, Object> parameters);

    //帕金森量表
    @POST("api3/v1/scale/getDoctorRecordSize")
    Observable<HttpResponse<List<AssesCountBean>>> getDoctorRecordSize(@Body Map<String, Object> parameters);

    //帕金森量表
    @POST("api3/v1/scale/getDoctorRecordByModule")
    Observable<HttpResponse<JsonObject>> getDoctorRecordByModule(@Body Map<String, Object> parameters);

    //帕金森量表
    @POST("api3/v1/scale/setAnswer")
    Observable<HttpResponse<AnswerResult>> setAnswer(@Body Map<String, Object> parameters);

    //首诊量表 - 首诊历史记录的列表
    @POST("api3/v1/scale/doctor/getAllRecord")
    Observable<HttpResponse<List<DoctorAllRecordBean>>> getDoctorAllRecord(@Body Map<String, Object> parameters);

    /**
     * Binds to ScreenMainData, the same type that getScreenDetail returns, so operation and
     * screening details can share one screen model.
     */
    @POST("api3/v1/caseHistory/operationRecord/details")
    Observable<HttpResponse<ScreenMainData>> getOperationDetail(@Body Map<String, Object> parameters);

    /**
     * 手术筛查
     */
    //手术筛查
    @POST("api3/v1/caseHistory/toEvaluate")
    Observable<HttpResponse<Object>> OperationToEvaluate(@Body Map<String, Object> parameters);

    //手术筛查
    @POST("api3/v1/caseHistory/screening/details")
    Observable<HttpResponse<ScreenMainData>> getScreenDetail(@Body Map<String, Object> parameters);

    //帕金森量表
    @POST("api3/v1/scale/getDiagnoseModuleList")
    Observable<HttpResponse<List<ScaleGetDiagnoseModuleBean>>> scaleGetDiagnoseModuleList(@Body Map<String, Object> parameters);

    /**
     * 问诊
     */
    //问诊 - 发送优惠券列表
    @POST("api3/v1/coupon/doctor/list")
    Observable<HttpResponse<List<CouponBean>>> getCouponList(@Body Map<String, Object> parameters);

    //问诊 - 查看发送优惠券列表
    @POST("api3/v1/coupon/doctor/send/list")
    Observable<HttpResponse<List<CouponRecordBean>>> getCouponRecordList(@Body Map<String, Object> parameters);

    //问诊 - 发送优惠券给患者
    @POST("api3/v1/coupon/doctor/send")
    Observable<HttpResponse<Object>> sendCoupon(@Body Map<String, Object> parameters);

    /**
     * Posts to the cloud-classroom register endpoint and receives a String payload, whatever the
     * method name suggests.
     */
    @POST("api3/v1/doctor/cloud-classroom/register")
    Observable<HttpResponse<String>> getInfoEncryption(@Body Map<String, Object> parameters);

    /**
     * getMedicineStatus and checkStatus below share the same endpoint, body type and String
     * result, so either produces an identical request.
     */
    @POST("api3/v1/medicine/getStatus")
    Observable<HttpResponse<String>> getMedicineStatus(@Body Map<String, Object> parameters);

    /**
     * Same path and signature as getMedicineStatus; a change to one leaves the other on the old
     * definition.
     */
    @POST("api3/v1/medicine/getStatus")
    Observable<HttpResponse<String>> checkStatus(@Body Map<String, Object> parameters);

    /**
     * Posts to prescription/preview and returns an Integer payload, the same result type as
     * sendPrescription and sendPrescriptionEditSend.
     */
    @POST("api3/v1/prescription/preview")
    Observable<HttpResponse<Integer>> submitPrescription(@Body Map<String, Object> parameters);

    /**
     * Combines a header map with a path-bound id and has no Body, so Retrofit sends this POST with
     * an empty request body; a null id or any null header entry makes it throw.
     */
    @POST("api3/v1/prescription/getDetail/{prescriptionId}")
    Observable<HttpResponse<PrescriptionDetail>> getPrescriptionDetail(@HeaderMap Map<String, String> headerMap, @Path("prescriptionId") Integer prescriptionId);

    /**
     * 查询处方列表
     */
    @POST("api3/v1/prescription/getDoctorList")
    Observable<HttpResponse<List<PrescriptionListBean>>> getPrescriptionList(@Body Map<String, Object> parameters);

    /**
     * 查询问诊信息
     */
    @POST("api3/v1/inquiry/getInquiryInfoByInquiryId")
    Observable<HttpResponse<InquiryInfoBean>> getInquiryInfoByInquiryId(@Body Map<String, Object> parameters);

    /**
     * Posts to the prescription medicine check endpoint and returns an Integer whose meaning is
     * defined by the server.
     */
    @POST("api3/v1/prescription/medicine/check")
    Observable<HttpResponse<Integer>> checkMedicineNum(@Body Map<String, Object> parameters);

    /***
     * 查询主要诊断
     */
    @POST("api3/v1/prescription/disease/search")
    Observable<HttpResponse<List<DiseaseInfo>>> getDiseaseAll(@Body Map<String, Object> parameters);

    //患者疾病分组列表
    @POST("api3/v1/scsServicePack/userDiseaseGroup/list")
    Observable<HttpResponse<List<List<String>>>> getDiseaseGroupList(@Body Map<String, Object> parameters);

    //患者疾病列表
    @POST("api3/v1/scsServicePack/userDisease/list")
    Observable<HttpResponse<List<String>>> getDiseaseList(@Body Map<String, Object> parameters);



    //患者 - 姓名查重服务
    @POST("api3/v1/caseHistory/checkName")
    Observable<HttpResponse<CheckNameBean>> checkName(@Body Map<String, Object> parameters);

    /**
     * Posts to caseHistory/check/legitimacy and returns an Integer, like the image and postscript
     * calls that follow.
     */
    @POST("api3/v1/caseHistory/check/legitimacy")
    Observable<HttpResponse<Integer>> checkRefer(@Body Map<String, Object> parameters);

    /**
     * Updates image details under caseHistory and returns an Integer, matching imageDelete and
     * imageSave below.
     */
    @POST("api3/v1/caseHistory/update/image/details")
    Observable<HttpResponse<Integer>> updateImageDetail(@Body Map<String, Object> parameters);

    //患者 - 删除图片
    @POST("api3/v1/caseHistory/image/delete")
    Observable<HttpResponse<Integer>> imageDelete(@Body Map<String, Object> parameters);
    //患者 - 保存图片
    @POST("api3/v1/caseHistory/image/save")
    Observable<HttpResponse<Integer>> imageSave(@Body Map<String, Object> parameters);

    /**
     * Saves a postscript under caseHistory; the method name says remark while the endpoint says
     * postscript.
     */
    @POST("api3/v1/caseHistory/postscript/save")
    Observable<HttpResponse<Integer>> remarkSave(@Body Map<String, Object> parameters);

    //创建并关联记录
    @POST("api3/v1/caseHistory/createAndRelate")
    Observable<HttpResponse<CreateBean>> createParkinsondbPatient(
            @Body Map<String, Object> parameters);

    /**
     * 转诊申请
     */
    //转诊 - 接收转诊
    @POST("api3/v1/caseHistory/applicant/adopt")
    Observable<HttpResponse<ReferDataId>> applyAgree(
            @Body Map<String, Object> parameters);

    //转诊 - 拒绝转诊
    @POST("api3/v1/caseHistory/applicant/reject")
    Observable<HttpResponse<Object>> applyRefuse(
            @Body Map<String, Object> parameters);

    //转诊 - 转诊历史
    @POST("api3/v1/caseHistory/applicant/list")
    Observable<HttpResponse<List<ReformHistoryBean>>> getApplicantList(
            @Body Map<String, Object> parameters);

    //转诊 - 转诊信息
    @POST("api3/v1/caseHistory/diagnosis/history")
    Observable<HttpResponse<ReformHistoryList>> getReformHistory(
            @Body Map<String, Object> parameters);

    //转诊 - 转诊信息
    @POST("api3/v1/caseHistory/select/turn/caseInfo")
    Observable<HttpResponse<TreatmentAllBean>> getReformHistoryDetail(
            @Body Map<String, Object> parameters);

    /**
     * 图片
     */
    @POST("api3/v1/caseHistory/resource/add")
    Observable<HttpResponse<Object>> uploadImageOrVideo(
            @Body Map<String, Object> parameters);

    /**
     * Removes a resource under caseHistory/resource; uploadImageOrVideo adds and
     * updateImageOrVideo edits through the same resource group with the same Map body.
     */
    @POST("api3/v1/caseHistory/resource/delete")
    Observable<HttpResponse<Object>> deleteImageOrVideo(
            @Body Map<String, Object> parameters);

    /**
     * Completes the add, delete and update trio for caseHistory resources, each returning only the
     * wrapper because the payload is typed Object.
     */
    @POST("api3/v1/caseHistory/resource/update")
    Observable<HttpResponse<Object>> updateImageOrVideo(
            @Body Map<String, Object> parameters);

    /**
     * patientId is a String filled into the path, so a null value makes Retrofit throw; the method
     * name is kept exactly as it is spelled.
     */
    @POST("api3/v1/picture/getPatientPicture/{patientId}")
    Observable<HttpResponse<List<PictureBean>>> pictureGetPaitientPicture(@Path("patientId") String patientId);

    //患者信息
    @POST("api3/v1/patient/getUserDetail/{patientId}")
    Observable<HttpResponse<PatientUserDetailBean>> getPatientUserDetail(@Path("patientId") String patientId);

    /**
     * 下载文件
     */
    @GET
    Call<ResponseBody> downloadUpdateFile(@Url String fileUrl);
}
