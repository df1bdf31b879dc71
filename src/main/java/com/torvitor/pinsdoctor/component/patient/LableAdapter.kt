/*
 * Binds each LableData to the single TextView of item_patient_lable. It sets the text first, then
 * picks a text colour and a rounded background drawable by lableType. It keeps no state beyond the
 * item list that BaseQuickAdapter manages.
 */
package com.torvitor.pinsdoctor.component.patient

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.business.LableData
import com.torvitor.pinsdoctor.component.patient.business.LableType

class LableAdapter : BaseQuickAdapter<LableData, BaseViewHolder>(R.layout.item_patient_lable){

    override fun convert(holder: BaseViewHolder, item: LableData) {
        val mLableTv = holder.getView<TextView>(R.id.mLableTv)
        mLableTv.text = item.content
        // Only focus, inquiry, docotr_create and patient_note get styling here; every other type
        // falls into the empty else branch.
        when(item.lableType){
            LableType.focus ->{
                mLableTv.setTextColor(Color.parseColor("#FF4D4F"))
                mLableTv.setBackgroundResource(R.drawable.corner_2_fff1f0)
            }

            LableType.inquiry ->{
                mLableTv.setTextColor(Color.parseColor("#33C284"))
                mLableTv.setBackgroundResource(R.drawable.corner_2_e0fbef)
            }

            LableType.docotr_create ->{
                mLableTv.setTextColor(Color.parseColor("#3072F6"))
                mLableTv.setBackgroundResource(R.drawable.corner_2_deebff)
            }
            LableType.patient_note -> {
                mLableTv.setTextColor(Color.parseColor("#909399"))
                mLableTv.setBackgroundResource(R.drawable.corner_2_f5f5f5)
                // Patient notes are cut to their first three characters plus "...". For example, a
                // five-character note shows three characters and then the ellipsis, while a note
                // of three characters or fewer stays whole.
                mLableTv.text = if(item.content.length > 3) (item.content.substring(0, 3) + "...") else item.content
            }
            else -> {

            }
        }
    }

}
