/*
 * Binds TreatmentAsses scales as rows with a name, a selection checkbox, a status label and a
 * trailing arrow. The adapter-level type and isRefer decide whether the checkbox and the label are
 * visible. The item's isSelect and is_complete_evaluate decide their images, text and colours.
 */
package com.torvitor.pinsdoctor.component.patient.screen

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAsses
import com.torvitor.pinsdoctor.utils.dpToPx

class AssesSelectAdapter(val type: Int, val isRefer: Boolean) :
    BaseQuickAdapter<TreatmentAsses, BaseViewHolder>(
        R.layout.item_screen_asses
    ) {
    override fun convert(holder: BaseViewHolder, item: TreatmentAsses) {
        val mArrow = holder.getView<ImageView>(R.id.mCheckBox)
        val mJumpIc = holder.getView<ImageView>(R.id.mArrow)
        val mStatus = holder.getView<TextView>(R.id.mStatus)
        holder.getView<TextView>(R.id.mTitle).text = item.scale_name
        val layoutParams = mArrow.getLayoutParams()

        // 设置新的宽度和高度
        layoutParams.width = dpToPx(32)  // 转换 dp 为 px
        layoutParams.height = dpToPx(50) // 转换 dp 为 px

        // 应用新的布局参数
        mArrow.setLayoutParams(layoutParams)
        // Image and padding are set on every bind, even in rows where the type check below hides
        // the checkbox.
        if (item.isSelect) {
            mArrow.setImageResource(R.drawable.ic_reform_select_new)
            mArrow.setPadding(dpToPx(2), dpToPx(0), dpToPx(10), dpToPx(0))  // 设置四个方向的padding
        } else {
            mArrow.setImageResource(R.drawable.ic_reform_unselect)
            mArrow.setPadding(dpToPx(0), dpToPx(0), dpToPx(8), dpToPx(0))  // 设置四个方向的padding
        }
        // Only type 101 shows the checkbox, and there the label is shown unless isRefer is true.
        // Any other type hides both, so type 100 with isRefer false shows neither.
        if (type == 101) {
            mArrow.visibility = View.VISIBLE
            if (isRefer) {
                mStatus.visibility = View.GONE
            } else {
                mStatus.visibility = View.VISIBLE
            }
        } else {
            mArrow.visibility = View.GONE
            mStatus.visibility = View.GONE
        }
        // A positive is_complete_evaluate gives the gray arrow and gray label. Zero or less gives
        // the blue ones. The label text and colour are set even when the label was hidden above.
        if (item.is_complete_evaluate > 0) {
            mJumpIc.setImageResource(R.drawable.icon_arrow_40_right_gray)
            mStatus.text = "已完成"
            mStatus.setTextColor(Color.parseColor("#919499"))
        } else {
            mJumpIc.setImageResource(R.drawable.icon_arrow_40_right_blue)
            mStatus.text = "去评估"
            mStatus.setTextColor(Color.parseColor("#3072F6"))
        }
    }
}
