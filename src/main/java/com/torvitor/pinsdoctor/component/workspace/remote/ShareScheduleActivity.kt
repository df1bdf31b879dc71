/*
 * Shows one week of a doctor's remote schedule and lets the doctor share it to WeChat. build
 * parses the week passed in the "share_data" extra, sets up a seven-column day strip and a slot
 * list, and calls initList. initList rebuilds the seven day entries, and loadData fetches the
 * week's slots, attaches each slot to its day and auto-selects a day. updateAdapter fills the slot
 * panel for the chosen day. When the share button starts the load, shareView builds the share link
 * and opens the share window, using the avatar bitmap that downLoadImage fills in the background.
 */
package com.torvitor.pinsdoctor.component.workspace.remote

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvitor.base_common.utils.Base64Utils
import com.torvitor.common.view.AlertDialog
import com.torvitor.common.view.ShareWindow
import com.torvitor.network.Callback
import com.torvitor.network.HttpResponse
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.workspace.remote.business.ScheduleDetail
import com.torvitor.pinsdoctor.component.workspace.remote.business.ShareScheduleBean
import com.torvitor.pinsdoctor.component.workspace.remote.business.scheduleNumber
import com.torvitor.pinsdoctor.support.http.remoteSetting.Environment
import com.torvitor.pinsdoctor.support.http.remoteSetting.RemoteSettingUtils
import com.torvitor.pinsdoctor.utils.getDayOff
import com.torvitor.pinsdoctor.utils.getScheduleStatus
import com.torvitor.pinsdoctor.utils.sparseSchedule
import com.torvitor.pinsdoctor.utils.getTimeOfLong
import com.torvitor.pinsdoctor.utils.showSchedule
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.wxapi.WXEntryActivity
import com.torvitor.utils.JsonTools
import kotlinx.android.synthetic.main.activity_share_schedule.*
import okhttp3.ResponseBody
import retrofit2.Call
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar

class ShareScheduleActivity : BaseActivity() {
    /**
     * User details are read once, when the activity is constructed; shareView uses this copy for
     * the doctor's name.
     */
    val detail = SysUtils.getUserDetail()
    lateinit var mTimeAdapter: TimeAdapter
    lateinit var mScheduleAdapter: ScheduleAdapter
    /**
     * Holds exactly seven entries after initList, one per day from start_date; the day strip shows
     * this list.
     */
    val mDataList = mutableListOf<ShareScheduleBean>()
    var shareScheduleBean: ShareScheduleBean? = null
    /**
     * Becomes true when any fetched slot has usage_size below total_size, anywhere in the week; it
     * decides whether sharing asks for confirmation first.
     */
    var scheduleRemain = false
    /**
     * Allows only one auto-selection per load; the first day that qualifies clears it.
     */
    var firstBuild = true
    lateinit var mShareWindow: ShareWindow
    /**
     * Set to the bundled default face in initBitmapView before any share can start, then replaced
     * by mImageListener when the download returns.
     */
    lateinit var mFaceBitmap: Bitmap

