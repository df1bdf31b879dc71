/*
 * Retrofit interface with two suspend calls that each POST a key-value map body, returning update
 * info or declare info wrapped in HttpResponse. @JvmSuppressWildcards keeps the map's value type
 * exact for Retrofit.
 */
package com.torvitor.pinsdoctor.network.pinsdev

import com.torvitor.network.HttpResponse
import com.torvitor.pinsdoctor.component.home.business.DeclareInfoBean
import com.torvitor.pinsdoctor.support.http.pojo.UpdateInfo
import kotlin.jvm.JvmStatic
import retrofit2.http.Body
import retrofit2.http.POST

interface KotlinPinsDevApiService {
    /**
     * 获取应用更新消息
     * @param map - 参数
     */
    @POST("pins-soft-api/v1/soft/get/update/info")
    suspend fun getAppUpdateInfo(@Body map: Map<String,@JvmSuppressWildcards Any?>): HttpResponse<UpdateInfo>

    /**
     * 获取入驻信息
     */
    @POST("pins-soft-api/v1/declare/get/declareInfo")
    suspend fun getDeclareInfo(@Body map: Map<String,@JvmSuppressWildcards Any?>): HttpResponse<DeclareInfoBean>

    companion object {
        @JvmStatic
        fun baseUrl(): String {
            return PinsDevApiService.baseUrl()
        }
    }
}
