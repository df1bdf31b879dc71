/*
 * Binds a MedicineDetail into the item_medicine_info row. Name, frequency and dosage are shown as
 * plain text. Two fields are each reduced to a coloured verdict. dissatisfaction_reason and
 * adverse_symptom are treated as JSON lists of strings. Null, empty, or an empty parsed list gives
 * the positive wording in green, and anything else gives the negative wording in red. bindViewData
 * only forwards to bindRemoteViewData, so all binding logic lives there.
 */
package com.torvitor.pinsdoctor.component.patient.business

import android.graphics.Color
import android.widget.TextView
import com.torvitor.base.recyclerview.BaseRecyclerAdapter
import com.torvitor.base.recyclerview.IBaseRecyclerDataBinder
import com.torvitor.pinsdoctor.R
import com.torvitor.utils.JsonTools

class MedicineAdapter : IBaseRecyclerDataBinder<MedicineDetail> {

        override fun bindViewData(holder: BaseRecyclerAdapter.ViewHolder, s: MedicineDetail, position: Int) {
        bindRemoteViewData(holder, s, position)
    }

    /**
     * 绑定远程数据的视图
     *
     * @param holder   ViewHolder
     * @param item     数据源
     * @param position 位置
     */
    private fun bindRemoteViewData(holder: BaseRecyclerAdapter.ViewHolder, item: MedicineDetail, position: Int) {
        val mediName = holder.get<TextView>(R.id.medicine_name)
        val mediFreq = holder.get<TextView>(R.id.medicine_freq)
        val mediDosage = holder.get<TextView>(R.id.medicine_dosage)
        val dissatisfactionReason = holder.get<TextView>(R.id.dissatisfaction_reason)
        val adverseSymptom = holder.get<TextView>(R.id.adverse_symptom)
        // Calling toString on a null String? yields "null", so a missing name, frequency or dosage
        // shows the text null rather than a blank.
        mediName.text = item.medicine_name.toString()
        mediFreq.text = item.medicine_freq.toString()
        mediDosage.text = item.medicine_dosage.toString()
        // Checking for empty text first means JSON parsing runs only on non-empty text. Only a
        // non-empty parsed list shows "dissatisfied"; otherwise "satisfied" is shown. Every branch
        // sets both text and colour, so a reused row never keeps the previous item's colour.
        if (item.dissatisfaction_reason.isNullOrEmpty()) {
        	dissatisfactionReason.text = "满意"
            dissatisfactionReason.setTextColor(Color.parseColor("#4CAF50"))
        } else if (JsonTools.fromJsonToList(item.dissatisfaction_reason, String::class.java).isEmpty()) {
            dissatisfactionReason.text = "满意"
            dissatisfactionReason.setTextColor(Color.parseColor("#4CAF50"))
        } else {
            dissatisfactionReason.text = "不满意"
            dissatisfactionReason.setTextColor(Color.parseColor("#F44D41"))
        }

        // Applies the same three-way rule to adverse symptoms, showing "no adverse reaction" in
        // green or "has adverse reaction" in red.
        if(item.adverse_symptom.isNullOrEmpty()){
            adverseSymptom.text= "无不良反应"
            adverseSymptom.setTextColor(Color.parseColor("#4CAF50"))
        }else if(JsonTools.fromJsonToList(item.adverse_symptom,String::class.java).isEmpty()){
            adverseSymptom.text= "无不良反应"
            adverseSymptom.setTextColor(Color.parseColor("#4CAF50"))
        }else{
            adverseSymptom.text= "有不良反应"
            adverseSymptom.setTextColor(Color.parseColor("#F44D41"))
        }
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.item_medicine_info
    }
}