    /**
     * Receives the downloaded avatar, or null on failure; null falls back to the default drawable.
     */
    var mImageListener: ((Bitmap?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_share_schedule
    }

    override fun build() {
        setTitle("分享远程排班")
        // The extra is JSON written by start; without it shareScheduleBean stays null and the !!
        // reads in initList throw.
        if (!intent.getStringExtra("share_data").isNullOrEmpty()) {
            shareScheduleBean =
                JsonTools.fromJson(intent.getStringExtra("share_data"), ShareScheduleBean::class.java)
        }
        mTimeAdapter = TimeAdapter()
        mScheduleAdapter = ScheduleAdapter()
        mTimeRv.layoutManager = GridLayoutManager(context, 7)
        mTimeRv.adapter = mTimeAdapter
        mScheduleRv.layoutManager = LinearLayoutManager(context)
        mScheduleRv.adapter = mScheduleAdapter
        // Both the pull-to-refresh and the share button reload the whole week; only the share flag
        // differs.
        initList(false)
        mRefresh.setOnRefreshListener {
            initList(false)
        }
        mToShare.setOnClickListener {
            initList(true)
        }
        // Assigned before initBitmapView starts the download, so the async callback always finds a
        // listener.
        mImageListener = { bitmap ->
            if (bitmap == null) {
                mFaceBitmap =
                    BitmapFactory.decodeResource(
                        context.resources, R.drawable.icon_share_face_default
                    )
            } else {
                mFaceBitmap = bitmap
            }
        }
        initBitmapView()
    }

    private fun initBitmapView() {
        if (detail?.face_url.isNullOrEmpty()) {
            mFaceBitmap = BitmapFactory.decodeResource(
                context.resources, R.drawable.icon_share_face_default
            )
        } else {
            // The default image is set first, so sharing works even if the user taps before the
            // download finishes or the download fails.
            mFaceBitmap = BitmapFactory.decodeResource(
                context.resources, R.drawable.icon_share_face_default
            )
            downLoadImage(detail?.face_url!!)
        }
    }

    private fun initList(share: Boolean) {
        // Resetting these flags lets each reload pick a default day and re-check remaining
        // capacity from scratch.
        firstBuild = true
        scheduleRemain = false
        mDataList.clear()
        // Builds entries for offsets 0 to 6. The day value from getDayOff with offset i is what
        // loadData later compares each fetched slot's date against.
        for (i in 0..6) {
            val scheduleBean = ShareScheduleBean(
                shareScheduleBean!!.start_date,
                shareScheduleBean!!.end_date,
                sparseSchedule[i],
                getDayOff(shareScheduleBean!!.start_date, i, Calendar.DATE),
                getTimeOfLong(shareScheduleBean!!.start_date, i, Calendar.DATE),
                0,
                false,
                mutableListOf()
            )
            mDataList.add(scheduleBean)
        }
        loadData(shareScheduleBean!!, share)
        mTimeAdapter.run {
            addChildClickViewIds(R.id.mDateTv)
            // Tapping a date marks only that entry as selected, clears all others, and shows the
            // tapped day's slots in the lower panel.
            setOnItemChildClickListener { adapter, view, position ->
                for (i in 0 until adapter.data.size) {
                    val item = adapter.data[i] as ShareScheduleBean
                    if (i == position) {
                        item.select = true
                        this@ShareScheduleActivity.updateAdapter(item)
                    } else {
                        item.select = false
                    }
                    mTimeAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun updateAdapter(bean: ShareScheduleBean) {
        // The header shows the month and year taken from this day's time_set_date.
        val mouthTime: Int = getDayOff(bean.time_set_date, 0, Calendar.MONTH)
        val yearTime: Int = getDayOff(bean.time_set_date, 0, Calendar.YEAR)
        mTimeTv.text = "${mouthTime}月 ${yearTime}年"
        // The expired check comes first, so a past day shows the expired message even if it still
        // has slots; the list is hidden and nothing else is shown.
        if (!showSchedule(bean.time_set_date, bean.serve_time)) {
            this.mContent.text = "已过期"
            mContent.visibility = View.VISIBLE
            mScheduleRv.visibility = View.GONE
            return
        }
        if (bean.scheduleList.isNullOrEmpty()) {
            mContent.text = "本日无排班"
            mContent.visibility = View.VISIBLE
            mScheduleRv.visibility = View.GONE
            return
        } else {
            mScheduleRv.visibility = View.VISIBLE
        }
        // A fully booked day still shows its slots; only the message is added above them.
        if (!scheduleNumber(listOf(bean) as MutableList<ShareScheduleBean>)) {
            mContent.text = "已约满"
            mContent.visibility = View.VISIBLE
        } else {
            mContent.visibility = View.GONE
        }
        mScheduleAdapter.setList(bean.scheduleList!!)
    }

    private fun loadData(data: ShareScheduleBean, share: Boolean) {
        // The request covers the same start and end dates as the shared week and uses the
        // logged-in doctor's real id.
        val map = newParam().addParam("doctor_real_id", SysUtils.getUserDetail().pinsmed_id)
            .addParam("start_date", data.start_date).addParam("end_date", data.end_date)
        ant.runForWholeResponse(pinsDevApiService.getTimeSetByDay(map),
            object : Callback<HttpResponse<List<ScheduleDetail>>>() {
                override fun onSuccess(response: HttpResponse<List<ScheduleDetail>>) {
                    if (response.success!!) {
                        if (!response.data.isNullOrEmpty()) {
                            val list = response.data
                            for (bean in mDataList) {
                                // Each day entry keeps the server's time, so later visibility
                                // checks compare against server time rather than device time.
                                bean.serve_time = response.server_time.time
                                for (scheduleDetail in list!!) {
                                    // A slot belongs to a day entry when its day value equals the
                                    // entry's day. The inner loop runs over the whole list for
                                    // every entry, so each slot is attached to each matching day.
                                    if (getDayOff(
                                            scheduleDetail.time_set_date, 0, Calendar.DATE
                                        ) == bean.day
                                    ) {
                                        bean.scheduleList.add(scheduleDetail)
                                        // Only a slot that showSchedule accepts against server
                                        // time can drive auto-selection, and only while firstBuild
                                        // is still true.
                                        if (showSchedule(
                                                scheduleDetail.time_set_date, bean.serve_time!!
                                            ) && firstBuild
                                        ) {
                                            // When getScheduleStatus is true for the list, the
                                            // first visible slot with free capacity picks the day;
                                            // for example, usage_size 3 of total_size 3 is skipped
                                            // and 2 of 3 selects. Otherwise the first visible slot
                                            // picks its day whatever its capacity.
                                            if (getScheduleStatus(list)) {
                                                if (scheduleDetail.usage_size < scheduleDetail.total_size) {
                                                    bean.select = true
                                                    firstBuild = false
                                                    val mouthTime: Int = getDayOff(
                                                        scheduleDetail.time_set_date,
                                                        0,
                                                        Calendar.MONTH
                                                    )
                                                    val yearTime: Int = getDayOff(
                                                        scheduleDetail.time_set_date,
                                                        0,
                                                        Calendar.YEAR
                                                    )
                                                    mTimeTv.text = "${mouthTime}月 ${yearTime}年"
                                                }
                                            } else {
                                                bean.select = true
                                                firstBuild = false
                                                val mouthTime: Int = getDayOff(
                                                    scheduleDetail.time_set_date,
                                                    0,
                                                    Calendar.MONTH
                                                )
                                                val yearTime: Int = getDayOff(
                                                    scheduleDetail.time_set_date,
                                                    0,
                                                    Calendar.YEAR
                                                )
                                                mTimeTv.text = "${mouthTime}月 ${yearTime}年"
                                            }
                                        }
                                    }
                                    // Checked for every slot on every pass, independent of the day
                                    // match, so one free slot anywhere in the week enables direct
                                    // sharing.
                                    if (scheduleDetail.usage_size < scheduleDetail.total_size) {
                                        scheduleRemain = true
                                    }
                                }
                            }
                            if (share) {
                                if (scheduleRemain) {
                                    shareView()
                                } else {
                                    // With no free slot left, sharing needs confirmation: OK
                                    // continues to shareView and cancel closes the activity.
                                    val dialog = AlertDialog.showDialog(
                                        context as Activity, "本周排班已约满，确定继续分享吗？"
                                    )
                                    dialog.setOnOkListener {
                                        shareView()
                                        true
                                    }
                                    dialog.setOkLabel("确定").showCancelButton(true)
                                    dialog.setOnCancelListener(View.OnClickListener {
                                        finish()
                                    })
                                }
                            }
                        } else {
                            // An empty week cannot be shared; the dialog's only button closes the
                            // activity.
                            if (share) {
                                val dialog = AlertDialog.showDialog(
                                    context as Activity, "本周无排班，无法继续分享。"
                                )
                                dialog.setOnOkListener {
                                    finish()
                                    true
                                }
                                dialog.setOkLabel("知道了").showCancelButton(false)
                            } else {
                                // On a plain load with no slots, each entry still gets server time
                                // and the first day is selected so the panel shows something.
                                for (bean in mDataList) {
                                    bean.serve_time = response.server_time.time
                                    if (!mDataList[0].select) {
                                        mDataList[0].select = true
                                    }
                                }
                            }
                        }
                        // The strip is refreshed only after the slots are attached, and the panel
                        // is filled for the selected day. On an empty share load no day is
                        // selected, so the panel is left unchanged.
                        mTimeAdapter.setList(mDataList)
                        for (bean in mDataList) {
                            if (bean.select) {
                                this@ShareScheduleActivity.updateAdapter(bean)
                            }
                        }
                    }
                }

                override fun onComplete() {
                    // Ends the pull-to-refresh animation once the request has finished.
                    mRefresh.finishRefresh()
                }
            })
    }

    private fun shareView() {
        // The doctor id and both dates are Base64-encoded before going into the link's query;
        // doctor_real_id is sent unencoded.
        val doctor_id = Base64Utils.encode(userId.toString())
        val start_date = Base64Utils.encode(shareScheduleBean!!.start_date.toString())
        val end_date = Base64Utils.encode(shareScheduleBean!!.end_date.toString())
        // The path segment follows the configured environment: dev, test, and anything else maps
        // to pro.
        val host = when {
            RemoteSettingUtils.getEnvironment() == Environment.DevEnvironment -> {
                "dev"
            }
            RemoteSettingUtils.getEnvironment() == Environment.TestEnvironment -> {
                "test"
            }
            else -> {
                "pro"
            }
        }
        val shareUrl =
            "https://share-res.example/html/share_remote_schedule/$host/index.html#/?doctor_id=$doctor_id&doctor_real_id=${SysUtils.getUserDetail().pinsmed_id}&start_date=$start_date&end_date=$end_date"
        val format = SimpleDateFormat("yyyy-MM-dd")
        // The description shows the shared week as two yyyy-MM-dd dates joined by a range marker.
        val shareDesString = if (shareScheduleBean == null) {
            "需要程控的患者可以开始预约"
        } else {
            "${format.format(shareScheduleBean!!.start_date)} 至 ${format.format(shareScheduleBean!!.end_date)}"
        }
        // Both actions send the same title, description, link and avatar, one to a chat and one to
        // the timeline, and close the activity after handing off.
        val mToWeChat = {
            WXEntryActivity.shareToWeixinSession(context, "${detail.name}医生已开放远程程控号", shareDesString, shareUrl, mFaceBitmap)
            finish()
        }
        val mTo = {
            WXEntryActivity.shareToWeixinTimeline(
                context, "${detail.name}医生已开放远程程控号", shareDesString, shareUrl, mFaceBitmap)
            finish()
        }
        mShareWindow = ShareWindow(
            context,
            mToWeChat,
            mTo
        )
        mShareWindow.show(mCl)
        // When the share window is dismissed, the host window's alpha is put back to 1, fully
        // opaque.
        mShareWindow.setOnDismissListener {
            if (context is Activity) {
                val lp = (context as Activity).window.attributes
                lp.alpha = 1f
                (context as Activity).window.attributes = lp
            }
        }
    }

    // 从服务器下载一张图片
    fun downLoadImage(faceUrl: String) {
        // The call is asynchronous, so mFaceBitmap keeps the default until onResponse or onFailure
        // runs.
        apiService.downloadUpdateFile(faceUrl).enqueue(object : retrofit2.Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: retrofit2.Response<ResponseBody>
            ) {
                // A non-successful response changes nothing, so the default avatar stays.
                if (response.isSuccessful) {
                    var inputStream: InputStream? = null
                    try {
                        inputStream = response.body()?.byteStream()
                        // If the body cannot be decoded, decodeStream returns null and the
                        // listener falls back to the default image.
                        val bitmap = BitmapFactory.decodeStream(inputStream)
                        mImageListener?.invoke(bitmap)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        // The stream is closed whether decoding succeeds or throws.
                        inputStream?.close()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A failed request also falls back to the default image through the listener.
                mImageListener?.invoke(null)
            }
        })
    }

    companion object {
        /**
         * shareScheduleBean must be a JSON string of a ShareScheduleBean; build parses it from the
         * "share_data" extra.
         */
        fun start(context: Context, shareScheduleBean: String) {
            val intent = Intent(context, ShareScheduleActivity::class.java)
            intent.putExtra("share_data", shareScheduleBean)
            context.startActivity(intent)
        }
    }
}
