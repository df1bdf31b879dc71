/*
 * Declares the diary and questionnaire read calls for Retrofit. Each method POSTs the params map
 * as the body, sends the header map as headers and returns an Observable that emits the parsed
 * HttpResponse once subscribed. Payloads range from lists of answer or diary beans to a count map
 * and single Snm and Vns beans.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import com.torvitor.network.HttpResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface DiaryApi {
    @POST("api2/question/getAnswerList")
    Observable<HttpResponse<List<AnswerListBean>>> getAnswerList(@HeaderMap Map<String, String> header,
                                                                 @Body Map<String, Object> params);

    @POST("api2/diary/app/getDiaryList")
    Observable<HttpResponse<List<DiaryListBean>>> getDiaryList(@HeaderMap Map<String, String> header,
                                                               @Body Map<String, Object> params);

    /**
     * The payload is a map from string keys to Integer counts. Lookup of a missing key yields
     * null, so unboxing it to int without a check throws NullPointerException.
     */
    @POST("api2/question/getRecordSize")
    Observable<HttpResponse<Map<String, Integer>>> getRecordSize(@HeaderMap Map<String, String> header,
                                                                              @Body Map<String, Object> params);

    /**
     * Returns one DiarySnmBean rather than a list, unlike getDiaryList; getVnsDiaryList follows
     * the same single-bean pattern.
     */
    @POST("api3/diary/getSnmDiaryList")
    Observable<HttpResponse<DiarySnmBean>> getSnmDiaryList(@HeaderMap Map<String, String> header,
                                                                  @Body Map<String, Object> params);


    @POST("api3/diary/getVnsDiaryList")
    Observable<HttpResponse<DiaryVnsBean>> getVnsDiaryList(@HeaderMap Map<String, String> header,
                                                           @Body Map<String, Object> params);
}
