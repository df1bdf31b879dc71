/*
 * Declares the consult endpoints as a Retrofit interface. Each method maps to one POST under the
 * api2/consult path, sends the header map entries as request headers and serializes the params map
 * as the request body. Each returns an RxJava Observable that runs the request once subscribed.
 * Replies are parsed into HttpResponse wrappers, and the type argument sets how the payload is
 * read. Callers build both maps themselves; the interface holds no state and needs no call order.
 */
package com.torvitor.pinsdoctor.component.consult.business;

import com.torvitor.network.HttpResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ConsultApi {

    /**
     * Has the same method name as addCollection in DiscoveryApi but posts to the consult path, so
     * the two calls are not interchangeable.
     */
    @POST("api2/consult/addCollection")
    Observable<HttpResponse<Integer>> addCollection(@HeaderMap Map<String, String> header,
                                                    @Body Map<String, Object> params);

    @POST("api2/consult/addConsult")
    Observable<HttpResponse<Integer>> addConsult(@HeaderMap Map<String, String> header,
                                                 @Body Map<String, Object> params);

    /**
     * The payload type is Object, so no model class is bound to the reply and callers can rely
     * only on the HttpResponse wrapper itself.
     */
    @POST("api2/consult/addReply")
    Observable<HttpResponse<Object>> addReply(@HeaderMap Map<String, String> header,
                                              @Body Map<String, Object> params);

    @POST("api2/consult/deleteReply")
    Observable<HttpResponse<Object>> deleteReply(@HeaderMap Map<String, String> header,
                                                 @Body Map<String, Object> params);

    @POST("api2/consult/getConsultDetail")
    Observable<HttpResponse<ConsultDetail>> getConsultDetail(@HeaderMap Map<String, String> header,
                                                             @Body Map<String, Object> params);

    @POST("api2/consult/getConsultList")
    Observable<HttpResponse<List<ConsultListBean>>> getConsultList(@HeaderMap Map<String, String> header,
                                                                    @Body Map<String, Object> params);

    /**
     * The three reply-list calls all return a List of Reply and differ only in path, so the
     * endpoint, not the shape of the params map, chooses which list the server builds.
     */
    @POST("api2/consult/getReplyList")
    Observable<HttpResponse<List<Reply>>> getReplyList(@HeaderMap Map<String, String> header,
                                                       @Body Map<String, Object> params);

    @POST("api2/consult/getReplyListByParentUser")
    Observable<HttpResponse<List<Reply>>> getReplyListByParentUser(@HeaderMap Map<String, String> header,
                                                                    @Body Map<String, Object> params);

    @POST("api2/consult/getReplyListByUser")
    Observable<HttpResponse<List<Reply>>> getReplyListByUser(@HeaderMap Map<String, String> header,
                                                             @Body Map<String, Object> params);

    /**
     * Returns an Integer payload, as praiseReply and both add calls do; the params map alone
     * identifies the target.
     */
    @POST("api2/consult/praise")
    Observable<HttpResponse<Integer>> praise(@HeaderMap Map<String, String> header,
                                             @Body Map<String, Object> params);

    @POST("api2/consult/praiseReply")
    Observable<HttpResponse<Integer>> praiseReply(@HeaderMap Map<String, String> header,
                                                  @Body Map<String, Object> params);
}
