/*
 * Gathers app-wide helpers: date arithmetic on epoch milliseconds through java.util.Calendar,
 * dp-to-pixel conversion, a sign-up lookup with its confirmation popup, Android version and media
 * or Bluetooth permission checks, and install-parameter handling. Install data arrives either live
 * from XInstall in getXinstallData or as a JSON copy stored under XINSTALL_SCHEME in
 * getSchemeData, and both paths end by passing a link to UrlUtils.parseMainUri. The date helpers
 * take a Calendar field as status, such as the DateOffType values. The media permission check
 * keeps one-shot state in the CHANGE_IMAGE_SELECT preference.
 */
package com.torvitor.pinsdoctor.utils

import android.Manifest
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.torvitor.base_common.utils.SpTools
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.component.home.business.InstallData
import com.torvitor.pinsdoctor.component.register.ToConfirmPopupWindow
import com.torvitor.pinsdoctor.component.workspace.remote.business.ScheduleDetail
import com.torvitor.pinsdoctor.data.response.RegisterBean
import com.torvitor.pinsdoctor.network.RetrofitTools
import com.torvitor.pinsdoctor.network.joinpins.APIService
import com.torvitor.utils.JsonTools
import com.xinstall.XInstall
import com.xinstall.listener.XInstallAdapter
import com.xinstall.model.XAppData
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

/**
 * Maps weekday indices 0 to 6 to Chinese weekday characters, Monday first and Sunday last.
 */
val sparseSchedule: SparseArray<String> = SparseArray<String>().apply {
    put(0, "一")
    put(1, "二")
    put(2, "三")
    put(3, "四")
    put(4, "五")
    put(5, "六")
    put(6, "日")

}


//dp转px
fun dpToPx(dp: Int): Int {
    // Uses the system display density, so for example 15 dp at density 2.75 gives 41.25, which
    // rounds to 41.
    return (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}

/**
 * The JvmName keeps this extension from clashing on the JVM with the top-level dpToPx(Int), since
 * both compile to a static method taking one int.
 */
@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)

fun getTimeSpite(time: String):String{
    // Every space becomes a line break, so a date and a time separated by one space show on two
    // lines.
    return  time.replace(" ","\n")
}

//获取加减完后具体时间
fun getDayOff(date: Long, off: Int, status: Int): Int {
    val date1 = Date(date)
    val calendar = Calendar.getInstance()
    calendar.time = date1
    if (off != 0)
        calendar.add(status, off)
    return if (status == Calendar.MONTH)
        calendar.get(status) + 1
    else calendar.get(status)
}

/**
 * Returns false only when date lies at least one calendar day before nowDate, for example date at
 * noon yesterday and now at 1 pm today gives false, while now at 11 am today gives true; dates at
 * or after nowDate always give true.
 */
fun showSchedule(date: Long,nowDate: Long):Boolean {
    if (date<nowDate){
        val calendar = Calendar.getInstance()
        calendar.time = Date(date)
        calendar.add(Calendar.DATE,1)
        if (calendar.time.time<=nowDate){
            return false
        }
    }
    return true
}

//获取到含有时间的时间
fun getTimeOfLong(date: Long, off: Int, status: Int): Long {
    val date1 = Date(date)
    val calendar = Calendar.getInstance()
    calendar.time = date1
    if (off != 0)
        calendar.add(status, off)
    return calendar.time.time
}

/**
 * A null or empty phone answers null at once without a request; otherwise the request runs through
 * Ant.fly and only the success callback here forwards the result to mListener.
 */
fun getSignUpInfo( context: Activity, phone: String?, mListener:(registerBean: RegisterBean?)-> Unit) {
    if (phone.isNullOrEmpty())
        mListener(null)
    else {
        Ant.fly(context,RetrofitTools.createApi(APIService::class.java)
            .getSignUpInfo(phone),object: Callback<RegisterBean>(){
            override fun onSuccess(data: RegisterBean) {
                mListener(data)
            }

        })
    }
}

/**
 * Shows the sign-up confirmation popup centred in the window that holds mContentView.
 */
fun ToRegisterConfirm(  context: Context, mContentView: View, registerBean: RegisterBean){
    val popupWindow = ToConfirmPopupWindow(context, registerBean)
    popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0)
}

/**
 * True when at least one entry still has usage_size below total_size, and false for an empty list;
 * the loop does not stop early, so each entry is checked.
 */
