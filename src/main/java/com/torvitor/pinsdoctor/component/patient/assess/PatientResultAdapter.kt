/*
 * Binds each assessment result into a row showing its creation time, total score and a severity
 * band. A total of zero or less, or missing score details, falls back to a blue consult-the-doctor
 * state. Otherwise degree 1 to 4 picks the triangle image, background, text colour and level
 * label, and any other degree keeps the blue styling with no label. Every path sets all of these
 * views, so a recycled row keeps nothing from its previous item.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.assess.business.AnswerList
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesAnswerList
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.utils.JsonTools

import java.text.SimpleDateFormat

class PatientResultAdapter :
    BaseQuickAdapter<AssesAnswerList, BaseViewHolder>(R.layout.item_asses_result_list) {
    override fun convert(holder: BaseViewHolder, item: AssesAnswerList) {
        val mTimeTv = holder.getView<TextView>(R.id.mTimeTv)
        val mScoreTv = holder.getView<TextView>(R.id.mScoreTv)
        val mLevelTv = holder.getView<TextView>(R.id.mLevelTv)
        val mBackRv = holder.getView<RelativeLayout>(R.id.mBackRv)
        val mDetailIv = holder.getView<ImageView>(R.id.mDetailIv)
        val mTriangleIv = holder.getView<ImageView>(R.id.scoreTriangle)
        // The detail icon is hidden on every bind, whatever the item.
        mDetailIv.visibility = View.GONE
        mTimeTv.text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.createdate)
        // Parsed before the score check, although only the second branch uses it.
        val mDetailList = JsonTools.fromJsonToList(item.score_detail, AnswerList::class.java)
        //无分数和阈值等计算项，直接全部显示为蓝色
        if (item.total_score <= 0) {
            // Clears any total left by a previous item bound to this holder.
            mScoreTv.text = ""
            mLevelTv.text = "得分  请咨询医生"
            mTriangleIv.setImageResource(R.drawable.img_triangle_blue)
            mBackRv.setBackgroundColor(Color.parseColor("#F1F6FF"))
            mLevelTv.setTextColor(Color.parseColor("#3072f6"))
            return
        }
        mScoreTv.text = "总分" + UiUtils.changeFloatInt2String(item.total_score) + "分"
        // Here the total stays visible while the level line shows the consult text.
        if (item.score_detail.isNullOrEmpty() || mDetailList.isNullOrEmpty()) {
            mLevelTv.text = "得分  请咨询医生"
            mTriangleIv.setImageResource(R.drawable.img_triangle_blue)
            mBackRv.setBackgroundColor(Color.parseColor("#F1F6FF"))
            mLevelTv.setTextColor(Color.parseColor("#3072f6"))
        } else {
            var level = ""
            // The range guard means the else below only catches degree 4; for example degree 2
            // selects the qingdu triangle and the 轻度 label.
            if (item.degree > 0 && item.degree <= 4) {
                when (item.degree) {
                    1 -> {
                        mTriangleIv.setImageResource(R.drawable.img_triangle_zhengchang)
                        mBackRv.setBackgroundColor(Color.parseColor("#F7FFFD"))
                        level = "正常"
                        mLevelTv.setTextColor(Color.parseColor("#39CEAE"))
                    }
                    2 -> {
                        mTriangleIv.setImageResource(R.drawable.img_triangle_qingdu)
                        mBackRv.setBackgroundColor(Color.parseColor("#FFFCF7"))
                        level = "轻度"
                        mLevelTv.setTextColor(Color.parseColor("#FDBE3E"))
                    }
                    3 -> {
                        mTriangleIv.setImageResource(R.drawable.img_triangle_zhongdu)
                        mBackRv.setBackgroundColor(Color.parseColor("#FFFBF7"))
                        level = "中度"
                        mLevelTv.setTextColor(Color.parseColor("#FF870C"))
                    }
                    else -> {
                        mTriangleIv.setImageResource(R.drawable.img_triangle_yanzhong)
                        mBackRv.setBackgroundColor(Color.parseColor("#FEF6F7"))
                        level = "重度"
                        mLevelTv.setTextColor(Color.parseColor("#FE7074"))
                    }
                }
            } else {
                // Degrees outside 1 to 4 leave level empty, so the line ends with just the score.
                mTriangleIv.setImageResource(R.drawable.img_triangle_blue)
                mBackRv.setBackgroundColor(Color.parseColor("#F1F6FF"))
                mLevelTv.setTextColor(Color.parseColor("#3072f6"))
            }
            // Shows item.score, which is separate from the total_score shown above, followed by
            // the label.
            mLevelTv.text = "得分  " + UiUtils.changeFloatInt2String(item.score) + "分" + "   " + level
        }
    }

}
