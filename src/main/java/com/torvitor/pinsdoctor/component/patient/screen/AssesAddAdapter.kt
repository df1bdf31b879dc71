/*
 * Binds each AssesTypeBean as a row with its name and a checkbox image. The checkbox is resized on
 * every bind. Its image and padding then follow item.isSelect.
 */
package com.torvitor.pinsdoctor.component.patient.screen

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesTypeBean
import com.torvitor.pinsdoctor.utils.dpToPx

class AssesAddAdapter : BaseQuickAdapter<AssesTypeBean, BaseViewHolder>(
    R.layout.item_screen_asses_select
) {
    override fun convert(holder: BaseViewHolder, item: AssesTypeBean) {
        val mArrow = holder.getView<ImageView>(R.id.mCheckBox)
        holder.getView<TextView>(R.id.mAssesName).text = item.name
        // The same params object is edited and set back, so the new width and height reach the
        // view.
        val layoutParams = mArrow.getLayoutParams()

        // 设置新的宽度和高度
        layoutParams.width = dpToPx(32)  // 转换 dp 为 px
        layoutParams.height = dpToPx(60) // 转换 dp 为 px

        // 应用新的布局参数
        mArrow.setLayoutParams(layoutParams)
        // A selected row gets 2dp left and 10dp right padding, and an unselected row gets 0dp and
        // 8dp, so the image moves 2dp between the two states.
        if (item.isSelect) {
            mArrow.setImageResource(R.drawable.ic_reform_select_new)
            mArrow.setPadding(dpToPx(2), dpToPx(0), dpToPx(10), dpToPx(0))  // 设置四个方向的padding
        } else {
            mArrow.setImageResource(R.drawable.ic_reform_unselect)
            mArrow.setPadding(dpToPx(0), dpToPx(0), dpToPx(8), dpToPx(0))  // 设置四个方向的padding
        }
    }
}
