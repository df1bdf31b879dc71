package com.torvitor.base_oss.oss;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.torvitor.base_common.utils.JsonTools;
import com.torvitor.base_common.utils.SystemTools;
import com.torvitor.pinsdoctor.utils.LogUtils;
import com.torvitor.base_log.log.PinsLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class FileUploader {

    /**
     * Marks where the host starts when the signing methods split a full URL.
     */
    public static final String SCHEME_SYMBOL = "://";
    /**
     * Its length of 13 characters is the offset deleteOssPath and delete skip past to reduce a
     * full URL to its object key.
     */
    public static final String URL_DOMAIN = "aliyuncs.com/";

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile FileUploader instance;
    /**
     * One listener shared by every resumable upload; update reads it at each report.
     */
    OSSProportionListener listener;
    /**
     * Task of the latest resumable upload, replaced on each call; tastStop cancels only this one.
     */
    OSSAsyncTask resumableTask;

    /**
     * Root of the STS credential URLs; empty until prepare, and most operations check it before
     * reaching a client.
     */
    private String mainUrl = "";
    /**
     * Monitor on which asyncSignUrlString waits for its signing thread; concurrent calls all share
     * it.
     */
    private Object objcet = new Object();

    /// 公共客户端，用于访问公共资源
    private OSS publicClient;
    /// 私有客户端，用于访问私密资源
    private OSS privateClient;

    private FileUploader() {
    }

    /**
     * The outer test skips the lock once the instance exists; the inner test stops two threads
     * that both saw null from creating two instances.
     */
    public static FileUploader getInstance() {
        if (instance == null) {
            synchronized (FileUploader.class) {
                if (instance == null) {
                    instance = new FileUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Call before the first upload, sign or delete, because each client captures the base URL
     * once, when it is first built.
     */
    public void prepare(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    /**
     * The static helpers go straight through instance, so getInstance must have run first.
     */
    public static String upload(String objectKey, String filePath) throws ServiceException, ClientException {
        return instance.uploadFilePath(objectKey, filePath);
    }

    public static String uploadVisitHistory(String objectKey, String filePath) throws ClientException, ServiceException {
        return instance.uploadVisitHistoryFilePath(objectKey, filePath);
    }

    public static String uploadRegisterPic(String objectKey, String filePath) throws ClientException, ServiceException {
        return instance.uploadRegisterPicFilePath(objectKey, filePath);
    }

    /**
     * Signing failures are printed and turned into null instead of thrown.
     */
    public static String signUrl(String path) {
        try {
            return instance.asyncSignUrl(path);
        } catch (ClientException | InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String delete(String path) {
        return instance.deleteOssPath(path);
    }

    /**
     * 上传文件
     */
    public String uploadFilePath(String objectKey, String filePath) throws ServiceException, ClientException {
        // The empty-base check sits outside the try, so this RuntimeException reaches the caller
        // while upload errors do not.
        if (mainUrl.isEmpty()) {
            throw new RuntimeException("mainUrl 未初始化");
        }
        // Any exception from the put is logged and reported as an empty string, so the declared
        // checked exceptions never leave this method.
        try {
            PutObjectRequest objectRequest = new PutObjectRequest(
                    OSSConst.bucketNameQingdao,
                    objectKey, filePath);
            getPublicClient().putObject(objectRequest);
            return OSSConst.ossAddressQingdao + objectKey;
        } catch (Exception e) {
            e.printStackTrace();
            PinsLog.log("oss文件上传异常" + e.getMessage());
        }
        return "";
    }

    /**
     * 上传问诊资料
     */
    public String uploadVisitHistoryFilePath(String objectKey, String filePath) throws ClientException, ServiceException {
        if (mainUrl.isEmpty()) {
            throw new RuntimeException("未初始化 main Url");
        }
        // Unlike uploadFilePath, putObject errors propagate to the caller here.
        PutObjectRequest objectRequest = new PutObjectRequest(
            OSSConst.bucketNameBeijing,
            objectKey,
            filePath
        );
        getPrivateClient().putObject(objectRequest);
        return OSSConst.ossAddressBeijing + objectKey;
    }

    /**
     * 上传注册的图片
     */
    public String uploadRegisterPicFilePath(String objectKey, String filePath) throws ClientException, ServiceException {
        if (mainUrl.isEmpty()) {
            throw new RuntimeException("未初始化 main Url");
        }

        PutObjectRequest objectRequest = new PutObjectRequest(OSSConst.bucketNameBeijing, objectKey, filePath);
        getPrivateClient().putObject(objectRequest);
        return OSSConst.ossAddressBeijing + objectKey;
    }

    /**
     * 上传数据
     */
    public String upload(String objectKey, byte[] data) throws ClientException, ServiceException {
        if (mainUrl.isEmpty()) {
            throw new RuntimeException("未初始化 main Url");
        }
        // Same bucket and URL shape as uploadFilePath but from memory, and errors propagate.
        PutObjectRequest objectRequest = new PutObjectRequest(
            OSSConst.bucketNameQingdao,
            objectKey,
            data
        );
        getPublicClient().putObject(objectRequest);
        return OSSConst.ossAddressQingdao + objectKey;
    }

    /**
     * 异步加签URL
     */
    public String asyncSignUrl(String fullUrl) throws InterruptedException, ClientException, ExecutionException {
        // CompletableFuture needs API 24 (N); older devices take the wait/notify path in
        // asyncSignUrlString.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Empty or non-http input skips signing and is returned unchanged at the end.
            if (!TextUtils.isEmpty(fullUrl) && fullUrl.startsWith("http")) {
                if (mainUrl.isEmpty()) {
                    throw new RuntimeException("未初始化 main Url");
                }
                String urlFragment = fullUrl.substring(fullUrl.indexOf(SCHEME_SYMBOL) + SCHEME_SYMBOL.length());
                final String bucketName = urlFragment.substring(0, urlFragment.indexOf("."));
                final String endPoint = urlFragment.substring(urlFragment.indexOf(".") + 1, urlFragment.indexOf("/"));
                final String objectKey = urlFragment.substring(urlFragment.indexOf("/") + 1);
                final OSS client;
                // The endpoint, not the bucket name, picks the client: a Beijing host uses the
                // private client and any other host the public one.
                if (endPoint.contains(OSSConst.endpointBeijing)) {//北京
                    client = getPrivateClient();
                } else {// 青岛
                    client = getPublicClient();
                }
                // The one-thread pool runs the signing. shutdown right after submitting lets that
                // thread end once the task is done, and get blocks the caller until the result is
                // ready.
                ExecutorService threadPool = Executors.newFixedThreadPool(1);
                CompletableFuture<String> completableFuture = CompletableFuture.supplyAsync(() -> {
                    try {
                        // The signed URL expires after 60 * 60 * 12 = 43200 seconds, that is 12
                        // hours.
                        return client.presignConstrainedObjectURL(bucketName, objectKey, 60 * 60 * 12);
                    } catch (ClientException e) {
                        PinsLog.e("OSS URL加签出错", e);
                    }
                    // A ClientException is logged and yields null rather than failing the future.
                    return null;
                }, threadPool);
                threadPool.shutdown();
                return completableFuture.get();
            }
        } else {
            return asyncSignUrlString(fullUrl);
        }
        return fullUrl;
    }

    /**
     * 异步加签URL
     */
    public String asyncSignUrlString(String fullUrl) throws ClientException, InterruptedException {
        // Parses the URL and picks the client exactly as asyncSignUrl does.
        if (!TextUtils.isEmpty(fullUrl) && fullUrl.startsWith("http")) {
            if (mainUrl.isEmpty()) {
                throw new RuntimeException("未初始化 main Url");
            }
            String urlFragment = fullUrl.substring(fullUrl.indexOf(SCHEME_SYMBOL) + SCHEME_SYMBOL.length());
            final String bucketName = urlFragment.substring(0, urlFragment.indexOf("."));
            final String endPoint = urlFragment.substring(urlFragment.indexOf(".") + 1, urlFragment.indexOf("/"));
            final String objectKey = urlFragment.substring(urlFragment.indexOf("/") + 1);
            final OSS client;
            if (endPoint.contains(OSSConst.endpointBeijing)) {//北京
                client = getPrivateClient();
            } else {// 青岛
                client = getPublicClient();
            }
            // One-element arrays let the anonymous thread hand back its result and error, since
            // captured locals must be effectively final.
            final String[] signedUrl = {""};
            final ClientException[] clientException = new ClientException[1];
            // 标记加签线程已结束，避免在等待前就已通知而一直阻塞
            final boolean[] finished = {false};
            // On success and on ClientException alike, the thread sets finished and notifies while
            // holding the shared lock.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        signedUrl[0] = client.presignConstrainedObjectURL(bucketName, objectKey, 60 * 60 * 12);
                        synchronized (objcet) {
                            finished[0] = true;
                            objcet.notifyAll();
                        }
                    } catch (ClientException e) {
                        PinsLog.e("OSS URL加签出错", e);
                        clientException[0] = e;
                        synchronized (objcet) {
                            finished[0] = true;
                            objcet.notifyAll();
                        }
                    }
                }
            }, "OSS-Sign").start();
            synchronized (objcet) {
                // The loop rechecks this call's own flag, so a notifyAll meant for another
                // concurrent call, or a spurious wakeup, sends it back to waiting.
                while (!finished[0]) {
                    objcet.wait();
                }
            }
            // An error caught on the signing thread is rethrown here, on the caller's thread.
            if (clientException[0] != null) {
                throw clientException[0];
            }
            return signedUrl[0];
        } else {
            return fullUrl;
        }
    }

    /**
     * 删除OSS文件
     */
    public String deleteOssPath(String objectKey) {
        if (mainUrl.isEmpty()) {
            throw new RuntimeException("未初始化 main Url");
        }
        int idx = objectKey.indexOf(URL_DOMAIN);
        if (idx >= 0) {
            objectKey = objectKey.substring(idx + 13);
        }
        // The bucket is the public one whatever host the URL named.
        DeleteObjectRequest deleteObjectRequest = new DeleteObjectRequest(OSSConst.bucketNameQingdao, objectKey);
        try {
            getPublicClient().deleteObject(deleteObjectRequest);
            // Returns the key that was deleted, or null on any failure.
            return objectKey;
        } catch (Exception e) {
            PinsLog.e("OSS文件删除出错", e);
            return null;
        }
    }

    /**
     * 删除OSS文件
     */
    public String delete(String objectKey, OSSBucketFolder folder) {
        if (mainUrl.isEmpty()) {
            throw new RuntimeException("未初始化 main Url");
        }
        int idx = objectKey.indexOf(URL_DOMAIN);
        if (idx >= 0) {
            objectKey = objectKey.substring(idx + 13);
        }
        // Here the folder supplies the bucket and, through client, the OSS client.
        DeleteObjectRequest deleteObjectRequest = new DeleteObjectRequest(folder.bucket(), objectKey);
        try {
            client(folder).deleteObject(deleteObjectRequest);
            return objectKey;
        } catch (Exception e) {
            PinsLog.e("OSS文件删除出错", e);
            return null;
        }
    }

    /**
     * Blocks until the resumable upload finishes, so it must not run on the main thread. Progress
     * and the result go to the listener registered at the time, if any.
     */
    public void asyncMultipartUpload(String fileKey, String fileDir, String fileName, long fileSize, int position) {
        // This path is the request's checkpoint record location, and mkdirs creates it as a
        // directory when it is missing.
        String uploadPath = new File(fileDir, fileName).getPath();
        File uploadFile = new File(fileDir, "eeg_up_log.txt");
        if (!uploadFile.exists()) {
            uploadFile.mkdirs();
        }

        ResumableUploadRequest resumableUpload = new ResumableUploadRequest(OSSConst.bucketNameBeijing, fileKey, uploadPath, uploadFile.getPath());
        // Parts of 1 MiB, that is 1,048,576 bytes.
        resumableUpload.setPartSize(1 * 1024 * 1024);
        // Keeping the uploaded parts on cancel lets a later call for the same file resume after
        // tastStop instead of starting over.
        resumableUpload.setDeleteUploadOnCancelling(false);
        //设置进度回调。
        resumableUpload.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                OSSLog.logDebug("[testMultipartUpload] - " + currentSize + " " + totalSize, false);
                // Fraction done: 3,145,728 of 12,582,912 bytes gives 0.25; the type normal marks
                // an in-progress report.
                update(currentSize / (float) totalSize, "normal", position);
                RecordData recordData = new RecordData();
                recordData.totalSize = totalSize;
                recordData.currentSize = currentSize;
                String str = JsonTools.toString(recordData);
                FileOutputStream fos = null;
                try {
                    // append is false, so each report overwrites eeg_proportion_log.txt and the
                    // file holds only the latest byte counts as JSON.
                    File saveFile = new File(fileDir, "eeg_proportion_log.txt");
                    fos = new FileOutputStream(saveFile, false);
                    fos.write(str.getBytes());
                    fos.flush();
                } catch (IOException e) {
                    OSSLog.logDebug("上传断点保存失败" + e.getMessage());
                } finally {
                    // Closed in finally so the stream is released even when the write fails.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            OSSLog.logDebug("上传断点保存失败" + e.getMessage());
                        }
                    }
                }
            }
        });
        //异步调用断点续传。
        resumableTask = getPrivateClient().asyncResumableUpload(resumableUpload, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                // Success reports 1 with the object's full URL in place of a type string.
                String ossUrl = OSSConst.ossAddressBeijing + fileKey;
                update(1f, ossUrl, position);
                OSSLog.logDebug("[testMultipartUpload] - success");
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Failure reports 0 with the string fail, and the exceptions themselves are not
                // passed on.
                update(0f, "fail", position);
                // 请求异常。
                OSSLog.logDebug("[testMultipartUpload] - fail");
            }
        });
        //获取断点续传结果。
        resumableTask.waitUntilFinished();
    }


    // 停止断点续传
    public void tastStop() {
        // Does nothing if no resumable upload has started yet.
        if (resumableTask != null) {
            resumableTask.cancel();
        }
    }


    /** Tells the listener registered at the time, if any; it may be unregistered while an upload runs. */
    private void update(float proportion, String type, int position) {
        // Read once into a local so the null check and the call see the same listener if another
        // thread unregisters it in between.
        OSSProportionListener listener = this.listener;
        if (listener != null) listener.onUpdate(proportion, type, position);
    }

    /**
     * Replaces any earlier listener; only one receives reports at a time.
     */
    public void registerProportionListener(OSSProportionListener listener) {
        this.listener = listener;
    }

    public void unRegisterProportionList() {
        this.listener = null;
    }

    /**
     * Receives one entry per input path, in input order.
     */
    public interface UpLoadFilesListener {
        void callback(String[] outUrls);
    }

    /**
     * Receives the object URL, an empty string if the upload failed, or null if nothing was sent.
     */
    public interface UpLoadFileListener {
        void callback(String outUrl);
    }

    public void uploadFiles(
        final String[] inFilePaths,
        final OSSBucketFolder folder,
        final String[] caseId,
        final String[] oldUrls,
        final String fixedPathEnd,
        final String extension,
        final UpLoadFilesListener upLoadFilesListener
    ) {

        // Without a base URL the whole batch reports null at once.
        if (mainUrl.isEmpty()) {
            upLoadFilesListener.callback(null);
            return;
        }

        // Each upload writes only its own slot, and the atomic counter lets the last callback to
        // finish deliver the array exactly once. With an empty input array the counter starts at 0
        // and the listener is never called.
        final String[] res = new String[inFilePaths.length];
        final AtomicInteger remaining = new AtomicInteger(inFilePaths.length);
        for (int i = 0; i < inFilePaths.length; i++) {
            final int continuingIndex = i;
            uploadFile(
                inFilePaths[i],
                folder,
                caseId,
                oldUrls,
                fixedPathEnd,
                extension,
                outUrl -> {
                    res[continuingIndex] = outUrl;
                    // 全部文件上传结束后再回调
                    if (remaining.decrementAndGet() == 0) {
                        upLoadFilesListener.callback(res);
                    }
                }
            );
        }
    }

    public void uploadFile(
            final String inFilePath,
            final OSSBucketFolder folder,
            final String[] caseId,
            final String[] oldUrls,
            final String fixedPathEnd,
            final String extension,
            final UpLoadFileListener upLoadFilesListener
    ) {
        // Both early exits call back null synchronously, before any request, whereas upload
        // outcomes arrive later through the SDK callback.
        if (mainUrl.isEmpty()) {
            upLoadFilesListener.callback(null);
            return;
        }
        if (inFilePath.isEmpty()) {
            upLoadFilesListener.callback(null);
            return;
        }
        // 生成 upload/项目/病例/文件名-随机数.
        final String ossPath = reformObjectKey(folder, caseId, oldUrls, fixedPathEnd, extension);
        // The key is fixed before sending so onSuccess can build the URL from the same value.
        PutObjectRequest objectRequest = new PutObjectRequest(
                folder.bucket(),
                ossPath,
                inFilePath
        );
        OSS osss = client(folder);
        osss.asyncPutObject(
                objectRequest,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The URL has the host-then-key shape that asyncSignUrl parses.
                        String outUrl = reformUploadResultUrl(ossPath, folder);
                        LogUtils.log(
                                "上传成功：" + result.toString() +
                                        "\nossPath:" + outUrl);
                        upLoadFilesListener.callback(outUrl);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request,
                                          ClientException clientException,
                                          ServiceException serviceException) {
                        LogUtils.log("上传失败：" + request.toString());
                        // Failure passes an empty string, distinct from the null of the early
                        // exits.
                        upLoadFilesListener.callback("");
                    }
                });
    }

    /**
     * 生成 upload/项目/病例/文件名-随机数.
     *
     * @param caseIds    兼容多个病例id
     * @param fixedKey   拼接在末尾的固定字段
     */
    public String reformObjectKey(
            OSSBucketFolder folder,
            String[] caseIds,
            String[] oldUrls,
            String fixedKey,
            String extension
    ) {
        // With folder string F, caseIds {12, 34}, oldUrls {a, b}, an empty fixedKey, extension jpg
        // and stamp 1000, the key is F12/34/a_b_1000.jpg; for PRPicture it is F12/34/a_b1000.jpg.
        StringBuilder ossBuilder = new StringBuilder();
        // This is a millisecond timestamp, not a random value. Each call gets a stamp later than
        // the previous one, so identical inputs still produce distinct keys.
        String rand = String.valueOf(nextStamp()); //随机数--时间戳

        StringBuilder oldNameBuilder = new StringBuilder();
        // An underscore follows every old name, separating it from the next name or the stamp.
        for (String oldUrl : oldUrls) {
            oldNameBuilder.append(oldUrl);
            oldNameBuilder.append("_");
        }
        // Only PRPicture drops the trailing underscore, so the stamp joins its last old name
        // directly.
        if (folder == OSSBucketFolder.PRPicture && oldNameBuilder.length() > 0) {
            oldNameBuilder.deleteCharAt(oldNameBuilder.length() - 1);
        }

        ossBuilder.append(folder.folder());
        for (String caseId : caseIds) {
            ossBuilder.append(caseId);
            ossBuilder.append("/");
        }
        // A non-empty fixedKey replaces names, stamp and extension, so repeated uploads with it
        // reuse one key, although a stamp is still consumed.
        if (fixedKey.isEmpty()) {
            ossBuilder.append(oldNameBuilder);
            ossBuilder.append(rand);
            ossBuilder.append(".");
            ossBuilder.append(extension);
        } else {
            ossBuilder.append(fixedKey);
        }
        return ossBuilder.toString();
    }

    private static long lastStamp;

    /**
     * The current millisecond, or one past the last stamp handed out, so no two object keys of
     * this uploader or PinsOssManager share a stamp.
     */
    static synchronized long nextStamp() {
        // With last stamp 1000, a clock of 1000 gives 1001 and a clock of 1500 gives 1500; a clock
        // set back is ignored until it passes the last stamp.
        lastStamp = Math.max(lastStamp + 1, System.currentTimeMillis());
        return lastStamp;
    }

    public String reformUploadResultUrl(String ossPath, OSSBucketFolder folder) {
        String outUrl = "https://"
                        + folder.bucket()
                        + "."
                        + folder.endPoint()
                        + "/"
                        + ossPath;
        return outUrl;
    }

    /**
     * 根据bucket类型选择对应的client
     */
    private OSS client(OSSBucketFolder folder4Upload) {
        OSS temp = null;

        // A folder not listed returns null.
        switch (folder4Upload) {
            case PRFace:
            case PRRemotepc:
            case PRParkinsonAiUpload:
            case PRPicture:
                temp = getPublicClient();
                break;
            case PDPatientData:
                temp = getPrivateClient();
                break;
        }
        return temp;
    }

    private OSS getPublicClient() {
        // Built once from the base URL current at that call, so a later prepare does not change
        // it. Credentials come from the STS URL ending in /1, and the endpoint is looked up in
        // OSSConst.ossEndPoint.
        if (publicClient == null) {
            String stsUrl = mainUrl + "/api3/sts/authentication/1";
            OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(stsUrl);
            String endpoint = "https://" + OSSConst.ossEndPoint.get(OSSConst.indexQingdao);
            publicClient = new OSSClient(
                SystemTools.getApplication(),
                endpoint,
                credentialProvider
            );
        }
        return publicClient;
    }

    private OSS getPrivateClient() {
        if (privateClient == null) {
            // Same lazy build as getPublicClient, but with the STS URL ending in /2 and the
            // Beijing endpoint.
            String privateStsUrl = mainUrl + "/api3/sts/authentication/2";
            OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(privateStsUrl);
            String endpoint = "https://" + OSSConst.ossEndPoint.get(OSSConst.indexBeijing);
            privateClient = new OSSClient(
                    SystemTools.getApplication(),
                    endpoint,
                    credentialProvider
            );
        }
        return privateClient;
    }

}
