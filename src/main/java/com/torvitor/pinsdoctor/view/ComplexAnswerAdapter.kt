/*
 * Binds each ChoiceItemPart to a single-choice answer row, showing its name and drawing it as
 * unselected or selected according to its status.
 */
package com.torvitor.pinsdoctor.view

import android.graphics.Color
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.assess.business.ChoiceItemPart

class ComplexAnswerAdapter : BaseQuickAdapter<ChoiceItemPart, BaseViewHolder>(R.layout.item_asses_single_question) {

    /**
     * Every branch sets the background, text color and icon, so a recycled row never keeps the
     * look of the item it showed before.
     */
    override fun convert(holder: BaseViewHolder, item: ChoiceItemPart) {
        val mChooseImg = holder.getView<ImageView>(R.id.mChooseImg)
        val mChooseTv =holder.getView<TextView>(R.id.mChooseTv)
        val mBack = holder.getView<RelativeLayout>(com.netease.nim.uikit.R.id.mBack)

        mChooseTv.text = item.choice_name
        // Only status 0 gets the gray unselected look; any other value, including negatives, gets
        // the blue selected look.
        when(item.status){
            0->{
                mBack.setBackgroundResource(R.drawable.corner_5_f4f4f4)
                mChooseTv.setTextColor(Color.parseColor("#313233"))
                mChooseImg.setImageResource(R.mipmap.icon_radio_blue_off)
            }
            else ->{
                mBack.setBackgroundResource(R.drawable.corner_5_f2f7ff)
                mChooseTv.setTextColor(Color.parseColor("#3072F6"))
                mChooseImg.setImageResource(R.mipmap.icon_radio_on)
            }
        }

    }

}
