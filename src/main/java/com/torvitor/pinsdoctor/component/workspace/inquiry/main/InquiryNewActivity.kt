/*
 * Hosts the three inquiry pages (WaitAcceptFragment, ConsultingFragment and AcceptHistoryFragment)
 * in a ViewPager with tabs, with a row of three selector buttons and a no-reply banner above them.
 * build reads the starting page and selector from the intent and wires the toolbar, the selectors
 * and the pager. It then registers a NIM incoming-message observer that asks each page
 * implementing IInquiryActivityListener to refresh, at most once per five seconds; onDestroy
 * unregisters it. The selector buttons are drawn from InquiryViewModel.selectorGroup, which
 * callers set through setSelectorGroup. Page changes and selector clicks are forwarded to the
 * current page, and changeTabName and changeNoReplyCount let callers show counts.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry.main

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.workspace.inquiry.AcceptHistoryFragment
import com.torvitor.pinsdoctor.component.workspace.inquiry.ConsultingFragment
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquirySettingChangeFragment
import com.torvitor.pinsdoctor.component.workspace.inquiry.WaitAcceptFragment
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.view.WebViewActivity
import kotlinx.android.synthetic.main.activity_inquiry.*

class InquiryNewActivity : BaseActivity(), View.OnClickListener {
    // Assigned only in build. onDestroy reads it, so build must have run first or onDestroy
    // throws.
    private lateinit var mMsgService: MsgServiceObserve
    private lateinit var mFriendService: FriendService

    companion object {
        /**
         * Intent extra keys read in build; a missing extra means 0, the first page or selector.
         */
        const val CUR_PAGER_ITEM = "CUR_PAGER_ITEM"
        const val CUR_SELECTOR_ITEM = "CUR_SELECTOR_ITEM"
    }

    override fun getLayoutId(): Int = R.layout.activity_inquiry
    // Scoped to this activity, so the selector state outlives a configuration change.
    private val model: InquiryViewModel by lazy { ViewModelProvider(this).get(InquiryViewModel::class.java) }
    val selectorViewList = arrayListOf<TextView>()
    // Entries are overwritten by changeTabName, and the size (3) is the pager's page count.
    val tabNameList = arrayOf("待接诊(0)", "接诊中(0)", "接诊历史(0)")
    // Reuses fragments the FragmentManager restored after recreation, else creates new ones. The
    // order must match tab positions and tabNameList.
    val fragmentList: List<Fragment> by lazy {
        listOf<Fragment>(
            supportFragmentManager.findFragmentByTag(pagerTag(0)) ?: WaitAcceptFragment(),
            supportFragmentManager.findFragmentByTag(pagerTag(1)) ?: ConsultingFragment(),
            supportFragmentManager.findFragmentByTag(pagerTag(2)) ?: AcceptHistoryFragment()
        )
    }

    // Tag under which FragmentPagerAdapter stores the page fragment at this position.
    private fun pagerTag(position: Int): String =
        "android:switcher:${R.id.viewpagerContent}:$position"

    // Starts from the intent extra and is updated in onPageSelected.
    var curPagerItem = 0
    var curSelectorItem = 0
    // Time of the last refresh broadcast. Starting at 0 lets the first incoming message trigger a
    // refresh.
    var LAST_ACCEPT_TIME: Long = 0

    override fun build() {
        curPagerItem = intent.getIntExtra(CUR_PAGER_ITEM, 0)
        curSelectorItem = intent.getIntExtra(CUR_SELECTOR_ITEM, 0)
        hideToolbar()
        initToolbar()
        initSelectorGroup()
        initViewPager()

        mMsgService = NIMClient.getService(MsgServiceObserve::class.java)
        // true registers; onDestroy passes false to unregister the same observer instance.
        mMsgService.observeReceiveMessage(incomingMessageObserver, true)
        mFriendService = NIMClient.getService(FriendService::class.java)

        // Set after the adapter exists so the requested page can be shown.
        viewpagerContent.currentItem = curPagerItem
    }

    override fun onDestroy() {
        super.onDestroy()
        mMsgService.observeReceiveMessage(incomingMessageObserver, false)
    }

    // Throttles refreshes. With a refresh at t=0, a message at t=3000 ms is ignored and one at
    // t=6000 ms refreshes. Ignored messages cause no later catch-up refresh.
    val incomingMessageObserver =
        Observer<List<IMMessage>> {
            if (System.currentTimeMillis() - LAST_ACCEPT_TIME > 5 * 1000) { // 5s刷新一次
                LAST_ACCEPT_TIME = System.currentTimeMillis()
                for (fragment in fragmentList) {
                    // Only pages implementing the listener are refreshed; others are skipped.
                    if (fragment is IInquiryActivityListener) {
                        fragment.refreshData()
                    }
                }
            }
        }

    private fun initViewPager() {
        // FragmentPagerAdapter calls getItem only when no fragment with the pagerTag name exists
        // yet, which is why fragmentList looks fragments up by that same tag.
        val adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragmentList[position]
            override fun getCount(): Int = tabNameList.size
            override fun getPageTitle(position: Int): CharSequence = tabNameList[position]
        }
        viewpagerContent.adapter = adapter
        // Only two other pages exist, so a limit of 3 keeps every page alive and none are
        // destroyed on swipe.
        viewpagerContent.offscreenPageLimit = 3
        viewpagerContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The cast requires every page to implement IInquiryActivityListener, otherwise it
            // throws ClassCastException.
            override fun onPageSelected(position: Int) {
                curPagerItem = position
                (fragmentList[position] as IInquiryActivityListener).changePage()
            }
        })

        // Initial tab titles come from getPageTitle; later count updates go through changeTabName.
        tabLayout.setupWithViewPager(viewpagerContent)
    }

    private fun initToolbar() {
        back.setOnClickListener {
            finish()
        }
        icon_introduce.setOnClickListener {
            WebViewActivity.start(
                context, "在线接诊介绍",
                "https://static.example/html/service_instroduce/consult_3.3.2.html"
            )
        }
        icon_setting.setOnClickListener {
            UiUtils.openFragmentOnLogin(context, InquirySettingChangeFragment::class.java)
        }
    }

    private fun initSelectorGroup() {
        selectorViewList.add(itemOneTv)
        selectorViewList.add(itemTwoTv)
        selectorViewList.add(itemThreeTv)
        // Entry i styles selectorViewList[i]: active gets white text on a filled background,
        // inactive gets blue text with an outline. More than three entries throws
        // IndexOutOfBoundsException, and fewer leave the remaining buttons unchanged.
        model.selectorGroup.observe(this) {
            val selectorNum = it.size
            for (i in 0 until selectorNum) {
                if (it[i].activie) {
                    selectorViewList[i].setTextColor(Color.WHITE)
                    selectorViewList[i].background = resources.getDrawable(R.drawable.corner_3_3072f6)
                } else {
                    selectorViewList[i].setTextColor(resources.getColor(R.color.C_3072F6))
                    selectorViewList[i].background = resources.getDrawable(R.drawable.stroke_3_3072f6)
                }
                selectorViewList[i].text = it[i].content
            }
        }

        itemOneTv.setOnClickListener(this)
        itemTwoTv.setOnClickListener(this)
        itemThreeTv.setOnClickListener(this)
    }

    // LiveData.setValue, so this must run on the main thread.
    fun setSelectorGroup(list: List<SelectorState>) {
        model.selectorGroup.value = list
    }

    // Positions 3 and above are ignored. The array and the tab are both updated, so getPageTitle
    // also returns the new name. For example, (4, 1) relabels the second tab with 4. If the tab is
    // missing, only the array changes.
    fun changeTabName(size: Int, position: Int) {
        if (position >= tabNameList.size) return
        val tab = tabLayout.getTabAt(position)
        when (position) {
            0 -> {
                tabNameList[position] = "待接诊（$size）"
            }
            1 -> {
                tabNameList[position] = "接诊中（$size）"
            }
            2 -> {
                tabNameList[position] = "接诊历史（$size）"
            }
        }
        tab?.text = tabNameList[position]
    }

    fun changeNoReplyCount(count: Int) {
        // INVISIBLE hides the banner but keeps its space in the layout.
        if (count <= 0) {
            noReplyCl.visibility = View.INVISIBLE
        } else {
            noReplyCl.visibility = View.VISIBLE
            noReplyTv.text = "未回复($count)"
        }
    }

    // Builds a short preview for a recent contact. Text shows its content, tip uses the NIM UI
    // kit's default digest, and media types get fixed labels.
    fun descOfMsg(recent: RecentContact): String {
        if (recent.msgType == MsgTypeEnum.text) {
            return recent.content
        } else if (recent.msgType == MsgTypeEnum.tip) {
            return NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent)
        } else if (recent.msgType == MsgTypeEnum.avchat){
            return "[视频通话消息]"
        } else if (recent.msgType == MsgTypeEnum.image) {
            return "[图片]"
        } else if (recent.msgType == MsgTypeEnum.video) {
            return "[视频]"
        } else if (recent.msgType == MsgTypeEnum.audio) {
            return "[语音]"
        } else if (recent.msgType == MsgTypeEnum.custom){
            try {
                // Serializes the attachment to JSON and reads its "type" field. A missing or
                // non-Int value throws, which is caught, and the method returns "".
                val type = JSON.parseObject(recent.attachment.toJson(false)).get("type") as Int
                when(type) {
                    1 -> return "[问诊评价]"
                    2 -> return "[处方单]"
                    3 -> return "[问诊单]"
                    // Types 2 and 5 share the same label; any other number gets the generic
                    // notification label.
                    5 -> return "[处方单]"
                    else -> return "[通知消息]"
                }
            } catch (e: java.lang.Exception) {
            }
            return ""
        }
        // Fallback for message types not listed above.
        return "..."
    }

    override fun onClick(v: View) {
        val cur = viewpagerContent.currentItem
        // Index 0–2 of the clicked selector, stored and then passed to the page currently shown.
        curSelectorItem = selectorViewList.indexOf(v)
        (fragmentList[cur] as IInquiryActivityListener).clickSelector(curSelectorItem)
    }
}
