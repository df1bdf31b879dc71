/*
 * Turns a named permission group into the Android runtime permissions for the running API level,
 * requests them through PermissionX, and reports the outcome to one callback. checkPermission
 * picks three things from the key: a permission list, a short label and an explanation text. It
 * then hands the list to PermissionX. PermissionX's explain and settings callbacks pass the denied
 * list through checkTips, which narrows the label to the part of a combined group that was
 * refused. setListener has to be called before the request finishes, because the result only
 * reaches the caller through mListen.
 */
package com.torvitor.pinsdoctor.utils

import android.Manifest
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX

class PermissionUtils {
    /**
     * 电话
     * Manifest.permission.READ_PHONE_STATE
     */
     @JvmField var PHONE = "PHONE"

    /**
     * 存储
     * android.permission.WRITE_EXTERNAL_STORAGE
     * android.permission.READ_EXTERNAL_STORAGE
     *
     * 高版本
     * android.permission.READ_MEDIA_IMAGES
     * android.permission.READ_MEDIA_VIDEO
     */
     @JvmField var STORAGE = "STORAGE"

    /**
     * 相机
     * android.permission.CAMERA
     */
     @JvmField var CAMERA = "CAMERA"

    /**
     * 定位
     * android.permission.ACCESS_COARSE_LOCATION
     * android.permission.ACCESS_FINE_LOCATION
     */
     @JvmField var LOCATION = "LOCATION"

    /**
     * 音频
     * android.permission.RECORD_AUDIO
     */
     @JvmField var AUDIO_STORAGE = "AUDIO_STORAGE"

    /**
     * 电话 + 存储
     */
     @JvmField var PHONE_STORAGE= "PHONE_STORAGE"

    /**
     * 存储 + 相机
     */
     @JvmField var CAMERA_STORAGE = "CAMERA_STORAGE"

    /**
     * 存储 + 定位(蓝牙)
     */
     @JvmField var LOCATION_STORAGE = "LOCATION_STORAGE"

    /**
     * 音频 + 相机 + 存储
     */
     @JvmField var AUDIO_CAMERA_STORAGE = "AUDIO_CAMERA_STORAGE"

    /**
     * 音频 + 相机 + 存储 (AI评估)
     */
     @JvmField var AUDIO_CAMERA_STORAGE_AI = "AUDIO_CAMERA_STORAGE_AI"

    /**
     * 音频 + 定位(蓝牙) + 相机 + 存储
     */
     @JvmField var AUDIO_LOCATION_CAMERA_STORAGE = "AUDIO_LOCATION_CAMERA_STORAGE"

