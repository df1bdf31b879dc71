/*
 * Wraps the OSS backend endpoints for token, batch URL signing, record save and record delete, for
 * callers that use coroutines, RxJava Single or plain callbacks. Each method builds a parameter
 * map and hands the service call plus an anonymous Callback to Ant. It then turns the callback's
 * outcome into a return value, an emitter result or a completion call. The service object is
 * fetched lazily and shared by all methods. Failure outcomes from the callbacks are passed on as
 * values (null, false, a fallback list or an empty list), and most paths log through postLog.
 */
package com.torvitor.base_oss.oss.netWork

import com.torvitor.base_common.utils.JsonTools
import com.torvitor.base_log.log.LogStorePrinter
import com.torvitor.pinsdoctor.utils.LogUtils
import com.torvitor.base_net.network.Ant
import com.torvitor.base_net.network.Callback
import com.torvitor.base_net.network.HttpResponse
import com.torvitor.base_oss.oss.OssData
import com.torvitor.base_oss.oss.PinsOssManager
import io.reactivex.Single
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object PinsOssApiManager {
    /**
     * Resolved from PinsOssManager.instance on first use rather than when this object loads, then
     * reused by every request.
     */
    private val ossService: OssApiService by lazy { PinsOssManager.instance.apiService }


    /**
     * Suspends until the request finishes and returns the token data, or null whenever onSuccess
     * did not run before onComplete.
     */
    suspend fun getOssToken(url: String): OssData? {
        // Shared by the callbacks: onSuccess fills it and onComplete reads it, so onComplete has
        // to come after onSuccess for the data to reach the caller.
        var ossData: OssData? = null
        return suspendCancellableCoroutine { continuation ->
            Ant.fly(
                ossService.getOssToken(url),
                object : Callback<OssData>() {
                    override fun onSuccess(data: OssData) {
                        postLog("sts鉴权接口调用成功：入参：$url,返参$data")
                        ossData = data
                    }

                    override fun onAppError(response: HttpResponse<OssData>): Boolean {
                        postLog("sts鉴权接口调用失败：入参：$url,返参$response")
                        return super.onAppError(response)
                    }

                    // 无论成功与否，请求结束时恢复协程
                    override fun onComplete() {
                        continuation.resume(ossData)
                    }
                }
            )
        }
    }

    /**
     * Signs a batch of URLs and calls completion on every outcome path: with the signed list on
     * success, or with the unchanged input list on app or network error. Duration is sent as
     * duration_seconds, so the default 3600 means one hour.
     */
    fun SignUrlApiManagerAsync(
        urlList: List<String>,
        userid: String,
        duration: Int = 3600,
        completion: (List<String>) -> Unit,
    ) {
        val map = mapOf(
            "url_list" to urlList,
            "duration_seconds" to duration,
            "userid" to userid
        )
        Ant.fly<Any>(
            ossService.signUrlBatch(map),
            object : Callback<Any?>() {
                // Casts the untyped result to List<String> and routes it to the typed overload
                // below, which logs and forwards it.
                override fun onSuccess(response: Any?) {
                    onSuccess(response as List<String>)
                }
                fun onSuccess(response: List<String>) {
                    postLog("签名接口调用成功：入参：${JsonTools.toString(map)} , 返参： ${JsonTools.toString(response)}")
                    completion.invoke(response)
                }

                // 签名失败时回传原始地址
                override fun onAppError(response: HttpResponse<Any?>?): Boolean {
                    completion.invoke(urlList)
                    postLog("签名接口调用失败：入参：${JsonTools.toString(map)} , 返参： ${JsonTools.toString(response)}")
                    return super.onAppError(response)
                }

                // Falls back to the original urlList just like onAppError; for example, three
                // unsigned URLs in give the same three out.
                override fun onError(throwable: Throwable?): Boolean {
                    completion.invoke(urlList)
                    postLog("签名接口调用失败：入参：${JsonTools.toString(map)} , 返参：$throwable")
                    return super.onError(throwable)
                }
            }
        )

    }

    /**
     * Asks the server to link the uploaded object keys to a directory. completion always receives
     * a SaveRecordResponse whose text holds the JSON of the request map and of the reply or
     * throwable.
     */
    fun SaveRecordApiManagerAsync(
        directory_id: Int,
        object_key_list: Array<String>,
        userid: String,
        completion: (SaveRecordResponse) -> Unit,
    ) {
        val map = mapOf(
            "directory_id" to directory_id,
            "object_key_list" to object_key_list,
            "userid" to userid
        )
        // flyForWholeResponse passes the whole HttpResponse envelope to onSuccess, so its success
        // flag decides the result even when the call itself went through.
        Ant.flyForWholeResponse(
            ossService.saveOssRecord(map),
            object : Callback<HttpResponse<Any>>() {
                override fun onSuccess(response: HttpResponse<Any>) {
                    val msg =
                        "入参：" + JsonTools.toString(map) + " , 返参： " + JsonTools.toString(response)
                    if (response.success) {
                        completion(SaveRecordResponse(true, msg))
                    } else {
                        completion(SaveRecordResponse(false, msg))
                    }
                }

                // This is the only failure path here that also logs; onError builds the message
                // from the throwable without logging.
                override fun onAppError(response: HttpResponse<HttpResponse<Any>>?): Boolean {
                    val msg =
                        "入参：" + JsonTools.toString(map) + " , 返参： " + JsonTools.toString(response)
                    postLog("保存记录接口调用失败：入参：${JsonTools.toString(map)} , 返参： ${JsonTools.toString(response)}")
                    completion(SaveRecordResponse(false, msg))
                    return super.onAppError(response)
                }

                override fun onError(throwable: Throwable?): Boolean {
                    val msg =
                        "入参：" + JsonTools.toString(map) + " , 返参：" + throwable
                    completion(SaveRecordResponse(false, msg))
                    return super.onError(throwable)
                }
            }
        )

    }

    /**
     * Single version of SaveRecordApiManagerAsync; the request starts only when the Single is
     * subscribed. Every outcome, errors included, arrives through emitter.onSuccess, so
     * subscribers never get onError from these callbacks.
     */
    fun SaveRecordApiManager(
        directory_id: Int,
        object_key_list: Array<String>,
        userid: String,
    ): Single<SaveRecordResponse> {
        return Single.create { emitter ->
            val param = mapOf(
                "directory_id" to directory_id,
                "object_key_list" to object_key_list,
                "userid" to userid
            )
            Ant.flyForWholeResponse(
                ossService.saveOssRecord(param),
                object : Callback<HttpResponse<Any>>() {


                    override fun onSuccess(response: HttpResponse<Any>) {
                        val msg =
                            "入参：" + JsonTools.toString(param) + " , 返参： " + JsonTools.toString(response)

                        if (response.success) {
                            emitter.onSuccess(SaveRecordResponse(true, msg))
                        } else {
                            emitter.onSuccess(SaveRecordResponse(false, msg))
                        }
                    }

                    override fun onAppError(response: HttpResponse<HttpResponse<Any>>?): Boolean {
                        val msg =
                            "入参：" + JsonTools.toString(param) + " , 返参： " + JsonTools.toString(response)
                        emitter.onSuccess(SaveRecordResponse(false, msg))
                        // Returns true itself instead of deferring to the base Callback, as
                        // onError below does too.
                        return true
                    }


                    override fun onError(throwable: Throwable?): Boolean {
                        val msg =
                            "入参：" + JsonTools.toString(param) + " , 返参：" + throwable
                        emitter.onSuccess(SaveRecordResponse(false, msg))
                        return true
                    }
                }
            )
        }
    }

    /**
     * Single version of SignUrlApiManagerAsync, but failures emit an empty list instead of the
     * input URLs; for example, three URLs hitting a network error give listOf().
     */
    fun SignUrlApiManager(
        urlList: List<String>,
        userid: String,
        duration: Int = 3600,
    ): Single<List<String>> {
        return Single.create { emitter ->
            val param = mapOf(
                "url_list" to urlList,
                "userid" to userid,
                "duration_seconds" to duration
            )
            Ant.fly<Any>(
                ossService.signUrlBatch(param),
                object : Callback<Any>() {
                    override fun onSuccess(response: Any) {
                        onSuccess(response as List<String>)
                    }

                    fun onSuccess(response: List<String>) {
                        postLog(
                            "签名接口调用成功：入参：${JsonTools.toString(param)} , 返参： ${JsonTools.toString(response)}"
                        )
                        emitter.onSuccess(response)
                    }

                    override fun onAppError(response: HttpResponse<Any>?): Boolean {
                        emitter.onSuccess(listOf<String>())
                        postLog(
                            "签名接口调用失败：入参：${JsonTools.toString(param)} , 返参： ${JsonTools.toString(response)}"
                        )
                        return super.onAppError(response)
                    }

                    // Emits the empty list without logging, unlike onAppError.
                    override fun onError(throwable: Throwable?): Boolean {
                        emitter.onSuccess(listOf<String>())
                        return super.onError(throwable)
                    }
                }
            )
        }
    }

    /**
     * Reports true only when the envelope's success flag is set; a false flag, an app error or a
     * network error all give false. In each branch completion runs before the log line.
     */
    fun DeleteRecordApiManager(
        object_key_list: Array<String>,
        userid: String,
        completion: (Boolean) -> Unit,
    ) {
        val map = mapOf(
            "object_key_list" to object_key_list,
            "userid" to userid
        )
        Ant.flyForWholeResponse(
            ossService.deleteOssRecord(map),
            object : Callback<HttpResponse<Any>>() {
                override fun onSuccess(response: HttpResponse<Any>) {
                    if (response.success) {
                        completion.invoke(true)
                        postLog("删除记录接口调用成功：入参：${JsonTools.toString(map)} , 返参： ${JsonTools.toString(response)}")
                    } else {
                        completion.invoke(false)
                        postLog("删除记录接口调用失败：入参：${JsonTools.toString(map)} , 返参： ${JsonTools.toString(response)}")
                    }
                }


                override fun onAppError(response: HttpResponse<HttpResponse<Any>>?): Boolean {
                    completion.invoke(false)
                    postLog("删除记录接口调用失败：入参：${JsonTools.toString(map)} , 返参： ${JsonTools.toString(response)}")
                    return super.onAppError(response)
                }

                override fun onError(throwable: Throwable?): Boolean {
                    completion.invoke(false)
                    postLog("删除记录接口调用失败：入参：${JsonTools.toString(map)} , 返参：$throwable")
                    return super.onError(throwable)
                }

            }
        )
    }

    /**
     * Sends the same prefixed message to LogUtils and to LogStorePrinter with the tag "OSS", so
     * each event appears in both logs.
     */
    fun postLog(event: String) {
        LogUtils.log("[oss manager]：$event")
        LogStorePrinter.getInstance().
            putEvent("[oss manager]：$event", 3, "OSS")
    }
}
