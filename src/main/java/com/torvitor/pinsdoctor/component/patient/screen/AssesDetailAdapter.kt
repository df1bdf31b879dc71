/*
 * Binds ScreenMainData rows with a fixed title, an optional line naming the referring doctor, and
 * a checkbox. The checkbox is shown only when the adapter was built with isRefer true. In that
 * mode item.isSelect picks its image and padding, using the same values as the other selection
 * adapters.
 */
package com.torvitor.pinsdoctor.component.patient.screen

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.screen.business.ScreenMainData
import com.torvitor.pinsdoctor.utils.dpToPx

/**
 * isRefer is a val set at construction, so the checkbox can only be shown or hidden by building a
 * new adapter.
 */
class AssesDetailAdapter(val isRefer: Boolean) : BaseQuickAdapter<ScreenMainData, BaseViewHolder>(
    R.layout.item_screen_detail_list
) {
    override fun convert(holder: BaseViewHolder, item: ScreenMainData) {
        val mArrow = holder.getView<ImageView>(R.id.mCheckBox)
        val mFromDoctor = holder.getView<TextView>(R.id.mFromDoctor)
        val mTitle = holder.getView<TextView>(R.id.mTitle)
        mTitle.text = "术前筛查详情"
        // A from_doctor_id of zero or less hides the doctor line. A positive id, for example 7,
        // shows the line with from_doctor_name set into it.
        if (item.from_doctor_id > 0) {
            mFromDoctor.text = "来自于" + item.from_doctor_name + "医生"
            mFromDoctor.visibility = View.VISIBLE
        } else {
            mFromDoctor.visibility = View.GONE
        }
        val layoutParams = mArrow.layoutParams
        layoutParams.width = dpToPx(32)  // 转换 dp 为 px
        // The height matches the parent here instead of a fixed dp, so the image column stretches
        // to the row height.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        mArrow.setLayoutParams(layoutParams)
        if (isRefer) {
            mArrow.visibility = View.VISIBLE
            if (item.isSelect) {
                mArrow.setPadding(dpToPx(2), dpToPx(0), dpToPx(10), dpToPx(0))  // 设置四个方向的padding
                mArrow.setImageResource(R.drawable.ic_reform_select_new)
            } else {
                mArrow.setPadding(dpToPx(0), dpToPx(0), dpToPx(8), dpToPx(0))  // 设置四个方向的padding
                mArrow.setImageResource(R.drawable.ic_reform_unselect)
            }
        } else {
            mArrow.visibility = View.GONE
        }
    }
}
