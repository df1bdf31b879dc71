/*
 * Retrofit endpoints for doctor login, telephone binding and registration, all POSTs relative to
 * the shared APIService base URL and none taking a header map.
 */
package com.torvitor.pinsdoctor.network.joinpins;

import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.component.home.business.DoctorLoginBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Request bodies are untyped maps serialized by the Gson converter, so the field names are chosen
 * by callers.
 */
public interface APIJYService {

    /**
     * Same base URL as APIService; NetEnv registers this interface under that value.
     */
    static String baseUrl() {
        return APIService.baseUrl();
    }

    /**
     * 登录
     */
    @POST("api3/v1/user/doLogin/doctor")
    Observable<HttpResponse<DoctorLoginBean>> login(@Body Map<String, Object> request);

    /**
     * 医生的telephone是否存在
     */
    @POST("api3/v1/user/doctor/telephone/exist/{doctorId}")
    Observable<HttpResponse<Boolean>> doctorTelephoneExist(@Path("doctorId") Integer doctorId);

    /**
     * 绑定写telephone
     */
    @POST("api3/v1/user/bind/doctor/telephone")
    Observable<HttpResponse<Boolean>> bindDoctorTelephone(@Body Map<String, Object> request);

    /**
     * 绑定写telephone登陆
     */
    @POST("api3/v1/user/doLogin/doctor/byTelephone")
    Observable<HttpResponse<DoctorLoginBean>> loginByTelephone(@Body Map<String, Object> request);

    /**
     * 医生注册
     */
    @POST("api3/v1/doctor/only-register/submit")
    Observable<HttpResponse<DoctorLoginBean>> submitRegisterNew(@Body Map<String, Object> request);


}
