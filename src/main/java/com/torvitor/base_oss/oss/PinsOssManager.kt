/*
 * Uploads local files to per-directory object storage buckets, records each upload on the server,
 * and maps between object keys and public URLs. prepare stores the user, environment and headers,
 * chooses the auth base URL and builds the HTTP stack; every upload path refuses to run while that
 * URL is empty. client fetches a federation token for a folder on one background thread, builds a
 * storage client and caches it in clientsPool, so later calls for that folder reuse it. An upload
 * builds an object key, puts the file, saves a record through PinsOssApiManager, and only then
 * reports the public URL. Signing and record deletion pass straight through to PinsOssApiManager.
 */
package com.torvitor.base_oss.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.torvitor.base_common.base.Environment
import com.torvitor.base_common.utils.JsonTools
import com.torvitor.base_common.utils.SystemTools
import com.torvitor.base_log.log.LogStorePrinter
import com.torvitor.pinsdoctor.utils.LogUtils
import com.torvitor.base_net.network.HeaderInterceptor
import com.torvitor.base_net.network.utils.OkHttpTools
import com.torvitor.utils.RetrofitTools
import com.torvitor.base_oss.oss.netWork.OssApiService
import com.torvitor.base_oss.oss.netWork.PinsOssApiManager
import com.torvitor.base_oss.oss.netWork.SaveRecordResponse
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.text.Regex

/**
 * 阿里云对象存储管理类
 */
class PinsOssManager {
    companion object {
        /**
         * by lazy uses synchronized initialisation by default, so concurrent first calls still
         * create a single manager.
         */
        val instance: PinsOssManager by lazy { PinsOssManager() }
    }

    // 环境
    var environment: Environment = Environment.ProductionEnvironment
    // 头部信息
    var mHeader: Map<String, String> = HashMap()
    // 用户ID
    var userId = ""
    // Token 有效期
    var token_duration = 0 // 单位：秒
    // 鉴权接口基础地址，按环境区分
    var authBaseUrl = ""
    // 阿里云对象存储客户端
    lateinit var ossClient: OSS
    // 私有读写存储桶，阿里云对象存储客户端
    lateinit var privateOssClient: OSS
    // 公共读，阿里云对象存储客户端
    lateinit var publicOssClient: OSS

    // 缓存OSSData
    lateinit var ossData: OssData

    // key: 用户拥有的目录类型
    // value: 阿里云对象存储客户端和相关信息
    val clientsPool: MutableMap<OSSBucketFolder, ClientInfo> = ConcurrentHashMap()

    // 初始化线程池
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    // 封装API网络请求
    lateinit var apiService: OssApiService

    /**
     * 初始化：传入用户ID、环境和请求头
     */
    fun prepare(userId: String, environment: Environment, header: Map<String, String>) {
        this.userId = userId
        this.environment = environment
        this.mHeader = header
        // Test and production resolve to the same base; only the dev environment differs.
        authBaseUrl = when (environment) {
            Environment.DevEnvironment -> "http://10.1.0.86:18001/"
            Environment.TestEnvironment -> "https://gateway.medapp.example/app/"
            Environment.ProductionEnvironment -> "https://gateway.medapp.example/app/"
        }
        // Must follow the authBaseUrl assignment, because initNetWork builds Retrofit from that
        // value.
        initNetWork()
        postLog("初始化传参：userId:$userId,environment:$environment,authBaseUrl:$authBaseUrl")
    }

    /**
     * 设置token的有效时长
     * @param duration Int token保存时长，最小为900，低于这个值不会更新
     */
    fun setDuration(duration: Int) {

        // Values below 900 leave the previous duration in place, and token_duration starts at 0.
        // For example, setDuration(600) is ignored, while setDuration(1800) makes later token URLs
        // end in /1800.
        if (duration >= 900) {
            token_duration = duration
        }
    }

