/*
 * Binds each ChoiceItem row, whose layout holds two copies of the same answer controls: a short
 * version and a long version, each with two radio buttons and a text view. The length of the
 * choice name decides which version is shown and which is hidden. The shown version's controls,
 * the shared answer image and the adapter's type then go to initItem, so only one set of controls
 * is ever filled for a row.
 */
package com.torvitor.pinsdoctor.view

import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.assess.business.ChoiceItem
import com.torvitor.pinsdoctor.utils.UiUtils

class ComplexOneAdapter(val type:Int) : BaseQuickAdapter<ChoiceItem, BaseViewHolder>(R.layout.item_asses_complex_one)  {
    override fun convert(holder: BaseViewHolder, item: ChoiceItem) {
        val mAnswerImg=holder.getView<ImageView>(R.id.mAnswerImg)

        val mRadioGroup=holder.getView<RadioGroup>(R.id.mRadioGroup)
        //短的布局
        val choose1=holder.getView<ConstraintLayout>(R.id.choose_1)
        val mRadio0_1=holder.getView<RadioButton>(R.id.mRadio0_1)
        val mRadio1_1=holder.getView<RadioButton>(R.id.mRadio1_1)
        val mChooseTv_1=holder.getView<TextView>(R.id.mChooseTv_1)
        //长的布局
        val rl_choose=holder.getView<RelativeLayout>(R.id.rl_choose)
        val mRadio0=holder.getView<RadioButton>(R.id.mRadio0)
        val mRadio1=holder.getView<RadioButton>(R.id.mRadio1)
        val mChooseTv=holder.getView<TextView>(R.id.mChooseTv)

        // Names longer than 10 characters take the long layout. For example, an 11-character name
        // shows rl_choose, while a name of exactly 10 characters shows choose1.
        if(item.choice_name.length>10){     //长的
            UiUtils.show(rl_choose)
            UiUtils.hide(choose1)
            initItem(item,mRadio0,mRadio1,mChooseTv,mAnswerImg,type)


        }else{
            UiUtils.show(choose1)
            UiUtils.hide(rl_choose)
             initItem(item,mRadio0_1,mRadio1_1,mChooseTv_1,mAnswerImg,type)
        }




    }
}
