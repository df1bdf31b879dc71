/*
 * Binds each ChoiceItem to a rounded tag that shows its choice_name, styled by status: 0 is the
 * plain style, 1 the highlighted style and 2 the selected style, each with its own background
 * drawable and text colour.
 */
package com.torvitor.pinsdoctor.view

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.assess.business.ChoiceItem

class ComplexTitleAdapter  :  BaseQuickAdapter<ChoiceItem, BaseViewHolder>(R.layout.item_asses_title_rv) {
    override fun convert(holder: BaseViewHolder, item: ChoiceItem) {
        val mTagTv=holder.getView<TextView>(R.id.mTagTv)
        mTagTv.text=item.choice_name

        item.status
        // Any other status leaves the background and text colour untouched, so a recycled view
        // keeps the style set by its previous item.
        if(item.status==0){

            mTagTv.setBackgroundResource(R.drawable.corner_18_e8eaed)
            mTagTv.setTextColor(Color.parseColor("#313233"))



        }else  if(item.status==1){
            //醒目

            mTagTv.setBackgroundResource(R.drawable.corner_18_e6eeff)
            mTagTv.setTextColor(Color.parseColor("#3072F6"))

        }else  if(item.status==2){
            //选中
            mTagTv.setBackgroundResource(R.drawable.corner_18_3072f6)
            mTagTv.setTextColor(Color.parseColor("#FFFFFF"))
        }
    }
}
