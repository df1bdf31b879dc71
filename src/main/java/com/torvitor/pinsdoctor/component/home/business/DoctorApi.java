/*
 * Declares the doctor-side Retrofit calls: login, profile and assistant lookups, notices, patient
 * and case-history lists, feedback and report fetches. Most methods take a header map and a params
 * body and POST relative to the client's base URL, getting back an HttpResponse wrapper. Some take
 * only a body and one takes only headers. getTeleReport uses a full URL and returns its bean
 * unwrapped. Each call is a cold Observable, so nothing is sent until it is subscribed.
 */
package com.torvitor.pinsdoctor.component.home.business;

import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.component.doctor.collect.business.CollectBean;
import com.torvitor.pinsdoctor.component.patient.business.CreateBean;
import com.torvitor.pinsdoctor.component.patient.business.MyNewPatient;
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient;
import com.torvitor.pinsdoctor.component.patient.remotectrl.business.TeleReportBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface DoctorApi {

    /**
     * Takes no header map, so the login request carries no per-call headers and the params body
     * alone identifies the doctor; the reply is parsed into DoctorLoginBean.
     */
    @POST("api3/user/doLogin/doctor")
    Observable<HttpResponse<DoctorLoginBean>> login(@Body Map<String, Object> params);

    /**
     * 反馈意见
     */
    @POST("api3/common/feedback/add")
    Observable<HttpResponse<Object>> addFeedback(@HeaderMap Map<String, String> header,
                                                     @Body Map<String, Object> params);


    /**
     * Posts to a cancel path that is separate from removeDatebaseId, which posts to
     * caseHistory/delete; the endpoint, not the method name, sets which server action runs.
     */
    @POST("api2/doctor/cancel/setDatebaseId")
    Observable<HttpResponse<Object>> deleteDatebaseId(@HeaderMap Map<String, String> header,
                                                 @Body Map<String, Object> params);

    @POST("api2/doctor/deletePatient")
    Observable<HttpResponse<Object>> deletePatient(@HeaderMap Map<String, String> header,
                                                 @Body Map<String, Object> params);

    /**
     * Both this call and findVisitPatient return a List of VisitPatient from different caseHistory
     * paths, so callers can share list handling while the server applies different selection.
     */
    @POST("api3/caseHistory/filterByPatientInfo")
    Observable<HttpResponse<List<VisitPatient>>> findDetailPatient(@HeaderMap Map<String, String> header,
                                                                           @Body Map<String, Object> params);

    @POST("api3/caseHistory/medicalRecord/list")
    Observable<HttpResponse<List<VisitPatient>>> findVisitPatient(@HeaderMap Map<String, String> header,
                                                                           @Body Map<String, Object> params);

    /**
     * 获取助手
     */
    @POST("api2/common/getProfileList")
    Observable<HttpResponse<List<UserProfile>>> getAssistantProfileList(@HeaderMap Map<String, String> header,
                                                                @Body Map<String, Object> params);

    /**
     * Uses an article path even though it is declared here; the result is bound to CollectBean
     * from the collect package.
     */
    @POST("api2/article/getCollectionList")
    Observable<HttpResponse<List<CollectBean>>> getCollectionList(@HeaderMap Map<String, String> header,
                                                                  @Body Map<String, Object> params);

    @POST("api2/common/getNoticeList")
    Observable<HttpResponse<List<NoticeBean>>> getNoticeList(@HeaderMap Map<String, String> header,
                                                             @Body Map<String, Object> params);

    /**
     * Sends no header map, only the params body.
     */
    @POST("api2/doctor/getAllPatientList")
    Observable<HttpResponse<List<MyNewPatient>>> getPatientList(@Body Map<String, Object> params);

    /**
     * Uses the same path as getAssistantProfileList but sends no header map, so the two calls
     * differ only in per-call headers.
     */
    @POST("api2/common/getProfileList")
    Observable<HttpResponse<List<UserProfile>>> getProfileList(@Body Map<String, Object> params);

    /**
     * Has no body parameter, so Retrofit sends this POST with an empty body. Its path starts with
     * api instead of api2 or api3.
     */
    @POST("api/common/getUnreadNoticeSize")
    Observable<HttpResponse<Integer>> getUnreadNoticeSize(@HeaderMap Map<String, String> header);

    /**
     * The path is a full URL, so Retrofit sends this request there and not to the base URL. The
     * reply is parsed straight into TeleReportBean with no HttpResponse wrapper, so callers must
     * not unwrap it.
     */
    @POST("https://service.example/api/parser/getTeleReport")
    Observable<TeleReportBean> getTeleReport(@HeaderMap Map<String, String> header,
                                             @Body Map<String, Object> params);


    @POST("http://192.168.1.108:12307/getTeleReport")
    Observable<TeleReportBean> getTeleReportTest(@HeaderMap Map<String, String> header,
                                             @Body Map<String, Object> params);

    /**
     * Returns a CreateBean payload, while the removal calls for the same id return Object.
     */
    @POST("api2/doctor/setDatebaseId")
    Observable<HttpResponse<CreateBean>> setDatebaseId(@HeaderMap Map<String, String> header,
                                              @Body Map<String, Object> params);


    @POST("api2/doctor/setDoctorDetail")
    Observable<HttpResponse<Object>> setDoctorDetail(@HeaderMap Map<String, String> header,
                                                     @Body Map<String, Object> params);

    /**
     * Unlike setDoctorDetail, which returns Object, this call yields a parsed DoctorDetail.
     */
    @POST("api2/doctor/setLoginInfo")
    Observable<HttpResponse<DoctorDetail>> setLoginInfo(@HeaderMap Map<String, String> header,
                                                        @Body Map<String, Object> params);

    /**
     * Uses the api3 prefix while getNoticeList uses api2, so the notice calls do not share one
     * base path.
     */
    @POST("api3/common/setNoticeRead")
    Observable<HttpResponse<Object>> setNoticeRead(@HeaderMap Map<String, String> header,
                                                   @Body Map<String, Object> params);

    @POST("api2/common/setProfile")
    Observable<HttpResponse<Object>> setProfile(@HeaderMap Map<String, String> header,
                                                @Body Map<String, Object> params);

    @POST("api3/caseHistory/delete")
    Observable<HttpResponse<Object>> removeDatebaseId(@HeaderMap Map<String, String> header,
                                                       @Body Map<String, Object> params);
}
