package com.torvitor.base_oss.oss.netWork

import com.torvitor.base_net.network.HttpResponse
import com.torvitor.base_oss.oss.OssData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

@JvmSuppressWildcards
interface OssApiService {
    /**
     * 获取OSS的token
     */
    @GET
    fun getOssToken(@Url url: String): Observable<HttpResponse<OssData>>

    /**
     * 批量获取fileName的链接
     */
    @POST("api3/v1/pins-oss/object/sign-url-batch")
    fun signUrlBatch(@Body body: Map<String, Any?>): Observable<HttpResponse<Any>>

    //删除oss上传记录
    @POST("api3/v1/pins-oss/object/delete")
    fun deleteOssRecord(@Body requestData: Map<String, Any?>): Observable<HttpResponse<Any>>

    //保存oss上传记录
    @POST("api3/v1/pins-oss/object/records/save")
    fun saveOssRecord(@Body requestData: Map<String, Any?>): Observable<HttpResponse<Any>>
}
