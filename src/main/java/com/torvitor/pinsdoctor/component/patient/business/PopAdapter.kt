/*
 * Fills one recycler row from a MedicineDetail: the medicine name, a frequency-plus-dosage line,
 * and two status sections for dissatisfaction reasons and adverse symptoms. Each status field
 * holds a JSON array string. A null or empty string, or an array that parses to no items, gives a
 * green positive label and hides the detail view. Otherwise the label turns red and the items are
 * shown joined with commas. getItemLayoutRes names the row layout whose view ids the binder looks
 * up.
 */
package com.torvitor.pinsdoctor.component.patient.business

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.torvitor.base.recyclerview.BaseRecyclerAdapter
import com.torvitor.base.recyclerview.IBaseRecyclerDataBinder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.utils.JsonTools

class PopAdapter : IBaseRecyclerDataBinder<MedicineDetail> {
    /**
     * The position argument is passed on but never used for the content.
     */
    override fun bindViewData(holder: BaseRecyclerAdapter.ViewHolder, s: MedicineDetail, position: Int) {
        bindRemoteViewData(holder, s, position)
    }

    private fun bindRemoteViewData(holder: BaseRecyclerAdapter.ViewHolder, s: MedicineDetail, position: Int) {
        s.let {
            // Views are looked up on every bind; each cast fails if the layout gives one of these
            // ids to a non-TextView.
            val medicine_name = holder.get(R.id.medicine_name) as TextView
            val medicine_freq = holder.get(R.id.medicine_freq) as TextView

            val dissatisfaction_reason = holder.get(R.id.dissatisfaction_reason) as TextView
            val adverse_symptom = holder.get(R.id.adverse_symptom) as TextView
            val reason_text = holder.get(R.id.reason_text) as TextView
            val adverse_symptom_text = holder.get(R.id.adverse_symptom_text) as TextView

            medicine_name.text = "${it.medicine_name}"
            // The string templates print "null" if either value is null; three spaces separate
            // frequency from dosage.
            medicine_freq.text = "${it.medicine_freq}   ${it.medicine_dosage}"


            // 1. 处理“不满意的原因”
            val reasonsStr = it.dissatisfaction_reason
            // Only null and "" count as satisfied here; anything else, including "[]" or blank
            // text, goes to the JSON parser.
            if (reasonsStr.isNullOrEmpty()) {
                // 空字符串 -> 视为满意
                reason_text.text = "满意"
                reason_text.setTextColor(Color.parseColor("#4CAF50"))
                dissatisfaction_reason.visibility = View.GONE
            } else {
                // 解析 JSON 字符串
                val reasons = JsonTools.fromJsonToList<String>(it.dissatisfaction_reason, String::class.java)

                // This handles a stored "[]", which is non-empty text but holds no reasons.
                if (reasons.isEmpty()) {
                    reason_text.text = "满意"
                    reason_text.setTextColor(Color.parseColor("#4CAF50"))
                    dissatisfaction_reason.visibility = View.GONE
                } else {
                    // 存在不满意原因 -> 显示内容
                    reason_text.text = "不满意的原因"
                    reason_text.setTextColor(Color.parseColor("#F44D41"))
                    // The detail view is made visible again on purpose, because a recycled row may
                    // still have it GONE from an earlier satisfied item.
                    dissatisfaction_reason.visibility = View.VISIBLE

                    // 将 List 拼接成字符串，例如： "原因1,原因2"
                    val reasonsText = SysUtils.toString(reasons,",")

                    dissatisfaction_reason.text = reasonsText
                }
            }

            // 2. 处理“不良反应”
            val symptomsStr = it.adverse_symptom
            // This follows the same three cases as the reasons section: null or empty text, an
            // empty parsed array, or at least one symptom.
            if (symptomsStr.isNullOrEmpty()) {
                // 空字符串 -> 视为无不良反应
                adverse_symptom_text.text = "无不良反应"
                adverse_symptom_text.setTextColor(Color.parseColor("#4CAF50"))
                adverse_symptom.visibility = View.GONE
            } else {
                // 解析 JSON 字符串
                val symptoms = JsonTools.fromJsonToList<String>(it.adverse_symptom, String::class.java)

                if (symptoms.isEmpty()) {
                    adverse_symptom_text.text = "无不良反应"
                    adverse_symptom_text.setTextColor(Color.parseColor("#4CAF50"))
                    adverse_symptom.visibility = View.GONE
                } else {
                    // 存在不良反应 -> 显示内容
                    adverse_symptom_text.text = "有不良反应"
                    adverse_symptom_text.setTextColor(Color.parseColor("#F44D41"))
                    // The view is shown again for the same recycling reason as the dissatisfaction
                    // view above.
                    adverse_symptom.visibility = View.VISIBLE

                    // 将 List 拼接成字符串，例如： "头痛,头晕"
                    val symptomsText = SysUtils.toString(symptoms, ",")
                    adverse_symptom.text = symptomsText
                }
            }
        }
    }

    /**
     * The layout has to contain all six TextView ids that bindRemoteViewData looks up.
     */
    override fun getItemLayoutRes(): Int {
        return R.layout.item_pop_medicine_info
    }
}
