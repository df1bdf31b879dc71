/*
 * Retrofit interface whose two suspend calls POST to relative paths: one sends a key-value map for
 * the protocol signature, the other fetches a DoctorDetail by id.
 */
package com.torvitor.pinsdoctor.network.joinpins

import com.torvitor.network.HttpResponse
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail
import kotlin.jvm.JvmStatic
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface DeclareService {
    /**
     * 提交医师电子协议签名
     */
    @POST("api3/v1/doctor/protocol/set")
    suspend fun setSign(@Body body: Map<String, @JvmSuppressWildcards Any?>): HttpResponse<Any?>

    /**
     * The id fills the {doctorId} path segment, and no request body is declared.
     */
    @POST("api3/v1/doctor/getDetail/{doctorId}")
    suspend fun getDoctorInfo(@Path("doctorId") id: Int): HttpResponse<DoctorDetail>

    companion object {
        @JvmStatic
        fun baseUrl(): String {
            // Delegates entirely to APIService, so both services share one base URL.
            return APIService.baseUrl()
        }
    }
}
