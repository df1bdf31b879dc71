/*
 * Lists the current user's assessment history, ten entries per request, with pull-to-refresh and
 * load-more. A refresh sends a null createdate and replaces the list. Load-more sends the
 * createdate of the last loaded entry, and the result is appended to mDataList, which also backs
 * the adapter. onComplete closes whichever spinner started the request, and tapping an entry opens
 * its result detail.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesAnswerList
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import kotlinx.android.synthetic.main.activity_asses_history_list.*

class AssesHistoryListActivity : BaseActivity() {
    lateinit var mHistoryAdapter: HistoryAdapter
    // This is the only copy of the loaded entries; its last element is the paging cursor.
    val mDataList = mutableListOf<AssesAnswerList>()

    override fun getLayoutId(): Int {
        return R.layout.activity_asses_history_list
    }

    override fun build() {
        title = "评估历史"
        mHistoryRv.layoutManager = LinearLayoutManager(context)
        mHistoryRv.addItemDecoration(RecycleViewDivider(context, dpToPx(15)))
        mHistoryAdapter = HistoryAdapter()
        mHistoryRv.adapter = mHistoryAdapter

        mReferSl.setOnRefreshListener {
            initData(true, null)
        }
        mReferSl.setOnLoadMoreListener {
            // With nothing loaded there is no cursor to page from, so the spinner is stopped at
            // once without a request.
            if (mDataList.isEmpty()) {
                mReferSl.finishLoadMore()
            } else {
                // The server is expected to return the entries that follow this createdate.
                // Duplicates would appear if two entries share that timestamp across a page
                // boundary.
                val lastMessage = mDataList.last()
                val downTime = lastMessage.createdate
                initData(false, downTime)
            }
        }

        mHistoryAdapter.setOnItemClickListener { adapter, view, pos ->
            val bean1 = mHistoryAdapter.data[pos]
            AssessResultDetailActivity.start(context,bean1.module,bean1.id,1)
        }

        initData(true, null)
    }

    /**
     * 加载列表
     */

    private fun initData(isRefresh:Boolean, createDate: Long?) {
        // A null createdate on refresh asks for the first page.
        val map = mapOf(
            "size" to 10,
            "createuserid" to userId,
            "createdate" to createDate)
        Ant.fly(context, apiService.getAnswerList(map), object : Callback<List<AssesAnswerList>?>() {

            override fun onSuccess(data: List<AssesAnswerList>?) {
                if (data != null) {
                    // A refresh clears before adding, so stale entries disappear; a null reply
                    // leaves the list and the visibility untouched.
                    if (isRefresh) {
                        mDataList.clear()
                        mDataList.addAll(data)
                        mHistoryAdapter.setList(mDataList)
                        mHistoryAdapter.notifyDataSetChanged()
                    } else {
                        mDataList.addAll(data)
                        mHistoryAdapter.setList(mDataList)
                        mHistoryAdapter.notifyDataSetChanged()
                    }

                    if (mDataList.isNullOrEmpty()) {
                        mHistoryRv.visibility = View.GONE
                        mNothingRv.visibility = View.VISIBLE
                    } else {
                        mHistoryRv.visibility = View.VISIBLE
                        mNothingRv.visibility = View.GONE
                    }
                }
                // This toast only fires on load-more; an empty refresh is shown by the empty view
                // instead.
                if (!isRefresh){
                    if (data.isNullOrEmpty()){
                        UiUtils.showToast(context, "没有更多数据了")
                    }
                }
            }

            // This finishes the same spinner that started the request, so a refresh and a
            // load-more each stop their own indicator.
            override fun onComplete() {
                if (isRefresh) {
                    mReferSl.finishRefresh()
                } else {
                    mReferSl.finishLoadMore()
                }
            }
        })

    }

}
