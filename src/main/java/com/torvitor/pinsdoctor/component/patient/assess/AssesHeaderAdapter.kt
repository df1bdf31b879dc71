/*
 * Binds grouped assessment data to a RecyclerView through GroupedRecyclerViewAdapter. Each group
 * shows one header with its category name, then one child row per assessment, and no footer. The
 * two-argument constructor stores the list and calls notifyDataChanged(); the counts and bindings
 * below then read that list by group and child position.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.content.Context
import android.view.View
import android.widget.TextView

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesGroupBean

class AssesHeaderAdapter : GroupedRecyclerViewAdapter {
    /**
     * Holds a reference to the caller's list rather than a copy, so changes the caller makes to it
     * show up on the next notify or rebind.
     */
    var mGroupList: List<AssesGroupBean> = mutableListOf()
    val context: Context

    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, groupList: List<AssesGroupBean>) : this(context) {
        mGroupList = groupList
        notifyDataChanged()
    }


    override fun getGroupCount(): Int {
        return mGroupList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return mGroupList[groupPosition].assesList.size
    }

    /**
     * Every group has a header and no group has a footer, so getFooterLayout's 0 and the empty
     * footer binder are never used for inflation.
     */
    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.item_asses_hearder
    }

    override fun getFooterLayout(viewType: Int): Int {
        return 0
    }

    override fun getChildLayout(viewType: Int): Int {
        return R.layout.item_asses_person_record
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        val headerGroup = mGroupList[groupPosition]
        // category_name is shown as stored; the "评估量表" suffix added by AssesDoctorWriterActivity
        // is already part of it.
        holder?.get<TextView>(R.id.mAssesTypeTv)?.text = headerGroup.category_name
    }

    override fun onBindChildViewHolder(
        holder: BaseViewHolder?,
        groupPosition: Int,
        childPosition: Int
    ) {
        val bean = mGroupList[groupPosition].assesList[childPosition]
        holder?.get<TextView>(R.id.mScaleTv)?.text = bean.scale_name
        val mCountTv: TextView? = holder?.get(R.id.mCountTv)
        val mCountTv1: TextView? = holder?.get(R.id.mCountTv1)
        // Of the two count views, only mCountTv1 is shown, but both get the same text, for example
        // "3次" when size is 3.
        mCountTv?.visibility = View.GONE
        mCountTv1?.visibility = View.VISIBLE
        mCountTv?.text = "${bean.size}次"
        mCountTv1?.text = "${bean.size}次"
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder?, groupPosition: Int) {}

}
