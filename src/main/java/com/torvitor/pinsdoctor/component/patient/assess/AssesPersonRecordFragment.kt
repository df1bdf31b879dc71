/*
 * Lists a patient's assessment scales grouped by category, and each scale opens that patient's
 * result list. The patient id and database id are stored in the fragment arguments and read back
 * through getters. build sets up the RecyclerView and starts initData, whose response either shows
 * the empty view or goes to upDateView. upDateView folds the flat list into mGroupList, one group
 * per category_id, then builds the header adapter over those groups and wires the child taps.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseFragment
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesCountBean
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesGroupBean
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import kotlinx.android.synthetic.main.frgment_asses_person_record.*

/**
 * 病人详情-量表自评-列表
 */
class AssesPersonRecordFragment() : BaseFragment() {
    // Kept in the arguments, which the system hands back to a fragment it re-creates.
    constructor(mPatientId: String?, databaseId: Int) : this() {
        arguments = bundleOf("patient_id" to mPatientId, "database_id" to databaseId)
    }
    // Null when there are no arguments or no patient_id key; databaseId below falls back to 0 in
    // the same cases.
    private val mPatientId: String? get() = arguments?.getString("patient_id")
    val databaseId: Int get() = arguments?.getInt("database_id") ?: 0
    lateinit var mHeaderAdapter: AssesHeaderAdapter
    var mGroupList: MutableList<AssesGroupBean> = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.frgment_asses_person_record
    }

    override fun build() {
        mPersonRecordRv.setLayoutManager(LinearLayoutManager(context))
        mPersonRecordRv.addItemDecoration(
            RecycleViewDivider(
                context, dpToPx(15), R.drawable.corner_5_f4f4f4
            )
        )
        initData()
    }

    private fun initData() {
        Ant.fly(context,
            apiService.getPatientRecordSize(mapOf("user_id" to mPatientId)),
            object : Callback<List<AssesCountBean>>() {
                override fun onSuccess(data: List<AssesCountBean>?) {
                    // A null or empty response shows only the empty view; otherwise the grouped
                    // list is built before it is made visible.
                    if (data.isNullOrEmpty()) {
                        mNothingRv.isVisible = true
                        mPersonRecordRv.isVisible = false
                    } else {
                        upDateView(data)
                        mNothingRv.isVisible = false
                        mPersonRecordRv.isVisible = true
                    }
                }
            })
    }

    // Groups keep the order in which each category first appears, and scales keep response order
    // inside a group: categories A, B, A yield group A with two scales and group B with one. Each
    // group title is the category name with a fixed suffix.
    private fun upDateView(data: List<AssesCountBean>) {//评估量表分组
        for (bean in data) {
            if (mGroupList.isEmpty()) {
                val list: MutableList<AssesCountBean> = mutableListOf()
                list.add(bean)
                mGroupList.add(
                    AssesGroupBean(
                        bean.category_name + "评估量表", bean.category_id, list
                    )
                )
            } else {
                if (isNewGroup(bean)) {
                    val list: MutableList<AssesCountBean> = mutableListOf()
                    list.add(bean)
                    mGroupList.add(
                        AssesGroupBean(
                            bean.category_name + "评估量表", bean.category_id, list
                        )
                    )
                } else {
                    // Adds the scale to the group sharing its category_id; isNewGroup has just
                    // shown that such a group exists.
                    for (group in mGroupList) {
                        if (group.category_id == bean.category_id) {
                            group.assesList.add(bean)
                        }
                    }
                }

            }

        }
        mHeaderAdapter = AssesHeaderAdapter(context, mGroupList)
        mPersonRecordRv.setAdapter(mHeaderAdapter)
        mHeaderAdapter.setOnChildClickListener { adapter, holder, groupPosition, childPosition ->
            val bean = mGroupList[groupPosition].assesList[childPosition]
            // The non-null assertion throws if the fragment was given no patient id.
            AssesPatientResultListActivity.start(context, bean, 0, mPatientId!!, databaseId)
        }
    }

    // Scans every group and returns true only when none shares the bean's category_id, so it is
    // also true for an empty list.
    private fun isNewGroup(mData: AssesCountBean): Boolean {
        var isNewGroup = true
        for (group in mGroupList) {
            if (group.category_id == mData.category_id) {
                isNewGroup = false
            }
        }
        return isNewGroup
    }

}
