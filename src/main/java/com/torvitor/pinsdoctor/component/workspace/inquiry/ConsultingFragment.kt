package com.torvitor.pinsdoctor.component.workspace.inquiry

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
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseFragment
import com.torvitor.pinsdoctor.component.workspace.inquiry.main.IInquiryActivityListener
import com.torvitor.pinsdoctor.component.workspace.inquiry.main.InquiryNewActivity
import com.torvitor.pinsdoctor.component.workspace.inquiry.main.SelectorState
import com.torvitor.pinsdoctor.utils.ImUtils
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 接诊中
 */
class ConsultingFragment : BaseFragment(),
    IInquiryActivityListener {

    lateinit var activity: InquiryNewActivity

    var dataList: ArrayList<RecentContact> = arrayListOf()
        set(value) {
            if (value.isNullOrEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.emptyCl)?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.emptyCl)?.visibility = View.INVISIBLE
            }

            field = value
        }

    val allList: ArrayList<RecentContact> = arrayListOf()
    val graphicList: ArrayList<RecentContact> = arrayListOf()
    val videoList: ArrayList<RecentContact> = arrayListOf()
    val stateList: ArrayList<SelectorState> = arrayListOf()
    lateinit var friendService: FriendService

    override fun getLayoutId(): Int {
        return R.layout.fragment_uncompleted_graphic_inquiry
    }

    override fun build() {
        for (index in 0..2) {
            stateList.add(SelectorState(index == 0, "全部"))
        }

        activity = context as InquiryNewActivity
        friendService = NIMClient.getService(FriendService::class.java)

        requireView().findViewById<RecyclerView>(R.id.recyclerview).apply {
            layoutManager = LinearLayoutManager(this@ConsultingFragment.context)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .addItemDecoration(RecycleViewDivider(context))
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        requireView().findViewById<TextView>(R.id.emptyTv).text = "暂无接诊中"

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {
                var curSelector = -1
                for (index in stateList.indices) {
                    if (stateList[index].activie) {
                        curSelector = index
                        break
                    }
                }

                activity.curSelectorItem = curSelector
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

    private fun loadData() {
        NIMClient.getService(MsgService::class.java)
            .queryRecentContacts()
            .setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
                override fun onResult(code: Int, result: List<RecentContact>?, exception: Throwable?) {
                    if (code != 200 || result == null) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        return
                    }
                    allList.clear()
                    graphicList.clear()
                    videoList.clear()
                    for (contact in result.toMutableList()) {
                        //会话在接诊中
                        if (contact.getFriendExtension("status", 214).toInt() == 215) {
                            allList.add(contact)
                        } else if (contact.getFriendExtension("status", 102).toInt() == 102
                            && contact.getFriendExtension("r_status", 0) == 1
                        ) {
                            //系统执行中并且在接诊中
                            allList.add(contact)
                        }
                    }
                    var iCount = 0
                    allList.forEach { c ->
                        if (c.getFriendExtension("type", 1).toInt() == 1) {
                            graphicList.add(c)
                        } else {
                            videoList.add(c)
                        }

                        if (ImUtils.getDoctorIdFromIM(c.fromAccount)
                            != activity.userId
                        ) iCount++
                    }

                    stateList[1].content = "图文(${graphicList.size})"
                    stateList[2].content = "视频(${videoList.size})"
                    activity.changeTabName(allList.size, 1)

                    dataList = allList
                    if (activity.curPagerItem == 1) {
                        for (index in stateList.indices) {
                            stateList[index].activie = (index == activity.curSelectorItem)
                        }

                        when (activity.curSelectorItem) {
                            0 -> dataList = allList
                            1 -> dataList = graphicList
                            2 -> dataList = videoList
                        }

                        activity.setSelectorGroup(stateList)
                    }

                    activity.changeNoReplyCount(iCount)

                    adapter.notifyDataSetChanged()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                }
            })
    }

    override fun clickSelector(index: Int) {
        for (data in stateList.indices) {
            stateList[data].activie = (data == index)
        }

        dataList = when (index) {
            1 -> graphicList
            2 -> videoList
            else -> allList
        }
        adapter.notifyDataSetChanged()
        activity.setSelectorGroup(stateList)
    }

    override fun changePage() {
        if (::activity.isInitialized) {
            activity.setSelectorGroup(stateList)
        }
    }

    var adapter: RecyclerView.Adapter<ViewHolder> = object : RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_consulting, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val contact = dataList[position]
            val patientTx = holder.get<ImageView>(R.id.patient_photo)
            val consultingPic = holder.get<ImageView>(R.id.consult_icon)
            val numberTv = holder.get<TextView>(R.id.number_edit)
            val nameTv = holder.get<TextView>(R.id.patient_name)
            val illness = holder.get<TextView>(R.id.illness)
            val consultingTime = holder.get<TextView>(R.id.consult_time)
            val lastRecord = holder.get<TextView>(R.id.last_record)
            val personName = holder.get<ConstraintLayout>(R.id.ll_person_name)
            val contactId = contact.contactId
            val requestFriend = friendService.getFriendByAccount(contactId)
            val nimUserInfo = NimUIKit.getUserInfoProvider().getUserInfo(contactId)
            nimUserInfo?.let {
                ImageUtils.displayRound(patientTx, it.avatar, R.mipmap.icon_default_patient)
            } ?: patientTx.setImageResource(R.mipmap.icon_default_patient)

            if (contact.unreadCount == 0) {
                UiUtils.hide(numberTv)
            } else {
                holder.setText(R.id.number_edit, contact.unreadCount.toString())
                UiUtils.show(numberTv)
            }

            if (contact.getFriendExtension("type", 1) == 1) {
                consultingPic.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.icon_inquiry,
                    )
                )
            } else {
                consultingPic.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.icon_video,
                    )
                )
            }

            try {
                nameTv.text = UserInfoHelper.getUserDisplayName(contact.contactId)
                val reason = requestFriend.extension["text"]
                if ("null" == reason.toString()) {
                    illness.text = "主诉：无"
                } else {
                    illness.text = "主诉：$reason"
                }

                if (ImUtils.getDoctorIdFromIM(contact.fromAccount)
                    == activity.userId) {
                    personName.visibility = View.GONE
                } else {
                    personName.visibility = View.VISIBLE
                }

                val time = contact.time
                consultingTime.text = TimeUtil.getInquiryTime(time)
                lastRecord.text = (context as InquiryNewActivity).descOfMsg(contact)
            } catch (ignored: Exception) {
            }

            holder.itemView.setOnClickListener {
                InquiryMessageActivity.start(getActivity(), contact.contactId)
            }
        }
    }
}
