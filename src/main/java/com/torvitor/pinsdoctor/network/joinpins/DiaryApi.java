/*
 * Retrofit endpoints that fetch DBS, SNM and VNS diary lists by POST, each sending caller headers
 * and a map body to the shared APIService base URL. The DBS call returns a list of entries, while
 * the SNM and VNS calls each return one bean.
 */
package com.torvitor.pinsdoctor.network.joinpins;

import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.component.patient.diary.business.DiaryListBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.DiarySnmBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.DiaryVnsBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface DiaryApi {

    /**
     * NetEnv registers this interface with the same value, so RetrofitTools resolves it to
     * APIService's host.
     */
    static String baseUrl() {
        return APIService.baseUrl();
    }

    /**
     * DBS日记列表
     */
    @POST("api3/v1/diary/getDbsDiaryList")
    Observable<HttpResponse<List<DiaryListBean>>> getDiaryList(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> req);

    /**
     * SNM日记列表
     */
    @POST("api3/v1/diary/getSnmDiaryList")
    Observable<HttpResponse<DiarySnmBean>> getSnmDiaryList(@HeaderMap Map<String, String> header, @Body Map<String, Object> req);

    /**
     * VNS日记列表
     */
    @POST("api3/v1/diary/getVnsDiaryList")
    Observable<HttpResponse<DiaryVnsBean>> getVnsDiaryList(@HeaderMap Map<String, String> header, @Body Map<String, Object> req);


}
