/*
 * Declares the article endpoints for Retrofit. Each method POSTs the params map as the body, with
 * the header map as headers, under the api2/article path. It returns an Observable of an
 * HttpResponse typed to the expected payload: an Integer, a single ArticleDetail, or a list of
 * article or picture beans.
 */
package com.torvitor.pinsdoctor.component.discovery.business;

import com.torvitor.network.HttpResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface DiscoveryApi {

    /**
     * Targets the article path; the method of the same name in ConsultApi posts to a different
     * endpoint.
     */
    @POST("api2/article/addCollection")
    Observable<HttpResponse<Integer>> addCollection(@HeaderMap Map<String, String> header,
                                                    @Body Map<String, Object> params);

    @POST("api2/article/getArticleDetail")
    Observable<HttpResponse<ArticleDetail>> getArticleDetail(@HeaderMap Map<String, String> header,
                                                             @Body Map<String, Object> params);

    @POST("api2/article/getArticleList")
    Observable<HttpResponse<List<ArticleBean>>> getArticleList(@HeaderMap Map<String, String> header,
                                                               @Body Map<String, Object> params);

    /**
     * The payload is a List of ArticlePictureBean rather than pictures nested in ArticleDetail, so
     * it needs its own request.
     */
    @POST("api2/article/getArticlePicture")
    Observable<HttpResponse<List<ArticlePictureBean>>> getArticlePicture(@HeaderMap Map<String, String> header,
                                                                         @Body Map<String, Object> params);


}
