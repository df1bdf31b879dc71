/*
 * Binds single-choice answer options to list rows and styles each row as selected or unselected
 * from the item's status. The adapter starts with no data and renders whatever list is later
 * supplied. It keeps no selection state of its own, so changing the selection means updating item
 * statuses and refreshing the rows.
 */
package com.torvitor.pinsdoctor.view

import android.graphics.Color
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.assess.business.ChoiceItem

class SingleAdapter :
    BaseQuickAdapter<ChoiceItem, BaseViewHolder>(R.layout.item_asses_single_question, null) {
    override fun convert(helper: BaseViewHolder, item: ChoiceItem) {
        val mChooseImg = helper.getView<ImageView>(R.id.mChooseImg)
        val mChooseTv = helper.getView<TextView>(R.id.mChooseTv)
        val mBack = helper.getView<RelativeLayout>(R.id.mBack)
        mChooseTv.text = item.choice_name
        item.status
        // Any status other than 0, not only 1, is drawn as selected with the blue background, text
        // and radio icon.
        if (item.status == 0) { //0否1是;
            mBack.setBackgroundResource(R.drawable.corner_5_f4f4f4)
            mChooseTv.setTextColor(Color.parseColor("#313233"))
            mChooseImg.setImageResource(R.mipmap.icon_radio_blue_off)
        } else {
            mBack.setBackgroundResource(R.drawable.corner_5_f2f7ff)
            mChooseTv.setTextColor(Color.parseColor("#3072F6"))
            mChooseImg.setImageResource(R.mipmap.icon_radio_on)
        }
    }


}
