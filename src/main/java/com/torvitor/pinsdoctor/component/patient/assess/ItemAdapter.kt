/*
 * Binds one answer-choice row: an optional image, the choice name with its unit appended, and the
 * score with its unit label. The two score views are shown only when total_score is positive and
 * score is non-null and at least 0. Every other case hides both together, so the unit label never
 * appears without a number.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.assess.business.AnswerItem
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.UiUtils

class ItemAdapter :
    BaseQuickAdapter<AnswerItem, BaseViewHolder>(R.layout.item_asses_result_detail_son) {
    override fun convert(holder: BaseViewHolder, item: AnswerItem) {
        var mAnswerImg = holder.getView<ImageView>(R.id.mAnswerImg)
        var mScoreTv = holder.getView<TextView>(R.id.mScoreTv)
        var mAnswerTv = holder.getView<TextView>(R.id.mAnswerTv)
        val unit = holder.getView<TextView>(R.id.mUnit)

        // A null or empty image hides the view. The explicit VISIBLE in the other branch restores
        // it on recycled holders.
        if (item.choice_image.isNullOrEmpty()) {
            mAnswerImg.visibility = View.GONE
        } else {
            mAnswerImg.visibility = View.VISIBLE
            ImageUtils.displayNoScaleType(mAnswerImg,item.choice_image)
        }
        // An empty unit leaves just the choice name. Otherwise the unit is joined with no space,
        // so a name "5" with unit "ml" reads "5ml".
        if (item.unit.isNotEmpty() && item.unit.length > 0)
            mAnswerTv.text = item.choice_name + item.unit
        else mAnswerTv.text = item.choice_name
        //未计分显示
        if (item.total_score <= 0) {
            // An unscored question hides both the score and its unit label.
            mScoreTv.visibility = View.GONE
            unit.visibility = View.GONE
        } else {
            // A score of 0 is still shown. Only a negative or null score hides the two views.
            item.score?.let {
                if (it >= 0) {
                    mScoreTv.text = UiUtils.changeFloatInt2String(it)
                    mScoreTv.visibility = View.VISIBLE
                    unit.visibility = View.VISIBLE
                } else {
                    mScoreTv.visibility = View.GONE
                    unit.visibility = View.GONE
                }
            } ?: kotlin.run {
                mScoreTv.visibility = View.GONE
                unit.visibility = View.GONE
            }

        }
    }

}
