/*
 * Shows the video consultation appointments whose start time is today or later, drawn from the NIM
 * recent contacts list. Each time the screen resumes, and on each pull-to-refresh, loadData
 * queries recent contacts and filters them on the friend extension fields "status", "r_status",
 * "type" and "start_time". It then sorts the result by start time into dataList and tells the
 * adapter to redraw. The adapter binds each row from dataList, looking up the friend record and
 * user info by contactId, and uses descOfMsg to summarise the last message. Tapping a row opens
 * InquiryMessageActivity for that contact.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class OtherDayInquiryActivity : BaseActivity() {
    /**
     * Assigned in build(); onBindViewHolder reads it, so no row may be bound before build() has
     * run.
     */
    lateinit var friendService: FriendService
    /**
     * Backs the adapter. It is cleared and refilled in place on each load, then followed by
     * notifyDataSetChanged.
     */
    var dataList = arrayListOf<RecentContact>()
    /**
     * Holds the contacts that pass the status check, before the type and start time filter copies
     * some of them into dataList.
     */
    val allList = arrayListOf<RecentContact>()


    override fun getLayoutId(): Int {
        return R.layout.activity_other_day_inquiry
    }

    override fun build() {
        setTitle("视频接诊预约")
        friendService = NIMClient.getService(FriendService::class.java)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(RecycleViewDivider(context))
        recyclerView.adapter = adapter

        // A pull-to-refresh runs the same load as onResume. Every exit path of the callback ends
        // the refresh animation.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    private fun loadData() {
        NIMClient.getService(MsgService::class.java)
                .queryRecentContacts()
                .setCallback(
                        object : RequestCallbackWrapper<List<RecentContact>>() {
                            override fun onResult(code: Int, recents: List<RecentContact>?, exception: Throwable?) {
                                // On failure the old lists are left as they are, so the screen
                                // keeps showing the previous results.
                                if (code != ResponseCode.RES_SUCCESS.toInt() || recents == null) {
                                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                                    return
                                }
                                // Both lists are emptied before refilling, so repeated loads do
                                // not add duplicates.
                                allList.clear()
                                dataList.clear()
                                for (recent in recents) {
                                    // Example: a contact with no "status" gets 215 here, which is
                                    // not 214. The next check then defaults to 102 and passes.
                                    // With no "r_status" it defaults to 0, so that contact is
                                    // kept. An explicit status of 215 is dropped.
                                    val status = recent.getFriendExtension("status", 215);
                                    if (status == 214) {
                                        allList.add(recent)
                                    } else if (recent.getFriendExtension("status", 102) == 102) {
                                        if (recent.getFriendExtension("r_status", 0) == 0) {
                                            allList.add(recent)
                                        }
                                    }
                                }
                                for (recent in allList) {
                                    val type = recent.getFriendExtension("type", 1);
                                    // A missing "type" defaults to 1 and so is excluded. Only type
                                    // values other than 1 whose start_time is not before today
                                    // reach dataList.
                                    if (type != 1 && !TimeUtil.isBeforeToday(recent.getFriendExtension("start_time", 1L))) {
                                        dataList.add(recent)
                                    }
                                }
                                // Sorts ascending by start_time. For example, start times 300 and
                                // 100 end up in the order 100, 300.
                                if (dataList.size>1){
                                    dataList.sortBy {
                                        it.getFriendExtension("start_time", 1L)
                                    }
                                }
                                adapter.notifyDataSetChanged()
                                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                            }
                        })
    }

    @SuppressLint("SetTextI18n")
    var adapter: RecyclerView.Adapter<ViewHolder> = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_other_day_inquiry, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val o = dataList[position]
            val head = holder.get<ImageView>(R.id.head)
            val consult_icon = holder.get<ImageView>(R.id.consult_icon)
            val number_edit = holder.get<TextView>(R.id.number_edit)
            val name = holder.get<TextView>(R.id.name)
            val chief_complaint = holder.get<TextView>(R.id.chief_complaint)
            val consult_time = holder.get<TextView>(R.id.consult_time)
            val last_record = holder.get<TextView>(R.id.last_record)//末记录
            val needAcceptCl = holder.get<ConstraintLayout>(R.id.needAcceptCl)
            val acceptTimeTv = holder.get<TextView>(R.id.acceptTimeTv)
            val account = o.contactId
            // This may be null for a non-friend. The extension access on it below sits inside the
            // try.
            val friend = friendService.getFriendByAccount(account)
            val userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account)
            if (userInfo != null) {
                ImageUtils.displayRound(head, userInfo.avatar, R.mipmap.icon_default_patient)
            } else {
                head.setImageResource(R.mipmap.icon_default_patient)
            }

            UiUtils.hide(number_edit)
            consult_icon.setImageDrawable(resources.getDrawable(R.drawable.icon_video))
            // The default 1L applies when the extension is missing. The value is still formatted
            // and shown as the consultation time.
            val start_time = o.getFriendExtension("start_time", 1L)
            needAcceptCl.visibility=View.VISIBLE
            acceptTimeTv.text = "接诊时间:" + TimeUtil.getTimeShowString(start_time, false)
            // If any line in this block throws, the remaining text fields of this row are left
            // unset for that bind.
            try {
                name.text = UserInfoHelper.getUserDisplayName(o.contactId)
                val text = friend.extension["text"]
                // Kotlin's toString on a null value yields "null", so both a missing "text" key
                // and a stored "null" show "none".
                if ("null" == text.toString()) {
                    chief_complaint.text = "主诉：无"
                } else {
                    chief_complaint.text = "主诉：$text"
                }
                consult_time.text =  TimeUtil.getInquiryTime(o.time)
                last_record.text = descOfMsg(o)
            } catch (e: Exception) {
            }
            // Opens the chat for the contact bound to this row.
            holder.itemView.setOnClickListener {
                InquiryMessageActivity.start(this@OtherDayInquiryActivity, o.contactId)
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }
    }

    /**
     * Gives the last-message preview for a row. Text shows its content, tips use the UIKit default
     * digest, media types get fixed labels, and unlisted types get "...".
     */
    fun descOfMsg(recent: RecentContact): String {
        return when (recent.msgType) {
            MsgTypeEnum.text -> {
                //普通文本消息
                return recent.content
            }
            MsgTypeEnum.tip -> {
                //Tip消息
                return NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent)
            }
            MsgTypeEnum.avchat -> {
                //音视频通话消息
                return "[视频通话消息]"
            }
            MsgTypeEnum.image -> {
                //图片消息
                return "[图片]"
            }
            MsgTypeEnum.video -> {
                //视频消息
                return "[视频]"
            }
            MsgTypeEnum.audio -> {
                //语音消息
                return "[语音]"
            }

            MsgTypeEnum.custom -> {
                //自定义消息
                var value = ""
                try {
                    val attachStr = recent.attachment.toJson(false)
                    // Reads the attachment JSON's "type" field. A missing field, a non-Int value
                    // or a null attachment throws here, is caught, and leaves the empty string.
                    val type = JSON.parseObject(attachStr).get("type") as Int
                    value = when (type) {
                        // Types 2 and 5 both map to the prescription label. Any other number gets
                        // the notification label.
                        1 -> "[问诊评价]"
                        2 -> "[处方单]"
                        3 -> "[问诊单]"
                        5 -> "[处方单]"

                        else -> "[通知消息]"
                    }
                } catch (e: Exception) {
                }
                return value
            }
            else -> {
                return "..."
            }
        }
    }
}
