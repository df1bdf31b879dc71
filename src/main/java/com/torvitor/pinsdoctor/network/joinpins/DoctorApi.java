/*
 * Retrofit endpoints for doctor notices, profile and detail settings, patient lookup, case-history
 * deletion, feedback and tele-report parsing. Relative paths resolve against the shared APIService
 * base URL that NetEnv maps to this interface, while the two tele-report methods give absolute
 * URLs, which Retrofit uses in place of the base URL. Most calls wrap their data in HttpResponse;
 * the tele-report calls return TeleReportBean directly, so they do not fit BaseManager.executeRx,
 * which expects an HttpResponse observable.
 */
package com.torvitor.pinsdoctor.network.joinpins;

import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.component.home.business.NoticeBean;
import com.torvitor.pinsdoctor.component.home.business.UserProfile;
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
     * Delegates to APIService.baseUrl(); NetEnv also stores that value for this class.
     */
    static String baseUrl() {
        return APIService.baseUrl();
    }

    /**
     * 获取未读消息总数
     *
     * @param header header
     * @return unreadNumber
     */
    @POST("api3/v1/common/notice/getUnreadCount")
    Observable<HttpResponse<Integer>> getUnreadNoticeSize(@HeaderMap Map<String, String> header);


    /**
     * Notice list request; the keys of the body map are chosen by the caller.
     */
    @POST("api3/v1/common/getNoticeList")
    Observable<HttpResponse<List<NoticeBean>>> getNoticeList(@HeaderMap Map<String, String> header, @Body Map<String, Object> request);


    /**
     * 设置医生信息
     */
    @POST("api3/v1/doctor/setDoctorDetail")
    Observable<HttpResponse<Object>> setDoctorDetail(@Body Map<String, Object> request);

    /**
     * 删除电子健康信息本地数据库id
     *
     * @param header header
     */
    @POST("api3/v1/caseHistory/delete")
    Observable<HttpResponse<Object>> removeDatebaseId(@HeaderMap Map<String, String> header, @Body Map<String, Object> request);


    @POST("https://api-gateway.example/api/parser/getTeleReport")
    Observable<TeleReportBean> getTeleReport(@HeaderMap Map<String, String> header, @Body Map<String, Object> request);

    /**
     * Same request shape as getTeleReport but sent to a fixed local-network address.
     */
    @POST("http://192.168.1.108:12307/getTeleReport")
    Observable<TeleReportBean> getTeleReportTest(@HeaderMap Map<String, String> header, @Body Map<String, Object> request);


    /**
     * 通过患者基本信息查找患者basic_info_id集合
     */
    @POST("api3/v1/caseHistory/filterByPatientInfo")
    Observable<HttpResponse<List<VisitPatient>>> findDetailPatient(@HeaderMap Map<String, String> header, @Body Map<String, Object> request);

    @POST("api3/v1/common/setNoticeRead")
    Observable<HttpResponse<Object>> setNoticeRead(@HeaderMap Map<String, String> header, @Body Map<String, Object> request);


    /**
     * 获取用户的全部profile
     */
    @POST("api3/v1/scheme/getProfileList")
    Observable<HttpResponse<List<UserProfile>>> getProfileList(@Body Map<String, Object> request);


    /**
     * setProfile sends a header map, while getProfileList and setDoctorDetail send only a body.
     */
    @POST("api3/v1/scheme/setProfile")
    Observable<HttpResponse<Object>> setProfile(@HeaderMap Map<String, String> header, @Body Map<String, Object> request);


    /**
     * 意见反馈
     */
    @POST("api3/v1/common/feedback/add")
    Observable<HttpResponse<Object>> addFeedback(@HeaderMap Map<String, String> header, @Body Map<String, Object> request);

}
