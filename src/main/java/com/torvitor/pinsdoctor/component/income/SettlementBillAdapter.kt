/*
 * Turns settlement bills into an expandable grouped list: each SettlementBillBean is a header and
 * its data entries are the rows beneath it. The open or closed state is stored in each bean's
 * isExpand, not in the adapter, so the caller's list and this adapter share it. getChildrenCount
 * returns zero for a closed group, which is how collapsing hides its rows. expandGroup and
 * collapseGroup set the flag and redraw the list. The bind methods choose arrows and rounded
 * backgrounds from the same flag, so a header and its rows look like one card.
 */
package com.torvitor.pinsdoctor.component.income

import android.content.Context
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.torvitor.base_common.utils.MoneyFormat
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.business.SettlementBillBean
import com.torvitor.pinsdoctor.component.patient.business.SettlementBillDetailBean

class SettlementBillAdapter(var context: Context?, private val mGroups: List<SettlementBillBean>) :
    GroupedRecyclerViewAdapter(context) {
    init {
        val mGroups: MutableList<Any> = ArrayList()
    }

    override fun getGroupCount(): Int {
        return mGroups.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A closed group reports no children, so the base adapter lays out only its header.
        return if (isExpand(groupPosition)) mGroups[groupPosition].data.size else 0
    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        val mGroup = mGroups[groupPosition]
        holder?.setText(R.id.tv_year, mGroup.year_cycly)
        // An open group shows an up arrow and a header rounded only at the top, so the rows below
        // continue the card; a closed one is rounded on all corners.
        if (mGroup.isExpand) {
            holder?.setImageResource(R.id.iv_more, R.mipmap.icon_arrow_black_up)
            holder?.setBackgroundRes(R.id.view1, R.drawable.corner_8_top_ffffff)
        } else {
            holder?.setImageResource(R.id.iv_more, R.mipmap.icon_arrow_black_down)
            holder?.setBackgroundRes(R.id.view1, R.drawable.corner_8_ffffff)
        }
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
    }

    override fun onBindChildViewHolder(
        holder: BaseViewHolder?,
        groupPosition: Int,
        childPosition: Int
    ) {
        val mGroup = mGroups[groupPosition]
        // Each data entry is cast to SettlementBillDetailBean; an entry of any other type throws
        // ClassCastException here.
        val bean = mGroup.data[childPosition] as SettlementBillDetailBean
        holder?.setText(R.id.tv_month, bean.billing_cycle)
        // bill_amount holds fen; MoneyFormat.fenToYuan turns it into yuan text, shown after the ¥
        // sign.
        holder?.setText(R.id.tv_money, "¥ " + MoneyFormat.fenToYuan(bean.bill_amount))
        // Only the last row gets bottom rounded corners (for example childPosition 2 when there
        // are 3 rows), which closes the card opened by the header.
        if (childPosition + 1 == mGroups[groupPosition].data.size) {
            holder?.setBackgroundRes(R.id.view1, R.drawable.corner_8_bottom_ffffff)
        } else {
            holder?.setBackgroundRes(R.id.view1, R.drawable.corner_0_ffffff)
        }
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.item_settlement_bill_year
    }

    override fun getFooterLayout(viewType: Int): Int {
        // Never used, because hasFooter returns false for every group.
        return 0
    }

    override fun getChildLayout(viewType: Int): Int {
        return R.layout.item_settlement_bill_month
    }

    private fun isExpand(groupPosition: Int): Boolean {
        return mGroups[groupPosition].isExpand
    }

    fun expandGroup(groupPosition: Int) {
        expandGroup(groupPosition, false)
    }

    /**
     * The public wrappers pass animate as false, so the whole list is redrawn with
     * notifyDataChanged instead of animating inserted rows.
     */
    private fun expandGroup(groupPosition: Int, animate: Boolean) {
        mGroups[groupPosition].isExpand = true
        if (animate) {
            notifyChildrenInserted(groupPosition)
        } else {
            notifyDataChanged()
        }
    }

    fun collapseGroup(groupPosition: Int) {
        collapseGroup(groupPosition, false)
    }

    private fun collapseGroup(groupPosition: Int, animate: Boolean) {
        // Closing clears the shared flag, so getChildrenCount returns 0 for this group on the next
        // layout.
        mGroups[groupPosition].isExpand = false
        if (animate) {
            notifyChildrenRemoved(groupPosition)
        } else {
            notifyDataChanged()
        }
    }

}