fun getScheduleStatus(mLis:List<ScheduleDetail>): Boolean {
    var status = false
    mLis.forEach {
        if (it.usage_size < it.total_size)
            status = true
    }
    return status
}
fun getXinstallData(context: Activity) {
    XInstall.getInstallParam(object : XInstallAdapter() {
        override fun onInstall( xAppData: XAppData) {
            // firstFetch gates the navigation at the end, so the link is opened only on the first
            // fetch of these parameters.
            val firstFetch: Boolean = xAppData.isFirstFetch()
            // This string joins the extra data with the channel code and time span when present,
            // and is only logged.
            var extraData: String = JsonTools.toString(xAppData.getExtraData())
            if (xAppData.getChannelCode() != null) {
                extraData += "channelCode:" + xAppData.getChannelCode()
            }
            if (xAppData.getTimeSpan() != null) {
                extraData += "TimeSpan:" + xAppData.getTimeSpan()
            }
            LogUtils.log("++++++++++安装参数$extraData")
            val data: MutableMap<String, String> = xAppData.getExtraData()!!

            //安卓 -
            var sourceChannelCode: String? = ""
            // Defaults kept when neither the uo nor the co object supplies a value; androidType
            // stays a string until InstallData is built.
            var timeStamp90: Long = 0
            var androidType = "0"
            // The uo object supplies type, channelCode and timestamp; a timestamp that is not a
            // number leaves the previous value in place.
            if (!data.get("uo").isNullOrEmpty()) {
                val universalLinkObject = JSON.parseObject(data.get("uo")!!)
                if (universalLinkObject.get("type") != null) { //1：渠道下载跳转，2渠道的安装跳转
                    androidType = universalLinkObject.get("type") as String
                }
                if (universalLinkObject.get("channelCode") != null) {
                    sourceChannelCode = universalLinkObject.get("channelCode") as String
                }
                if (universalLinkObject.get("timestamp") != null) { //时间戳
                    val timestampValue =
                        universalLinkObject.get("timestamp") as String
                    try {
                        timeStamp90 = timestampValue.toLong()
                    } catch (e: Exception) {
                    }
                }
            }
            // The co object is read second, so its type and timestamp override those from uo,
            // while channelCode comes only from uo.
            if (!data.get("co").isNullOrEmpty()) {
                val customObject = JSON.parseObject(data.get("co"))
                //安卓
                if (customObject.get("type") != null) { //1：渠道下载跳转，2渠道的安装跳转
                    androidType = customObject.get("type") as String
                }
                if (customObject.get("timestamp") != null) { //时间戳
                    val timestampValue =
                        customObject.get("timestamp") as String
                    try {
                        timeStamp90 = timestampValue.toLong()
                    } catch (e: Exception) {
                    }
                }
                //link值
                var linkTo: String = ""
                if (customObject.get("linkTo") != null) { // 传 native://home
                    // scheme 跳转地址
                    linkTo = "native://" + customObject.get("linkTo") as String
                }

                // InstallData is built only when co is present, with androidType converted to Int
                // here; only type 2 together with firstFetch leads to navigation, and other types
                // are dropped.
                val installData =
                    InstallData(sourceChannelCode!!, androidType.toInt(), timeStamp90, linkTo)
                if (installData.type == 2) {
                    //安装自定义
                    LogUtils.log(JsonTools.toString(installData))
                    if (firstFetch) {
                        UrlUtils.parseMainUri(context, installData.linkTo, false)
                    }
                }
            }
        }
    })

}

fun getSchemeData(context: Activity){
    // Reads the stored JSON form of InstallData; the key is removed only when linkTo is non-empty,
    // so an entry with an empty link stays stored. Types 1 and 2 navigate, other types are just
    // cleared, and exceptions while parsing or navigating are caught and ignored.
    if (SpTools.getString("XINSTALL_SCHEME")!=null){
        val scheme = SpTools.getString("XINSTALL_SCHEME")
        try {
            val installData =JsonTools.fromJson(scheme,InstallData::class.java)
            installData?.let {
                val type = it.type
                val timestamp = it.timestamp
                val linkTo = it.linkTo
                if (linkTo.isNotEmpty()){
                    if (type==1 ||type==2){
                        UrlUtils.parseMainUri(context,linkTo,false)
                    }
                    SpTools.remove("XINSTALL_SCHEME")
                }
            }
        }catch (e:Exception){

        }
    }
}

/**
 * API level 33 or higher.
 */
fun isAndroid13() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

/**
 * API level 34 or higher.
 */
fun isAndroid14() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

/**
 * Returns the media permissions to request, or an empty list for none. Below Android 14, or with
 * full image and video access, nothing is requested. With only user-selected access, the three
 * permissions are returned once when the CHANGE_IMAGE_SELECT flag is set, and the flag is cleared
 * so the next call returns empty; with no media access at all, all three are returned.
 */
fun ChangeSelectImagePermission(activity: FragmentActivity):List<String>{
    if (!isAndroid14()) return mutableListOf()
    if (ActivityCompat.checkSelfPermission(activity, READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) return mutableListOf()
    if (ActivityCompat.checkSelfPermission(
            activity,
            READ_MEDIA_VISUAL_USER_SELECTED
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        return if (SpTools.getBoolean("CHANGE_IMAGE_SELECT", false)) {
            SpTools.saveProp("CHANGE_IMAGE_SELECT",false)
            mutableListOf(READ_MEDIA_VISUAL_USER_SELECTED, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO)
        } else mutableListOf()
    }else return mutableListOf(READ_MEDIA_VISUAL_USER_SELECTED, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO)
}

/**
 * Before Android 12 this returns true without checking; from Android 12 both BLUETOOTH_SCAN and
 * BLUETOOTH_CONNECT must be granted.
 */
fun haveBluetoothPermission(context: Activity): Boolean {
    return if (isAndroid12()) {
        ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.BLUETOOTH_SCAN
        ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.BLUETOOTH_CONNECT
        ) == PackageManager.PERMISSION_GRANTED
    } else {
        return true
    }
}
/**
 * API level 31 or higher.
 */
fun isAndroid12() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

/**
 * Remaps the five codes 227 to 231 to fixed codes, for example 229 to 207; any other value,
 * including those targets, is returned unchanged.
 */
fun getAssesModule(module:Int):Int {
    if (module == 227) return 201
    if (module == 228) return 205
    if (module == 229) return 207
    if (module == 230) return 208
    if (module == 231) return 209
    return module
}
