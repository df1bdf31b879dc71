/*
 * Binds each ScheduleDetail row of the schedule list. The start-time view shows time_frame, and
 * the reservation view shows usage_size over total_size, so 3 used of 10 renders as "3/10".
 */
package com.torvitor.pinsdoctor.component.workspace.remote

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.workspace.remote.business.ScheduleDetail

class ScheduleAdapter : BaseQuickAdapter<ScheduleDetail, BaseViewHolder>(R.layout.item_schedule_list, null) {
    override fun convert(holder: BaseViewHolder, item: ScheduleDetail) {
        val startTime: TextView = holder.getView(R.id.mStartTimeTv)
        val appointment: TextView = holder.getView(R.id.mReserveTv)
        startTime.text = item.time_frame
        appointment.text = "${item.usage_size}/${item.total_size}"
    }
}
