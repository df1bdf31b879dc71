/*
 * Shows the doctor's past accepted inquiries as recent chat contacts, split into all,
 * not-yet-replied and replied groups. loadData asks the message service for recent contacts and
 * keeps only those whose stored "status" matches one of four checks. It then sorts them into the
 * two sub-lists and writes their counts into the three selector entries. The selector list is
 * shared with the host activity through setSelectorGroup, and the activity's curSelectorItem and
 * curPagerItem decide which group is shown. build must run before the first load, because loading
 * indexes the selector list and calls the activity.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseFragment
import com.torvitor.pinsdoctor.component.workspace.inquiry.main.IInquiryActivityListener
import com.torvitor.pinsdoctor.component.workspace.inquiry.main.InquiryNewActivity
import com.torvitor.pinsdoctor.component.workspace.inquiry.main.SelectorState
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class AcceptHistoryFragment : BaseFragment(), IInquiryActivityListener {
    /**
     * Assigned in build from the hosting context, so calls before build must check isInitialized,
     * as changePage does.
     */
    lateinit var activity: InquiryNewActivity
    /**
     * The initializer writes the backing field directly, so only later assignments run this
     * setter; each of those needs the view to exist because requireView throws otherwise.
     */
    var dataList: ArrayList<RecentContact> = ArrayList()
        set(value) {
            if (value.isEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.emptyCl)?.visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.emptyCl)?.visibility =
                    View.INVISIBLE
            }
            field = value
        }
    /**
     * Cleared and refilled on each successful load; dataList points at one of these three lists
     * rather than a copy.
     */
    val allList: ArrayList<RecentContact> = ArrayList()
    val noReplyList: ArrayList<RecentContact> = ArrayList()
    val hadReplyList: ArrayList<RecentContact> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_completed_graphic_inquiry
    }

    override fun build() {
        // Creates the three selector entries (all, not replied, replied) with only the first
        // active; entries 1 and 2 get their real labels and counts after each load.
        for (i in 0..2) {
            stateList.add(SelectorState(if (i == 0) true else false, "全部"))
        }
        // The fragment must be hosted by InquiryNewActivity, or this cast throws.
        activity = context as InquiryNewActivity
        friendService = NIMClient.getService(FriendService::class.java)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .addItemDecoration(RecycleViewDivider(context))
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Saves the active selector index so loadData reapplies the same filter; if none is
            // active the index is -1 and loadData keeps the full list.
            activity.curSelectorItem = stateList.indexOfFirst { selector -> selector.activie }
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun refreshData() {
        loadData()
    }

    var adapter: RecyclerView.Adapter<ViewHolder> =
        object : RecyclerView.Adapter<ViewHolder>() {
            override fun getItemCount(): Int {
                return dataList.size
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                return ViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_accept_history, parent, false)
                )
            }

            // Reads dataList at bind time, so a row shows whichever group is selected when
            // notifyDataSetChanged was last called.
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val data = dataList[position]
                val user_head_iv = holder.get<ImageView>(R.id.user_head_iv)
                val is_video_icon = holder.get<ImageView>(R.id.consult_icon)
                val user_name_tv = holder.get<TextView>(R.id.user_name_tv)
                val number_edit = holder.get<TextView>(R.id.number_edit)
                val main_illness = holder.get<TextView>(R.id.main_illness)
                val consult_time = holder.get<TextView>(R.id.consult_time)
                val last_record = holder.get<TextView>(R.id.last_record)
                val replyTv = holder.get<TextView>(R.id.replyTv)
                val accountId = data.contactId
                // The friend record supplies the "text", "r_status" and "status" extension values
                // used below.
                val isFriend =
                    NIMClient.getService(FriendService::class.java)
                        .getFriendByAccount(accountId)
                var userInfo: UserInfo? = NimUIKit.getUserInfoProvider().getUserInfo(accountId)
                if (userInfo != null) {
                    ImageUtils.displayRound(
                        user_head_iv,
                        userInfo.avatar,
                        R.mipmap.icon_default_patient
                    )
                } else {
                    user_head_iv.setImageResource(R.mipmap.icon_default_patient)
                }
                // A zero unread count hides the badge instead of showing "0".
                if (data.unreadCount == 0) {
                    UiUtils.hide(number_edit)
                } else {
                    holder.setText(R.id.number_edit, data.unreadCount.toString())
                    UiUtils.show(number_edit)
                }
                // Any type other than 1 shows the video icon. A stored value that is not an Int
                // throws here.
                val type = data.getFriendExtension("type", 1)
                if (type == 1) {
                    is_video_icon.setImageDrawable(resources.getDrawable(R.drawable.icon_inquiry_grey))
                } else {
                    is_video_icon.setImageDrawable(resources.getDrawable(R.drawable.icon_video_grey))
                }
                try {
                    user_name_tv.text = UserInfoHelper.getUserDisplayName(data.contactId)
                    val text = isFriend.extension["text"]
                    // A missing "text" entry yields null, whose string form is "null", so the
                    // complaint reads as none; a stored string "null" gives the same result.
                    if ("null" == text.toString()) {
                        main_illness.text = "主诉：无"
                    } else {
                        main_illness.text = "主诉：$text"
                    }
                    // An r_status of 1 marks the row completed. With any other r_status, or none,
                    // the row counts as completed only when status is 217, and otherwise it shows
                    // as not served in red.
                    if (isFriend.extension["r_status"] != null) {
                        val r_status = isFriend.extension["r_status"] as Int
                        if (r_status == 1) {
                            replyTv.text = "服务完成"
                            replyTv.setTextColor(Color.parseColor("#919499"))
                        } else {
                            if (isFriend.extension["status"] != null && isFriend.extension["status"] == 217) {
                                replyTv.text = "服务完成"
                                replyTv.setTextColor(Color.parseColor("#919499"))
                            } else {
                                replyTv.text = "未服务"
                                replyTv.setTextColor(Color.parseColor("#F12C20"))
                            }
                        }
                    } else {
                        if (isFriend.extension["status"] != null && isFriend.extension["status"] == 217) {
                            replyTv.text = "服务完成"
                            replyTv.setTextColor(Color.parseColor("#919499"))
                        } else {
                            replyTv.text = "未服务"
                            replyTv.setTextColor(Color.parseColor("#F12C20"))
                        }
                    }
                    consult_time.text = TimeUtil.getInquiryTime(data.time)
                    last_record.text = (context as InquiryNewActivity).descOfMsg(data)
                } catch (e: Exception) {
                }
                // Tapping a row opens the chat screen for that contact's account.
                holder.itemView.setOnClickListener {
                    InquiryMessageActivity.start(
                        activity,
                        data.contactId
                    )
                }
            }
        }
    /**
     * Index positions are fixed: 0 is all, 1 is not replied, 2 is replied. clickSelector and
     * loadData both depend on this order.
     */
    val stateList: ArrayList<SelectorState> = ArrayList()
    lateinit var friendService: FriendService

    /**
     * The query is asynchronous, so the lists, counts and adapter change only inside the callback,
     * after this method has returned.
     */
    private fun loadData() {
        //查询应用于全部消息列表的方法
        NIMClient.getService(MsgService::class.java).queryRecentContacts()
            .setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
                override fun onResult(
                    code: Int,
                    recents: List<RecentContact>?,
                    e: Throwable?
                ) {
                    // Only a 200 result with a non-null list rebuilds anything. Any other result
                    // leaves the three lists and the counts as they were and just ends the refresh.
                    if (code == 200 && recents != null) {
                        //全部
                        allList.clear()
                        noReplyList.clear()
                        hadReplyList.clear()
                        // A contact is kept if any one of the four comparisons holds. Each
                        // comparison passes its own second argument (215 or 102), so the checks
                        // are not interchangeable. For example, a stored status of 218, 217 or 103
                        // is kept.
                        for (i in recents.indices) {
                            if (recents[i].getFriendExtension(
                                    "status",
                                    215
                                ) == 218 || recents[i].getFriendExtension(
                                    "status",
                                    215
                                ) == 217 || recents[i].getFriendExtension(
                                    "status",
                                    102
                                ) == 103 || recents[i].getFriendExtension(
                                    "status",
                                    102
                                ) == 217
                            ) {
                                allList.add(recents[i])
                            }
                        }
                        // Traced by stored status: 218 passes the first test (not 217, not 103)
                        // and goes to noReplyList. 217 fails the first test and the inner test, so
                        // it goes to hadReplyList. 103 fails the first test and passes the inner
                        // one, so r_status then decides.
                        for (item in allList) {
                            //未接诊
                            if ((item.getFriendExtension(
                                    "status",
                                    214
                                ) != 217) && (item.getFriendExtension(
                                    "status",
                                    102
                                ) != 103 && item.getFriendExtension(
                                    "status",
                                    102
                                ) != 217)
                            ) {
                                noReplyList.add(item)
                            } else {
                                if (item.getFriendExtension(
                                        "status",
                                        214
                                    ) != 217 && (item.getFriendExtension(
                                        "status",
                                        102
                                    ) == 103 || item.getFriendExtension(
                                        "status",
                                        102
                                    ) == 217)
                                ) {
                                    // An r_status of 1 means replied; any other value, including
                                    // the 0 passed here, counts as not replied.
                                    if (item.getFriendExtension(
                                            "r_status",
                                            0
                                        ) != 1
                                    ) {
                                        noReplyList.add(item)
                                    } else {
                                        hadReplyList.add(item)
                                    }
                                } else {
                                    //已接诊
                                    hadReplyList.add(item)
                                }
                            }
                        }
                        // Each load rewrites the labels of entries 1 and 2 with the current
                        // counts, for example "未接诊(3)".
                        stateList[1].content = "未接诊(${noReplyList.size})"
                        stateList[2].content = "已接诊(${hadReplyList.size})"
                        // Passes the total kept count to the activity along with the fixed value
                        // 2.
                        activity.changeTabName(allList.size, 2)
                        // Shows the full list by default. When the activity's curPagerItem is 2,
                        // the block below replaces it with the saved selector's group, so the
                        // setter, and with it the empty view, runs twice.
                        dataList = allList
                        if (activity.curPagerItem == 2) {
                            //更新selector
                            for (i in stateList.indices) {
                                // Marks only the saved index as active, so a -1 from the refresh
                                // listener leaves every entry inactive.
                                stateList[i].activie = i == activity.curSelectorItem
                            }
                            dataList = when (activity.curSelectorItem) {
                                0 -> allList
                                1 -> noReplyList
                                2 -> hadReplyList
                                else -> dataList
                            }
                            // Pushes the updated labels and active flags to the activity's
                            // selector view.
                            activity.setSelectorGroup(stateList)
                        }
                        adapter.notifyDataSetChanged()
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishRefresh()
                    } else {
                        // A failed or empty result still ends the pull-to-refresh animation so the
                        // spinner does not stay on screen.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishRefresh()
                    }
                }
            })
    }

    /**
     * Switches groups using the lists from the last load without querying again; an index outside
     * 0–2 shows all contacts and leaves no entry active.
     */
    override fun clickSelector(index: Int) {
        for (i in stateList.indices) {
            stateList[i].activie = i == index
        }
        dataList = when (index) {
            0 -> allList
            1 -> noReplyList
            2 -> hadReplyList
            else -> allList
        }
        adapter.notifyDataSetChanged()
        activity.setSelectorGroup(stateList)
    }

    /**
     * May be called before build has set the activity, so the selector is pushed only once it
     * exists.
     */
    override fun changePage() {
        if (this::activity.isInitialized) {
            activity.setSelectorGroup(stateList)
        }
    }
}
