/*
 * Declares the doctor-detail, app-update, signature-setting and declaration-info requests as POST
 * calls, each sending its map as the request body through Retrofit's configured converter and
 * getting back an HttpResponse wrapper around the expected payload.
 */
package com.torvitor.pinsdoctor.network

import com.torvitor.network.HttpResponse
import com.torvitor.pinsdoctor.component.home.business.DeclareInfoBean
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail
import com.torvitor.pinsdoctor.support.http.pojo.UpdateInfo
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths are relative, so they resolve against the Retrofit instance's base URL; all methods
 * suspend, and setSign leaves its payload untyped as Any.
 */
interface DeclareService {
    /**
     * 获取医生详细信息
     */
    @POST("api2/doctor/getDetail/5")
    suspend fun getDoctorInfo(@Body map: Map<String, Any>): HttpResponse<DoctorDetail>

    /**
     * 获取APP 版本更新信息
     */
    @POST("api3/common/getUpdateFile")
    suspend fun getAppUpdateInfo(@Body map: Map<String, Any>): HttpResponse<UpdateInfo>

    /**
     * 签名设置
     */
    @POST("api3/doctor/protocol/set")
    suspend fun setSign(@Body map: Map<String, Any>): HttpResponse<Any>

    /**
     * 获取申报信息
     */
    @POST("api3/manage/getDeclareInfo")
    suspend fun getDeclareInfo(@Body map: Map<String, Any>): HttpResponse<DeclareInfoBean>
}
