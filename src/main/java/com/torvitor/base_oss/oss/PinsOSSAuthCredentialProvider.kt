/*
 * Fetches temporary OSS credentials from an auth server for the Alibaba OSS SDK's federation
 * credential flow. getFederationToken sends a GET to authServerUrl with the headers held in
 * PinsOssManager.instance.mHeader, parses the JSON body and reads the fields under "data". On
 * success it stores every field in ossData and returns the token. The failure paths shown log
 * through postLog and return null.
 */
package com.torvitor.base_oss.oss

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.alibaba.sdk.android.oss.common.OSSConstants
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.common.utils.IOUtils
import com.torvitor.base_log.log.LogStorePrinter
import com.torvitor.pinsdoctor.utils.LogUtils
import com.torvitor.base_oss.oss.netWork.PinsOssApiManager
import java.net.HttpURLConnection
import java.net.URL

/**
 * OSS临时访问凭证
 */
class PinsOSSAuthCredentialProvider(val authServerUrl: String): OSSFederationCredentialProvider(){
    //OSS基础信息、TOKEN、token过期时间等相关信息
    var ossData: OssData? = null

    /**
     * Returns null instead of a token when the body parses to null, has no data object, has a
     * status_code other than 200, or any step throws.
     */
    override fun getFederationToken(): OSSFederationToken? {
        val url: URL
        //本地请求获取token
        try {
            url = URL(authServerUrl)
            val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
            PinsOssManager.instance.mHeader.forEach { (key, value) -> connection.setRequestProperty(key, value)  }
            val response =
                IOUtils.readStreamAsString(connection.getInputStream(), OSSConstants.DEFAULT_CHARSET_NAME)
            // parseObject yields null for an empty body, so that case is logged with a null
            // response.
            val jsonObject = JSONObject.parseObject(response) ?: run {
                postLog("sts鉴权接口调用失败：入参：$authServerUrl,返参：null")
                return null
            }
            val data = jsonObject.getJSONObject("data")
            if (data == null){
                postLog("sts鉴权接口调用失败：入参：$authServerUrl,返参：$response")
                return null
            }
            // A missing or non-string field falls back to an empty string, so a partial data
            // object still reaches the status check.
            val akId = data.get("access_key_id") as? String ?: ""
            val akSecret = data["access_key_secret"] as? String ?: ""
            val token = data["security_token"] as? String ?: ""
            val expiration = data["expiration"] as? String ?: ""
            val endPoint = data["end_point"] as? String ?: ""
            val regionId = data["region_id"] as? String ?: ""
            val bucketName = data["bucket_name"] as? String ?: ""
            val objectKey = data["object_key"] as? String ?: ""
            // status_code is read from the JSON data, not from the HTTP status; a missing or
            // non-integer value becomes 0 and fails the check below.
            val statusCode = data["status_code"] as? Int ?: 0
            val host = data["host"] as? String ?: ""
            if (statusCode != 200) {
                postLog("sts鉴权接口调用失败：入参：$authServerUrl,返参$response")
                return null
            }
            PinsOssApiManager.postLog("sts鉴权接口调用成功：入参：$authServerUrl")
            val pinsDomain: String = data.getString("pins_domain")
            // ossData is only replaced here, so a failed refresh leaves the previous value in
            // place.
            ossData = OssData(endPoint, regionId, bucketName, objectKey, expiration, statusCode, akId, akSecret, token, host, pinsDomain)
            // Only four fields go into the SDK token; the rest are kept in ossData.
            return OSSFederationToken(akId, akSecret, token, expiration)
        } catch (e: java.lang.Exception) {
            postLog("sts鉴权接口调用失败：入参：$authServerUrl,返参：${e.message}")
            e.printStackTrace()
        }
        return null
    }

    /**
     * Writes the same prefixed event to LogUtils and to LogStorePrinter at debug level under the
     * OSS tag.
     */
    fun postLog(event: String){
        LogUtils.log("[oss manager]：$event")
        LogStorePrinter.getInstance().putEvent("[oss manager]：$event", Log.DEBUG,"OSS")
    }

}
