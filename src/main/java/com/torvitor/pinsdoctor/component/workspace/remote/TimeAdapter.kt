/*
 * Binds one day cell of a date strip from a ShareScheduleBean, showing its weekday and day number.
 * showSchedule, given time_set_date and serve_time, picks the first branch, and scheduleList then
 * decides whether a status label appears. All three branches use the same selected style, a circle
 * background with white text. They differ only in the unselected text colour and in the label.
 */
package com.torvitor.pinsdoctor.component.workspace.remote

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.workspace.remote.business.ShareScheduleBean
import com.torvitor.pinsdoctor.component.workspace.remote.business.scheduleNumber
import com.torvitor.pinsdoctor.utils.showSchedule

class TimeAdapter : BaseQuickAdapter<ShareScheduleBean, BaseViewHolder>(R.layout.item_time_share, null) {
    override fun convert(holder: BaseViewHolder, item: ShareScheduleBean) {
        val dateTv: TextView = holder.getView(R.id.mDateTv)
        val mStatusTv: TextView = holder.getView(R.id.mStatusTv)
        holder.getView<TextView>(R.id.mWeekTv).text = item.week
        dateTv.text = item.day.toString()

        // Days for which showSchedule returns false hide the label and use their own unselected
        // text colour.
        if (!showSchedule(item.time_set_date, item.serve_time)) {
            mStatusTv.visibility = View.GONE
            if (item.select) {
                dateTv.setTextColor(Color.parseColor("#ffffff"))
                dateTv.setBackgroundResource(R.drawable.circle_48_3072f6)
            } else {
                dateTv.setTextColor(Color.parseColor("#939599"))
                dateTv.setBackgroundResource(R.color.transparent)
            }
        } else if (item.scheduleList.isNullOrEmpty()) {
            mStatusTv.visibility = View.GONE
            if (item.select) {
                dateTv.setTextColor(Color.parseColor("#ffffff"))
                dateTv.setBackgroundResource(R.drawable.circle_48_3072f6)
            } else {
                dateTv.setTextColor(Color.parseColor("#313233"))
                dateTv.setBackgroundResource(R.color.transparent)
            }
        } else {
            mStatusTv.visibility = View.VISIBLE
            // scheduleNumber receives a one-element list holding only this day. True shows 有号
            // (slots available), and false shows 约满 (fully booked).
            if (scheduleNumber(listOf(item) as MutableList<ShareScheduleBean>)) {
                mStatusTv.text = "有号"
            } else {
                mStatusTv.text = "约满"
            }
            if (item.select) {
                dateTv.setTextColor(Color.parseColor("#ffffff"))
                dateTv.setBackgroundResource(R.drawable.circle_48_3072f6)
            } else {
                dateTv.setTextColor(Color.parseColor("#3072f6"))
                dateTv.setBackgroundResource(R.color.transparent)
            }
        }
    }
}
