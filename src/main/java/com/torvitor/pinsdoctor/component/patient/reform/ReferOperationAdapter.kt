/*
 * Binds one operation record per row, showing its title from mOperationTitle, a select mark and,
 * when the record came from another doctor, that doctor's name. type is fixed at construction, and
 * only 101 shows the select icon. The icon's drawable is still set from isSelect for every type.
 * Nothing here changes isSelect, so each row shows what the data holds when it is bound.
 */
package com.torvitor.pinsdoctor.component.patient.reform

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.business.mOperationTitle
import com.torvitor.pinsdoctor.component.patient.screen.business.ScreenMainData

class ReferOperationAdapter(val type: Int) :
    BaseQuickAdapter<ScreenMainData, BaseViewHolder>(R.layout.item_refer_operation_record) {
    override fun convert(holder: BaseViewHolder, item: ScreenMainData) {
        val mSelectImg = holder.getView<ImageView>(R.id.iv_select)
        val mFromDoctor = holder.getView<TextView>(R.id.mFromDoctor)
        // Visibility is set in both branches because holders are recycled and would otherwise keep
        // a previous row's state.
        if (type == 101) {
            mSelectImg.visibility = View.VISIBLE
        } else {
            mSelectImg.visibility = View.GONE
        }
        // The title is looked up in mOperationTitle by the record's record_type.
        holder.getView<TextView>(R.id.mNameTv).text = mOperationTitle[item.record_type]
        if (item.isSelect) {
            mSelectImg.setImageResource(R.drawable.ic_reform_select)
        } else {
            mSelectImg.setImageResource(R.drawable.ic_reform_unselect)
        }
        // A from_doctor_id of 0 or below hides the line. For 12 with the name "Wang", it reads
        // "来自于Wang医生".
        if (item.from_doctor_id > 0) {
            mFromDoctor.visibility = View.VISIBLE
            mFromDoctor.text = "来自于" + item.from_doctor_name + "医生"
        } else {
            mFromDoctor.visibility = View.GONE
        }
    }
}
