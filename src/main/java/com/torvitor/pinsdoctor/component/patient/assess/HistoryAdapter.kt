/*
 * Binds a history row with the scale name, patient name, time and score, then blanks the score
 * when the result is unscored or its score_detail parses to no entries. Otherwise degree 1 to 4
 * selects one of four score colours, and any other degree selects the fallback colour. Unlike
 * DoctorResultAdapter, only the score's text colour changes here: no label, triangle or background
 * is set.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.assess.business.AnswerList
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesAnswerList
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.utils.JsonTools

import java.text.SimpleDateFormat

class HistoryAdapter :
    BaseQuickAdapter<AssesAnswerList, BaseViewHolder>(R.layout.item_asses_history_list) {
    override fun convert(holder: BaseViewHolder, item: AssesAnswerList) {
        val mDateTv = holder.getView<TextView>(R.id.mDateTv)
        val mScoreTv = holder.getView<TextView>(R.id.mScoreTv)
        val mPatientNameTv = holder.getView<TextView>(R.id.mPatientNameTv)
        val mNameTv = holder.getView<TextView>(R.id.mNameTv)

        mNameTv.text = item.scale_name
        mPatientNameTv.text = item.patient_name.toString()
        // A new formatter per bind uses the default locale and time zone. createdate must be a
        // Date or Number for format to accept it.
        mDateTv.text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.createdate)
        mScoreTv.text = UiUtils.changeFloatInt2String(item.score) + "分"
        // Parsed only to check that the detail holds at least one entry.
        val list: List<AnswerList>? = JsonTools.fromJsonToList(item.score_detail, AnswerList::class.java)
        //未计分显示
        if (item.total_score <= 0) {
            mScoreTv.text = ""
            // Both early returns skip the colour step, so the text colour left from a recycled row
            // stays, but the text is empty.
            return
        }
        if (item.score_detail.isNullOrEmpty() || list == null || list.isEmpty()) {
            mScoreTv.text = ""
            return
        }
        // Degrees 0, negative or above 4 fall back to one colour, and each value from 1 to 4 has
        // its own.
        if (item.degree > 4 || item.degree <= 0) {
            mScoreTv.setTextColor(Color.parseColor("#3072f6"))
        } else {
            if (item.degree == 1) {
                mScoreTv.setTextColor(Color.parseColor("#39CEAE"))
            } else if (item.degree == 2) {
                mScoreTv.setTextColor(Color.parseColor("#FDBE3E"))
            } else if (item.degree == 3) {
                mScoreTv.setTextColor(Color.parseColor("#FF870C"))
            } else {
                mScoreTv.setTextColor(Color.parseColor("#FE7074"))
            }
        }
    }
}