    /**
     * 初始化网络
     */
    private fun initNetWork() {
        // The interceptor returns the manager's mHeader property each time it is asked, so a later
        // prepare with new headers is seen by subsequent requests.
        OkHttpTools.init(object : HeaderInterceptor() {
            override fun getHeader(): Map<String, String> {
                return mHeader
            }
        })
        // Retrofit初始化和配置 重新配置 RetrofitTools
        RetrofitTools.init(authBaseUrl)
        apiService = RetrofitTools.getRetrofit(authBaseUrl).create(OssApiService::class.java)
        postLog("初始化网络apiService")
    }

    /**
     * 获取目录的对象存储客户端
     * @param folder OSSBucketFolder OSS目录
     * @return ClientInfo? 客户端及目录信息，获取失败为null
     */
    fun client(folder: OSSBucketFolder): ClientInfo? {
        // Fast path: a cached client is returned without touching the executor.
        val clientInfo = clientsPool[folder]
        if (clientInfo != null) {
            postLog("oss client已经初始化，无需再次初始化")
            return clientInfo
        } else {
            // 使用线程池来执行任务
            val future = executor.submit(Callable<ClientInfo?> {
                // Rechecked inside the task because two callers can miss the cache at once. The
                // single-thread executor runs their tasks one after another, so the second finds
                // the entry the first stored and skips a second token request.
                clientsPool[folder]?.let { return@Callable it }
                // With authBaseUrl "B/" and a duration of 1800, this becomes
                // "B/api3/v1/pins-oss/object/uploading/auth/<directoryId>/1800".
                val directoryURL = "${authBaseUrl}api3/v1/pins-oss/object/uploading/auth/${folder.directoryId()}/$token_duration"
                val auth = PinsOSSAuthCredentialProvider(directoryURL)

                auth.getFederationToken()
                // getFederationToken is expected to fill auth.ossData. When it stays null, nothing
                // is cached, so the next call for this folder tries again.
                val data = auth.ossData ?: return@Callable null
                // ossData is shared across folders and holds whichever folder was fetched most
                // recently.
                ossData = data

                // 构建当前目录OSS客户端
                val client = OSSClient(
                    SystemTools.getApplication(),
                    "https://${ossData.end_point}",
                    auth,
                )
                val pinsOSSClient = ClientInfo(
                    client,
                    ossData,
                )
                LogUtils.log("client:${pinsOSSClient.client}")
                clientsPool[folder] = pinsOSSClient

                postLog("获取oss client:$pinsOSSClient")
                pinsOSSClient
            })
            // Blocks the calling thread until the token request and client construction finish. An
            // exception thrown inside the task surfaces here as ExecutionException.
            return future.get()
        }
    }

    /**
     * 上传多个文件
     * @param filePaths Array<String> 文件路径
     * @param folder OSSBucketFolder OSS目录
     * @param extraFolderName Array<String>OSS目录下的文件夹"characteristic"
     * @param extra Array<String> 附加信息，比如patientId，比如推送id
     * @param fileName String
     * @param fileExtension String 文件扩展名
     */
    fun uploadFiles(
        filePaths: Array<String>,
        folder: OSSBucketFolder,
        extraFolderName: Array<String>,
        extra: Array<String> ,
        fileName: String,
        fileExtension: String,
        listener: (Array<String?>?) -> Unit
    ) {
        // Reports null for the whole batch before any upload starts.
        if (authBaseUrl.isEmpty()) {
            listener(null)
            postLog("未完成初始化")
            return
        }
        // One slot per input index, so results line up with filePaths whatever order the uploads
        // finish in.
        val uploadedFilesURL = arrayOfNulls<String>(filePaths.size)
        // remaining is only read and changed inside the synchronized block on uploadedFilesURL,
        // because upload callbacks can arrive on different threads.
        var remaining = filePaths.size
        for (i in filePaths.indices) {
            val filePath = filePaths[i]
            // Each callback delivers a URL on success, "" when the upload or the record save
            // fails, or null when a precondition fails.
            uploadFile(
                filePath,
                folder, extraFolderName, extra, fileName, fileExtension
            ) { url ->
                val done = synchronized(uploadedFilesURL) {
                    uploadedFilesURL[i] = url
                    remaining--
                    remaining == 0
                }

                // The listener runs once, after the callbacks for all indices have arrived. With
                // an empty filePaths array the listener never runs.
                if (done) {
                    listener(uploadedFilesURL)
                }
            }
        }
    }