    /**
     * 通知权限
     */
     @JvmField var POST_NOTIFICATIONS = "POST_NOTIFICATIONS"
    /**
     * Holds one listener per instance; calling setListener again replaces the earlier one. Because
     * it is lateinit, reading it before setListener runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mListen:((Boolean) -> Unit)

    fun setListener(listen:((Boolean) -> Unit)){
        mListen = listen
    }

    /**
     * Builds the request from three locals: perUtils holds the permissions to ask for, tips is the
     * short label used in the settings dialog, and alert is the text shown before the system
     * prompt. A key that matches no branch leaves all three empty.
     */
    fun checkPermission(activity:FragmentActivity,permissionKey: String){
        val perUtils = ArrayList<String>()

        var tips = ""
        var alert = ""
        if (permissionKey == PHONE){
            // At API 29 and above READ_PHONE_NUMBERS is requested alongside READ_PHONE_STATE;
            // below that READ_PHONE_STATE is requested alone.
            if (Build.VERSION.SDK_INT >= 29) {
                perUtils.add(Manifest.permission.READ_PHONE_STATE)
                perUtils.add(Manifest.permission.READ_PHONE_NUMBERS)
            }else{
                perUtils.add(Manifest.permission.READ_PHONE_STATE)
            }

            tips = "电话"
            alert = "我们将请求使用“电话（设备通话状态及移动网络信息）”权限，用于您一键登录，以及使用音视频通话问诊。请放心，即使获得此权限，我们也无法监听您的任何通话信息与内容。"
        }else if (permissionKey == POST_NOTIFICATIONS){
            // Below API 33 nothing is added for this key, because notifications are a runtime
            // permission only from API 33.
            if (Build.VERSION.SDK_INT >= 33) {
                perUtils.add(Manifest.permission.POST_NOTIFICATIONS)
            }
            tips = "通知"
            alert = "我们将请求使用“通知”权限，用于问诊信息的推送"
        }else if (permissionKey == STORAGE){
            // The media check runs from the highest level down: isAndroid14() first, then
            // isAndroid13(), and otherwise the legacy external-storage pair. The same three-way
            // split recurs in the combined keys below.
            if (isAndroid14()){
                perUtils.addAll(ChangeSelectImagePermission(activity ))
            }else if (isAndroid13()){
                perUtils.add(Manifest.permission.READ_MEDIA_IMAGES)
                perUtils.add(Manifest.permission.READ_MEDIA_VIDEO)
            }else{
                perUtils.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                perUtils.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            tips = "存储"
            alert = "我们将请求使用“存储”权限，用于读取图片、视频、数据文件。"
        }else if (permissionKey == CAMERA){
            perUtils.add(Manifest.permission.CAMERA)
            tips = "相机"
            alert = "我们将请求使用“相机”权限，用于视频接诊、拍摄照片和视频、扫描二维码等。"
        }else if (permissionKey == LOCATION){
            // This test also switches the wording: the Bluetooth pair and 蓝牙 when isAndroid12() is
            // true, the location pair and 定位 otherwise. checkTips uses the same test for
            // LOCATION_STORAGE labels.
            if (isAndroid12() == false){
                perUtils.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                perUtils.add(Manifest.permission.ACCESS_FINE_LOCATION)
                tips = "定位"
                alert = "我们将请求使用“定位”权限，用于远程设备与App进行通讯。"
            }else{
                perUtils.add(Manifest.permission.BLUETOOTH_SCAN)
                perUtils.add(Manifest.permission.BLUETOOTH_CONNECT)
                tips = "蓝牙"
                alert = "我们将请求使用“蓝牙”权限，用于远程设备与App进行通讯。"
            }
        }else if (permissionKey == PHONE_STORAGE){
            // Storage is requested only when isAndroid13() is false. Unlike STORAGE, no
            // READ_MEDIA_* permission is added in its place.
            if (!isAndroid13()){
                perUtils.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                perUtils.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            if (Build.VERSION.SDK_INT >= 33) {
                perUtils.add(Manifest.permission.POST_NOTIFICATIONS)
            }
            if (Build.VERSION.SDK_INT >= 29) {
                perUtils.add(Manifest.permission.READ_PHONE_STATE)
                perUtils.add(Manifest.permission.READ_PHONE_NUMBERS)
            }else{
                perUtils.add(Manifest.permission.READ_PHONE_STATE)
            }

            tips = "以下"
            // The wording depends on which application package is running. The
            // com.torvitor.gardaza package gets the "缓存/问诊" text; every other package gets the
            // "存储/在线接诊" text.
            alert = if (TextUtils.equals("com.torvitor.gardaza", activity.packageName)){
                "我们将请求使用部分权限，用于缓存图片、视频、数据文件；用于诊疗服务的重要消息通知；问诊时进行音视频通话（即使获得通话权限，我们也无法监听您的任何通话信息与内容）。"
            }else{
                "我们将请求使用部分权限，用于存储图片、视频、数据文件；用于诊疗服务的重要消息通知；在线接诊时进行音视频通话（即使获得通话权限，我们也无法监听您的任何通话信息与内容）。"
            }
        }else if (permissionKey == CAMERA_STORAGE){
            if (isAndroid14()){
                perUtils.addAll(ChangeSelectImagePermission(activity))
            }else if (isAndroid13()){
                perUtils.add(Manifest.permission.READ_MEDIA_IMAGES)
                perUtils.add(Manifest.permission.READ_MEDIA_VIDEO)
            }else{
                perUtils.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                perUtils.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            perUtils.add(Manifest.permission.CAMERA)
            tips = "存储和相机"
            alert = "我们将请求使用部分权限，用于读取图片、视频、数据文件；视频问诊、拍摄照片和视频、扫描二维码等。"
        }else if(permissionKey == AUDIO_STORAGE) {

            // RECORD_AUDIO goes first. With the legacy pair the list has three entries; with
            // READ_MEDIA_AUDIO it has two. checkTips relies on these sizes for AUDIO_STORAGE.
            perUtils.add(Manifest.permission.RECORD_AUDIO)

            if (!isAndroid13()) {
                perUtils.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                perUtils.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }else{
                perUtils.add(Manifest.permission.READ_MEDIA_AUDIO)
            }

            tips = "存储和麦克风"
            alert = "我们将请求使用部分权限，用于录制音频；存储数据文件。"
        }else if(permissionKey == LOCATION_STORAGE){
            if (isAndroid14()){
                perUtils.addAll(ChangeSelectImagePermission(activity))
            }else if (isAndroid13()){
                perUtils.add(Manifest.permission.READ_MEDIA_IMAGES)
                perUtils.add(Manifest.permission.READ_MEDIA_VIDEO)
            }else{
                perUtils.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                perUtils.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            // Here the label becomes 蓝牙 alone even though storage is also requested; checkTips
            // replaces the label once a denied list is known.
            if (isAndroid12()){
                perUtils.add(Manifest.permission.BLUETOOTH_SCAN)
                perUtils.add(Manifest.permission.BLUETOOTH_CONNECT)
                tips = "蓝牙"
                alert = "我们将请求使用部分权限，用于存储数据文件；远程设备与App通讯。"
            }else{
                perUtils.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                perUtils.add(Manifest.permission.ACCESS_FINE_LOCATION)
                tips = "存储和定位"
                alert = "我们将请求使用部分权限，用于存储数据文件；远程设备与App通讯。"
            }
        }else if (permissionKey == AUDIO_CAMERA_STORAGE){
            // Camera and microphone come before storage here. This key's isAndroid13() branch
            // includes READ_MEDIA_AUDIO, which AUDIO_LOCATION_CAMERA_STORAGE's branch does not.
            perUtils.add(Manifest.permission.CAMERA)
            perUtils.add(Manifest.permission.RECORD_AUDIO)
            if (isAndroid14()){
                perUtils.addAll(ChangeSelectImagePermission(activity))
            }else if (isAndroid13()){
                perUtils.add(Manifest.permission.READ_MEDIA_AUDIO)
                perUtils.add(Manifest.permission.READ_MEDIA_IMAGES)
                perUtils.add(Manifest.permission.READ_MEDIA_VIDEO)
            }else{
                perUtils.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                perUtils.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            tips = "以下"
            alert = "我们将请求使用部分权限，用于音视频通话；存储图片、视频、数据文件。"
        }else if (permissionKey == AUDIO_CAMERA_STORAGE_AI){
            perUtils.add(Manifest.permission.CAMERA)
            perUtils.add(Manifest.permission.RECORD_AUDIO)
            if (isAndroid14()){
                perUtils.addAll(ChangeSelectImagePermission(activity))
            }else if (isAndroid13()){
                perUtils.add(Manifest.permission.READ_MEDIA_AUDIO)
                perUtils.add(Manifest.permission.READ_MEDIA_IMAGES)
                perUtils.add(Manifest.permission.READ_MEDIA_VIDEO)
            }else{
                perUtils.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                perUtils.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            tips = "以下"
            alert = "我们将请求使用部分权限，用于存储图片、视频、数据文件；录制视频及音频用于智能评估。"
        }else if (permissionKey == AUDIO_LOCATION_CAMERA_STORAGE){
            if (isAndroid14()){
                perUtils.addAll(ChangeSelectImagePermission(activity))
            }else if (isAndroid13()){
                perUtils.add(Manifest.permission.READ_MEDIA_IMAGES)
                perUtils.add(Manifest.permission.READ_MEDIA_VIDEO)
            }else{
                perUtils.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                perUtils.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            perUtils.add(Manifest.permission.CAMERA)
            perUtils.add(Manifest.permission.RECORD_AUDIO)
            // Bluetooth or location is appended last, after storage, camera and microphone. Both
            // branches set the same tips and alert, so only the permissions differ.
            if (isAndroid12()){
                perUtils.add(Manifest.permission.BLUETOOTH_SCAN)
                perUtils.add(Manifest.permission.BLUETOOTH_CONNECT)
                tips = "以下"
                alert = "我们将请求使用部分权限，用于存储数据文件；远程设备与App通讯；远程程控音视频通话。"
            }else{
                perUtils.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                perUtils.add(Manifest.permission.ACCESS_FINE_LOCATION)
                tips = "以下"
                alert = "我们将请求使用部分权限，用于存储数据文件；远程设备与App通讯；远程程控音视频通话。"
            }
        }

        // explainReasonBeforeRequest makes PermissionX call onExplainRequestReason before the
        // system prompt, with beforeRequest set to true. The reason dialog is shown only in that
        // case; later calls to the callback just update tips.
        PermissionX.init(activity)
            .permissions(perUtils)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList, beforeRequest ->
                tips = checkTips(tips,permissionKey,deniedList)
                if (beforeRequest) {
                    scope.showRequestReasonDialog(deniedList, alert, "确定", "取消")
                }
            }
            .onForwardToSettings { scope, deniedList ->
                tips = checkTips(tips,permissionKey,deniedList)
                // The settings dialog names the refused group through tips, so its text depends on
                // checkTips having run on this deniedList.
                scope.showForwardToSettingsDialog(deniedList, "嘉医有品请求使用" + tips + "权限，以保证功能可以继续被使用。请您前往“设置-隐私-系统权限管理”进行授权。", "前往设置", "取消")
            }
            .request { allGranted, grantedList, deniedList ->
                try {
                    // Only allGranted is passed on; grantedList and deniedList are dropped. Any
                    // exception from the listener is caught and discarded, including the one from
                    // reading mListen before setListener, so in that case the caller gets no
                    // result.
                    mListen(allGranted)
                }catch (ex:Exception){

                }
            }
    }

    /**
     * Returns the label for the dialogs, given the permissions currently denied. Only
     * PHONE_STORAGE, CAMERA_STORAGE, LOCATION_STORAGE and AUDIO_STORAGE rewrite the label; every
     * other key keeps the incoming tips. An empty result becomes the generic label 以下.
     */
    fun checkTips(tips:String,permissionKey: String,deniedList:List<String>):String{
        var tips = tips
        if (TextUtils.equals(permissionKey,PHONE_STORAGE)){
            //判断电话和存储同时被拒绝的情况
            if ((deniedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
                && (deniedList.contains(Manifest.permission.READ_PHONE_STATE) || deniedList.contains(Manifest.permission.READ_PHONE_NUMBERS))){
                // Example: denied [READ_EXTERNAL_STORAGE, READ_PHONE_STATE] has one entry from
                // each group, which gives 存储和电话.
                tips = "存储和电话"
            }else{
                var targetPhone = ""
                // Picks the phone permission to look for by API level. Example: at API 30, denied
                // [READ_PHONE_NUMBERS] matches targetPhone and gives 电话.
                if (Build.VERSION.SDK_INT >= 29) {
                    targetPhone = "android.permission.READ_PHONE_NUMBERS"
                }else{
                    targetPhone = "android.permission.READ_PHONE_STATE"
                }

                // The whole deniedList is searched, so an empty list yields the storage label.
                if (deniedList.contains(targetPhone) || deniedList.contains(Manifest.permission.READ_PHONE_STATE)){
                    tips = "电话"
                }else{
                    tips = "存储"
                }
            }
        }

        if (TextUtils.equals(permissionKey,CAMERA_STORAGE)){
            //判断存储和相机同时被拒绝的情况
            if (deniedList.size == 3){
                tips = "存储和相机"
            }else{
                // The pre-API-33 storage names and the READ_MEDIA_* names count as storage. Any
                // other first entry yields the camera label.
                if (TextUtils.equals(deniedList[0],"android.permission.READ_EXTERNAL_STORAGE") || TextUtils.equals(deniedList[0],"android.permission.WRITE_EXTERNAL_STORAGE") || deniedList[0].startsWith("android.permission.READ_MEDIA_")){
                    tips = "存储"
                }else{
                    tips = "相机"
                }
            }
        }

        if (TextUtils.equals(permissionKey,LOCATION_STORAGE)){
            //判断存储和定位(蓝牙)同时被拒绝的情况
            if (deniedList.size == 4){
                if (isAndroid12()){
                    tips = "存储和蓝牙"
                }else{
                    tips = "存储和定位"
                }
            }else{
                // As with CAMERA_STORAGE, a storage name or READ_MEDIA_ prefix in first place
                // gives 存储. Any other first entry is taken to be location or Bluetooth, and
                // isAndroid12() picks the word.
                if (TextUtils.equals(deniedList[0],"android.permission.READ_EXTERNAL_STORAGE") || TextUtils.equals(deniedList[0],"android.permission.WRITE_EXTERNAL_STORAGE") || deniedList[0].startsWith("android.permission.READ_MEDIA_")){
                    tips = "存储"
                }else{
                    if (isAndroid12()){
                        tips = "蓝牙"
                    }else{
                        tips = "定位"
                    }
                }
            }
        }

        if (TextUtils.equals(permissionKey,AUDIO_STORAGE)){
            //麦克风和存储
            if (deniedList.size == 3 || (isAndroid13() && deniedList.size == 2)){
                tips = "存储和麦克风"
            }else{
                // Here READ_MEDIA_AUDIO is matched by its exact name rather than by the
                // READ_MEDIA_ prefix. A first entry of RECORD_AUDIO gives 麦克风.
                if (TextUtils.equals(deniedList[0],"android.permission.READ_EXTERNAL_STORAGE") || TextUtils.equals(deniedList[0],"android.permission.WRITE_EXTERNAL_STORAGE") || TextUtils.equals(deniedList[0],Manifest.permission.READ_MEDIA_AUDIO)){
                    tips = "存储"
                }else{
                    tips = "麦克风"
                }
            }
        }

        // Covers keys that set no label and any unknown key that left tips empty: both fall back
        // to 以下.
        if (TextUtils.isEmpty(tips)){
            tips = "以下"
        }
        return tips
    }
}
