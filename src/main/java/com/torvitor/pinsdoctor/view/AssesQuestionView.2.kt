package com.torvitor.pinsdoctor.view

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.torvitor.pinsdoctor.component.patient.assess.business.ChoiceItem
import com.torvitor.pinsdoctor.component.patient.assess.business.ChoiceItemPart
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.utils.JsonTools

/**
 * Sets the title always; the radios and image change only when items parses to two or more parts,
 * and parts past the second are ignored.
 */
fun initItem(item: ChoiceItem, mRadio0: RadioButton, mRadio1: RadioButton, mChooseTv: TextView, mAnswerImg: ImageView, questionType:Int) {
    mChooseTv.text = item.choice_name
    val items = JsonTools.fromJson<List<ChoiceItemPart>>(item.items, object : TypeToken<List<ChoiceItemPart>>(){}) as MutableList<ChoiceItemPart>
    if(items!=null&&items.size>1) {
        mRadio0.text = if (TextUtils.isEmpty(items[0].choice)) items[0].choice_name else items[0].choice
        mRadio1.text = if (TextUtils.isEmpty(items[1].choice)) items[1].choice_name else items[1].choice
        val status0 = items[0].status
        val status1 = items[1].status
        // Type 105 shows the image view even when there is no image.
        if (item.image.isNullOrEmpty()&&questionType!=105){
            mAnswerImg.visibility = View.GONE
        }else{
            mAnswerImg.visibility = View.VISIBLE
            ImageUtils.displayNoScaleType(mAnswerImg,item.image)
        }
        // Only status 1 checks a radio; any other value unchecks it.
        when (status0) {
            0 -> mRadio0.isChecked = false
            1 -> mRadio0.isChecked = true
            else -> mRadio0.isChecked = false
        }

        when (status1) {
            0 -> mRadio1.isChecked = false
            1 -> mRadio1.isChecked = true
            else -> mRadio1.isChecked = false
        }
    }
}