    /**
     * 上传文件（异步）
     */
    fun uploadFile(
        filePath: String,
        folder: OSSBucketFolder,
        extraFolderName: Array<String>,
        extra: Array<String>,
        fileName: String,
        fileExtension: String,
        upLoadFilesListener: (url: String?) -> Unit
    ) {
        // Precondition failures report null. Failures after a client exists report "", so callers
        // can tell the two cases apart.
        if (authBaseUrl.isEmpty()) {
            postLog("未完成初始化，authBaseUrl为空")
            upLoadFilesListener(null)
            return
        }
        if (filePath.isEmpty()) {
            postLog("上传的文件地址filePath is empty")
            upLoadFilesListener(null)
            return
        }
        // May block here on the first upload to a folder while the token is fetched.
        val clientInfo : ClientInfo? = client(folder)
        if (clientInfo == null) {
            LogUtils.log("未完成初始化，oss client is null")
            upLoadFilesListener(null)
            return
        }
        postLog("上传文件参数：本地文件路径filePath:$filePath,folder:$folder" +
                ",extraFolderName:${JsonTools.toString(extraFolderName)},extra:${JsonTools.toString(extra)},fileName:$fileName,fileExtension:$fileExtension")
        // 构造上传请求。
        // 文件名是 objectKey，它是 OSS 中文件的唯一标识。
        val objectKey = reformObjectKey(folder, extraFolderName, extra, fileName, fileExtension)

        // The bucket name comes from the folder's cached directory data, not from a fixed setting.
        val put = PutObjectRequest(clientInfo.pinsOSSDirectory.bucket_name, objectKey, filePath)
        // 异步调用上传方法
        clientInfo.client.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                // 上传成功的处理
                val url = reformUploadResultUrl(objectKey, folder)
                // The record is saved only after the put succeeds. The listener receives the URL
                // only when both the put and the record save succeed.
                PinsOssApiManager.SaveRecordApiManagerAsync(
                    folder.directoryId(), arrayOf(objectKey), userId
                ) { task ->
                    // 上传成功，并保存记录成功
                    if (task.result) {
                        postLog(
                            "上传成功：$url，保存记录成功：${task.response}"
                                    + ",bucketName:${clientInfo.pinsOSSDirectory.bucket_name},objectKey:$objectKey"
                        )
                        upLoadFilesListener(url)
                    } else {
                        postLog(
                            "上传失败:$url,保存记录失败：${task.response}"
                                    + ",bucketName:${clientInfo.pinsOSSDirectory.bucket_name},objectKey:$objectKey"
                        )
                        // A successful put with a failed record save is still reported as "" to
                        // the caller.
                        upLoadFilesListener("")
                    }
                }
            }

