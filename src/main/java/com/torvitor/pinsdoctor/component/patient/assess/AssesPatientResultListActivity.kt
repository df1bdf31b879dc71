/*
 * Shows one patient's answer records for a single assessment scale as a list with pull-to-refresh
 * and load-more paging. start packs the scale bean and ids into the intent, and build reads them
 * back, wires the RecyclerView, refresh layout and click handlers, then requests the first page.
 * InitData loads in both directions: a refresh passes no cursor and replaces mDataList, while
 * load-more passes the last record's createdate and appends. The adapter is always handed
 * mDataList, so that list is the state shared by paging and the click handlers.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.content.Context
import android.content.Intent
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesAnswerList
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesCountBean
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import kotlinx.android.synthetic.main.activity_asses_result_list.*

/**
 * 自评互动 - 病人自评结果列表
 */
class AssesPatientResultListActivity : BaseActivity() {
    // Scale summary passed in by the caller; its module selects which records are requested and
    // its scale_name titles the page.
    var mData: AssesCountBean? = null
    var user_id: String? = null
    var database_id: Int = 0
    lateinit var mResultAdapter: PatientResultAdapter
    // Every record loaded so far, in response order; its last entry supplies the paging cursor for
    // the next load-more.
    val mDataList: MutableList<AssesAnswerList> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_asses_result_list
    }

    override fun build() {
        mData = intent.getParcelableExtra("asses_data")
        user_id = intent.getStringExtra("user_id")
        database_id = intent.getIntExtra("database_id", 0)
        setTitle("患者自评")
        mAssesNameTv.setText(mData?.scale_name)
        mAssessResultRv.setLayoutManager(LinearLayoutManager(context))
        mAssessResultRv.addItemDecoration(RecycleViewDivider(context, dpToPx(15)))
        mResultAdapter = PatientResultAdapter()
        mAssessResultRv.setAdapter(mResultAdapter)
        mReferSl.setOnRefreshListener {
            InitData(true, null)
        }
        // The cursor is the createdate of the last loaded record, so if it holds 1700 the next
        // request asks from 1700; with nothing loaded there is no cursor, so the spinner is just
        // closed without a request.
        mReferSl.setOnLoadMoreListener {
            if (mDataList.isNotEmpty()) {
                InitData(false, mDataList.last().createdate)
            } else {
                mReferSl.finishLoadMore()
            }
        }
        InitData(true, null)
        mResultAdapter.setOnItemClickListener { adapter, view, i ->
            val bean = adapter.data[i] as AssesAnswerList
            // Only records whose module is above 211 open the detail screen; a tap on any other
            // row does nothing.
            if (bean.module > 211) {
                AssessResultDetailActivity.start(context, bean.module, bean.scale_record_id, 0)
            }
        }
        mResultAdapter.addChildClickViewIds(R.id.mSendPatientTv)
        mResultAdapter.setOnItemChildClickListener { adapter, view, i ->
            val bean = adapter.data[i] as AssesAnswerList
            // The send button toggles the row's selection flag in place and rebinds only row i so
            // its look updates.
            bean.isSelect = !bean.isSelect
            mResultAdapter.setData(i, bean)
        }
    }

    // refresh decides whether the page replaces or extends mDataList and which spinner is closed;
    // createDate is null for a first page, and each request asks for up to 10 records.
    private fun InitData(refresh: Boolean, createDate: Long?) {
        val params = ParamMap()
            .addParam("module", mData?.module)
            .addParam("createuserid", user_id)
            .addParam("size", 10)
            .addParam("createdate", createDate)
        Ant.fly(
            context,
            apiService.getAnswerList(params),
            object : Callback<List<AssesAnswerList>>() {
                override fun onSuccess(data: List<AssesAnswerList>?) {
                    // A null body leaves the list and the empty view untouched, while an empty
                    // list on refresh clears the rows and shows the empty message.
                    data?.let {
                        if (refresh) {
                            mDataList.clear()
                            mDataList.addAll(it)
                            mResultAdapter.setList(mDataList)
                            mResultAdapter.notifyDataSetChanged()
                        } else {
                            mDataList.addAll(it)
                            mResultAdapter.setList(mDataList)
                            mResultAdapter.notifyDataSetChanged()
                        }
                        if (mDataList.isEmpty()) {
                            mNothingRv.isVisible = true
                            mNothingTv.text = "暂无量表评估"
                        } else {
                            mNothingRv.isVisible = false
                        }
                    }
                    // On load-more, a null or empty page is taken as the end of the data and
                    // reported with a toast.
                    if (!refresh) {
                        if (data.isNullOrEmpty()) {
                            UiUtils.showToast(context, "没有更多数据了")
                        }
                    }
                }
                // Closes only the indicator that matches the kind of request made, refresh or
                // load-more.
                override fun onComplete() {
                    if (refresh) {
                        mReferSl.finishRefresh()
                    }else{
                        mReferSl.finishLoadMore()
                    }
                }
            }
        )
    }


    companion object {
        fun start(context: Context, bean: AssesCountBean, tabSelect: Int, user_id: String, database_id: Int) {
            val intent = Intent(context, AssesPatientResultListActivity::class.java)
            // The bean travels as a Parcelable under asses_data, the same key build reads it back
            // with.
            intent.putExtra("asses_data", bean)
            intent.putExtra("user_id", user_id)
            intent.putExtra("database_id", database_id)
            context.startActivity(intent)
        }
    }
}
