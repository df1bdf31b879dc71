/*
 * Shows the doctor's income records as month groups in an expandable list. build sets up
 * pull-to-refresh and the first load, and both call loadData with refresh set. loadData fetches
 * the full list for userId and passes the records to initView. initView groups them into mDataList
 * and gives that list to mAdapter. A refresh clears mIncomeDataList and mDataList first, so the
 * groups are rebuilt from scratch; a non-refresh call adds to the existing groups instead. Tapping
 * a group header opens or closes it through the adapter.
 */
package com.torvitor.pinsdoctor.component.income

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.income.business.DoctorBillBean
import com.torvitor.pinsdoctor.component.income.business.DoctorBillListBean
import com.torvitor.pinsdoctor.component.income.business.ExpandBillAdapter
import com.torvitor.pinsdoctor.support.http.ParamMap
import kotlinx.android.synthetic.main.fragment_doctor_income_list.*
import java.sql.Date
import java.util.Calendar

class DoctorIncomeListFragment : BaseNavigationFragment() {

    lateinit var mDoctorBillBean: DoctorBillBean
    /**
     * Grouped beans shown by mAdapter, one per month label and one per historical-income record;
     * rebuilt on refresh, extended otherwise.
     */
    val mDataList: MutableList<DoctorBillBean> = mutableListOf()
    /**
     * Raw records from the server, kept in the order they arrive alongside the grouped view.
     */
    val mIncomeDataList: MutableList<DoctorBillListBean> = mutableListOf()
    lateinit var mAdapter: ExpandBillAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_doctor_income_list
    }

    override fun toolbarInit() {
        context.setTitle("收入明细")
        context.hideTitleIconRight2()
    }

    override fun build() {
        super.build()
        mBillRv.layoutManager = LinearLayoutManager(context)
        // Pull-to-refresh reloads everything; the spinner is stopped in loadData's onComplete.
        mRefreshSl.setOnRefreshListener {
            loadData(true, null, 0)
        }
        loadData(true, null, 0)
        mAdapter = ExpandBillAdapter(context)
        mBillRv.adapter = mAdapter
    }

    /**
     * Both result paths go through initView; position is only used when refresh is false, to
     * scroll back after appending.
     */
    private fun loadData(refresh: Boolean, createDate: Long?, position: Int) {
        val map = ParamMap().addParam("doctor_id", userId)
        Ant.fly(
            context,
            apiService.getIncomeList(
                map
            ), object : Callback<List<DoctorBillListBean>>() {
                override fun onSuccess(data: List<DoctorBillListBean>?) {
                    // A refresh empties both lists before anything else, so an empty response
                    // leaves no stale groups and shows the empty view instead.
                    if (refresh) {
                        mIncomeDataList.clear()
                        mDataList.clear()
                        if (data.isNullOrEmpty()) {
                            ll_empty.visibility = View.VISIBLE
                            mBillRv.visibility = View.GONE
                        } else {
                            mIncomeDataList.addAll(data)
                            initView(data as MutableList<DoctorBillListBean>, refresh, position)
                        }
                    } else {
                        // When appending, a null or empty page changes nothing: the list and the
                        // empty view stay as they are.
                        if (null != data && data.isNotEmpty()) {
                            mIncomeDataList.addAll(data)
                            initView(data as MutableList<DoctorBillListBean>, refresh, position)
                        }
                    }
                }

                override fun onComplete() {
                    // Ends the pull-to-refresh animation on mRefreshSl.
                    mRefreshSl.finishRefresh()
                }
            }
        )

    }

    /**
     * The parameter shadows the field of the same name, so only the newly received records are
     * grouped here, while groups already in mDataList are kept and extended.
     */
    fun initView(mIncomeDataList: MutableList<DoctorBillListBean>, refresh: Boolean, position: Int) {
        ll_empty.visibility = View.GONE
        mBillRv.visibility = View.VISIBLE
        /**
         * 按年月分组
         */
        for (bean in mIncomeDataList) {
            // createdate is read as epoch milliseconds and resolved by Calendar in the device's
            // default time zone, so a record near a month boundary can land in another month on
            // another zone.
            val date = Date(bean.createdate)
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Each historical-income record gets its own group labelled 历史收入. These groups are
            // never merged, because this branch does not search existing groups.
            if (bean.source == "历史收入") {
                val mDoctorBillBean = DoctorBillBean("", null, true)
                mDoctorBillBean.doctorBillListBean = arrayListOf()
                mDoctorBillBean.billTime = "历史收入"
                mDoctorBillBean.doctorBillListBean?.add(bean)
                mDataList.add(mDoctorBillBean)
            } else {
                val mYear = calendar[Calendar.YEAR]
                // Calendar months are zero-based, so a March date gives 2 + 1 = 3 and a label such
                // as 2021年3月.
                val mMonth = calendar[Calendar.MONTH] + 1
                // The first month record starts a new group; the else branch below reaches the
                // same result whenever no label matches.
                if (mDataList.isEmpty()) {
                    val mDoctorBillBean = DoctorBillBean("", null, true)
                    mDoctorBillBean.doctorBillListBean = arrayListOf()
                    mDoctorBillBean.billTime = "${mYear}年${mMonth}月"
                    mDoctorBillBean.doctorBillListBean?.add(bean)
                    mDataList.add(mDoctorBillBean)
                } else {
                    val mDoctorBillBean = DoctorBillBean("", null, true)
                    mDoctorBillBean.doctorBillListBean = arrayListOf()
                    mDoctorBillBean.billTime = "${mYear}年${mMonth}月"
                    var exits = false
                    // Linear search by label. Records from 2021年3月, 2021年3月 and 2021年2月 end up as
                    // two groups: March with two entries, then February with one, in order of
                    // first appearance.
                    for (index in mDataList.indices) {
                        if (mDataList[index].billTime == mDoctorBillBean.billTime) {
                            mDataList[index].doctorBillListBean?.add(bean)
                            exits = true
                        }
                    }

                    // The prepared group is added only when no label matched; otherwise it is
                    // dropped.
                    if (!exits) {
                        mDoctorBillBean.doctorBillListBean?.add(bean)
                        mDataList.add(mDoctorBillBean)
                    }
                }
            }
        }
        // The adapter always receives the whole grouped list, not just the new groups.
        mAdapter.setmGroups(mDataList)
        if (!refresh) {
            // After an appended load, the list moves back to the position given by the caller.
            mBillRv.scrollToPosition(position)
        }
        //监听展开与关闭
        clickHead()
    }

    private fun clickHead() {
        // Toggles the tapped group; this listener is set again on every initView call.
        mAdapter.setOnHeaderClickListener { adapter, holder, groupPosition ->
            if (mAdapter.isExpand(groupPosition)) {
                mAdapter.collapseGroup(groupPosition)
            } else {
                mAdapter.expandGroup(groupPosition)
            }
        }
    }
}