            // Only the client exception's message is logged.
            override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                // 请求异常
                postLog(
                    "上传失败：${clientException?.message}"
                            + "bucketName:${clientInfo.pinsOSSDirectory.bucket_name},objectKey:$objectKey"
                )
                upLoadFilesListener("")
            }
        })
    }

    /**
     * 上传文件（同步）
     */
    fun uploadFile(
        filePath: String,
        folder: OSSBucketFolder,
        extraFolderName: Array<String>,
        extra: Array<String>,
        fileName: String,
        fileExtension: String
    ): String {
        // Unlike the async variant, every failure here, precondition or otherwise, returns "".
        if (authBaseUrl.isEmpty()) {
            postLog("未完成初始化，authBaseUrl为空")
            return ""
        }
        if (filePath.isEmpty()) {
            postLog("上传的文件地址filePath is empty")
            return ""
        }
        val clientInfo : ClientInfo? = client(folder)
        if (clientInfo == null) {
            postLog("未完成初始化，oss client is null")
            return ""
        }
        postLog("入参：本地路径filePath:$filePath,folder:$folder" +
                ",extraFolderName:${JsonTools.toString(extraFolderName)},extra:${JsonTools.toString(extra)},fileName:$fileName,fileExtension:$fileExtension")

        val objectKey = reformObjectKey(folder, extraFolderName, extra, fileName, fileExtension)
        try {
            val put = PutObjectRequest(clientInfo.pinsOSSDirectory.bucket_name, objectKey, filePath)
            // putObject blocks and can throw; the catch below turns any exception into "".
            val result = clientInfo.client.putObject(put)
            if (result != null) {
                val url = reformUploadResultUrl(objectKey, folder)
                // When SaveRecordApiManager returns null, or blockingGet yields null, the elvis
                // substitutes a failed response, so the record step counts as failed.
                val task = PinsOssApiManager.SaveRecordApiManager(
                    folder.directoryId(), arrayOf(objectKey), userId
                )?.blockingGet() ?: SaveRecordResponse(false, "")

                // 上传成功，并保存记录成功
                return if (task.result) {
                    postLog(
                        "上传成功:$url，保存记录成功：${task.response}"
                                + ",bucketName:${clientInfo.pinsOSSDirectory.bucket_name},objectKey:$objectKey"
                    )
                    url
                } else {
                    postLog(
                        "上传失败:$url,保存记录失败：${task.response}"
                                + ",bucketName:${clientInfo.pinsOSSDirectory.bucket_name},objectKey:$objectKey"
                    )
                    ""
                }
            } else {
                postLog("上传失败：bucketName:${clientInfo.pinsOSSDirectory.bucket_name},objectKey:$objectKey")
                return ""
            }
        } catch (e: Exception) {
            postLog("上传失败：${e}")
            return ""
        }
    }

    /**
     * 签名
     */
    fun signUrlAsync(
        urlList: List<String>,
        userId: String,
        duration:Int = 3600,
        completion: (List<String>) -> Unit
    ) {
        // Calls straight through to PinsOssApiManager; duration defaults to 3600 at this call
        // site.
        PinsOssApiManager.SignUrlApiManagerAsync(urlList, userId, duration, completion)
    }
    fun signUrl(
        url: String,
        userId: String,
        duration:Int = 3600,
        completion: (List<String>) -> Unit
    ) {
        val urlList = listOf(url)
        // Wraps the single URL so the list-based API can be reused; the completion still receives
        // a list.
        PinsOssApiManager.SignUrlApiManagerAsync(urlList, userId, duration, completion)
    }

    /**
     * 同步API
     * @param urlList
     * @param userId
     * @param duration Int
     * @return List<String>
     */
    fun signUrl(
        urlList: List<String>,
        userId: String,
        duration:Int = 3600,
    ): List<String> {
        // Blocks the calling thread; a null result becomes an empty list.
        return PinsOssApiManager.SignUrlApiManager(urlList, userId, duration).blockingGet() ?: listOf()
    }

    fun deleteRecord(
        url: String,
        folder: OSSBucketFolder,
        completion: (Boolean) -> Unit
    ) {
        // The record is deleted under the manager's stored userId, not a caller-supplied one.
        val urlList = arrayOf(url)
        PinsOssApiManager.DeleteRecordApiManager(urlList, userId, completion)
    }

    fun deleteRecord(
        urlList: List<String>,
        folder: OSSBucketFolder,
        completion: (Boolean) -> Unit
    ) {
        PinsOssApiManager.DeleteRecordApiManager(urlList.toTypedArray(), userId, completion)
    }

    /**
     * OSS的固定规则：obejctKey的组织形式为文件夹/子文件夹/文件名
     * 需要注意的是，其中没有开头的斜杠，开头即为文件夹名称
     *
     * @param folder OSSBucketFolder
     * @param objectNamePreFix Array<String>
     * @param tag Array<String>
     * @param fileName String
     * @param fileExtension String
     * @return String
     */
    private fun reformObjectKey(
        folder: OSSBucketFolder,
        objectNamePreFix: Array<String>,
        tag: Array<String>,
        fileName: String,
        fileExtension: String
    ): String {
        // Example: tags ["p1","p2"], prefixes ["a b"], empty fileName and extension "jpg" give
        // folder() + "ab/p1_p2_<stamp>.jpg". For PRPicture the key is folder() +
        // "ab/p1_p2<stamp>.jpg". When fileName is non-empty, tags, timestamp and extension are
        // dropped.
        val builder = StringBuilder()
        // The timestamp is in milliseconds and is kept strictly increasing, so two uploads in the
        // same millisecond still get different keys.
        val timestamp = FileUploader.nextStamp().toString()
        val extra = StringBuilder()
        for (tagItem in tag) {
            extra.append(tagItem)
            extra.append("_")
        }
        // Only PRPicture loses the trailing underscore, so its tags run directly into the
        // timestamp.
        if (folder == OSSBucketFolder.PRPicture && extra.isNotEmpty()) {
            extra.deleteCharAt(extra.length - 1)
        }

        // 拼接文件夹路径folder
        builder.append(folder.folder())
        // 拼接当前对象存储的子文件夹路径
        for (objectNamePreFixItem in objectNamePreFix) {
            // Whitespace is stripped from each prefix segment, and each segment always ends with
            // "/".
            val folderKey = objectNamePreFixItem.replace(Regex("\\s+"), "")
            builder.append(folderKey)
            builder.append("/")
        }

        // 未指定文件名时拼接 extra_timestamp.extension，否则使用去除空白的文件名
        if (fileName.isEmpty()) {
            builder.append(extra)
            builder.append(timestamp).append(".").append(fileExtension)
        } else {
            builder.append(fileName.replace(Regex("\\s+"), ""))
        }

        return builder.toString()
    }

    /**
     * Builds pins_domain + "/" + objectKey. This calls client(), so an uncached folder triggers a
     * token fetch; it returns "" if no client can be built.
     */
    fun reformUploadResultUrl(objectKey:String, folder: OSSBucketFolder): String {

        val clientInfo : ClientInfo? = client(folder)
        if (clientInfo == null) {
            postLog("fetchObjectKeyFromUrl client init falied for directoryId:${folder.directoryId()}")
            return ""
        }
        val prefixURL = "${clientInfo.pinsOSSDirectory.pins_domain}/"
        return "$prefixURL$objectKey"
    }

    fun fetchObjectKeyFromUrl(path: String, folder: OSSBucketFolder): String {

        val clientInfo : ClientInfo? = client(folder)
        if (clientInfo == null) {
            postLog("fetchObjectKeyFromUrl client init falied for directoryId:${folder.directoryId()}")
            return ""
        }
        val replacing = "http://"
        val replaceTarget = "https://"
        var url = path.replace(replacing, replaceTarget)
        val backLevelURL = "https://${clientInfo.pinsOSSDirectory.bucket_name}"
        val prefixURL = "$backLevelURL."
        val prefixURL2 = prefixURL + clientInfo.pinsOSSDirectory.end_point
        val prefixURL3 = "$prefixURL2/"
        if (url.startsWith(prefixURL3)) {
            val replaceTarget2 = clientInfo.pinsOSSDirectory.bucket_name + "." + clientInfo.pinsOSSDirectory.end_point + "/"
            // replace removes every occurrence of the prefix string, not just the first.
            url = url.replace("https://$replaceTarget2", "")
        } else if (url.startsWith("${clientInfo.pinsOSSDirectory.pins_domain}/")) {
            val replaceTarget3 = "${clientInfo.pinsOSSDirectory.pins_domain}/"
            url = url.replace(replaceTarget3, "")
        }
        return url
    }

    /**
     * Each event is tagged "[oss manager]" and written both to the local log and to the log store.
     */
    fun postLog(event: String) {
        LogUtils.log("[oss manager]：$event")
        LogStorePrinter.getInstance().putEvent("[oss manager]：$event", 3, "OSS")
    }
}
