/*
 * Retrofit interface declaring five POST endpoints: two list patient or doctor pictures, and three
 * add, update or delete doctor pictures. Each call takes a header map and a body map, which the
 * Retrofit instance's converter serializes (Gson when created through RetrofitTools). Each returns
 * an RxJava Observable of HttpResponse.
 */
package com.torvitor.pinsdoctor.network.joinpins;

import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.component.patient.picture.business.PictureBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface PatientPictureApi {

    /**
     * Both list calls decode the response data as a list of PictureBean, and the body map holds
     * whatever keys the caller supplies.
     */
    @POST("api2/picture/getPatientPicture")
    Observable<HttpResponse<List<PictureBean>>> getPatientPicture(@HeaderMap Map<String, String> header,
                                                                  @Body Map<String, Object> map);

    @POST("api2/picture/getDoctorPicture")
    Observable<HttpResponse<List<PictureBean>>> getDoctorPicture(@HeaderMap Map<String, String> header,
                                                                 @Body Map<String, Object> map);

    /**
     * The three write calls leave the response data typed as Object, so callers get no typed
     * result from them.
     */
    @POST("api2/picture/addDoctorPicture")
    Observable<HttpResponse<Object>> addDoctorPicture(@HeaderMap Map<String, String> header,
                                                      @Body Map<String, Object> map);

    @POST("api2/picture/updateDoctorMessage")
    Observable<HttpResponse<Object>> updateDoctorMessage(@HeaderMap Map<String, String> header,
                                                         @Body Map<String, Object> map);

    @POST("api2/picture/deleteDoctorPicture")
    Observable<HttpResponse<Object>> deleteDoctorPicture(@HeaderMap Map<String, String> header,
                                                         @Body Map<String, Object> map);
}
