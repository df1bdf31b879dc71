/*
 * Binds one assessment-result row, picking the score text and a triangle, background and
 * text-colour style from total_score, the parsed score_detail and degree. Rows that are unscored,
 * or whose detail parses to no entries, get the fallback text and style. Scored rows with degree 1
 * to 4 get one of four styles and labels, and any other degree keeps the fallback style with no
 * label. The selection icon is shown only outside type 0 and reform-data mode.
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

class DoctorResultAdapter(val type: Int,val isReformData:Boolean) :
    BaseQuickAdapter<AssesAnswerList, BaseViewHolder>(R.layout.item_asses_result_list) {
    override fun convert(holder: BaseViewHolder, item: AssesAnswerList) {
        val mDateTv = holder.getView<TextView>(R.id.mDateTv)
        val mScoreTv = holder.getView<TextView>(R.id.mScoreTv)
        val mResultTv = holder.getView<TextView>(R.id.mResultTv)
        val mBackRv = holder.getView<RelativeLayout>(R.id.mBackRv)
        val mSelectImg = holder.getView<ImageView>(R.id.mSelectImg)
        val mTriangleImg = holder.getView<ImageView>(R.id.scoreTriangle)

        // The icon image below still follows item.isSelect even when hidden, so a recycled holder
        // shows the right state once it becomes visible.
        if (type == 0 || isReformData ){
            mSelectImg.visibility = View.GONE
        }else{
            mSelectImg.visibility = View.VISIBLE
        }
        if (item.isSelect){
            mSelectImg.setImageResource(R.drawable.ic_reform_select)
        } else{
            mSelectImg.setImageResource(R.drawable.ic_reform_unselect)
        }
        // A new SimpleDateFormat per bind uses the default locale and time zone. format accepts
        // only a Date or a Number, so createdate must be one of those.
        mDateTv.text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.createdate)
        // The parsed list is only tested for emptiness and its entries are not displayed.
        val list: List<AnswerList>? = JsonTools.fromJsonToList(item.score_detail, AnswerList::class.java)
        //未计分显示
        if (item.total_score <= 0) {
            // An unscored row clears the total text and shows the fallback line and style.
            mScoreTv.text = ""
            mResultTv.text = "得分  请咨询医生"
            mTriangleImg.setImageResource(R.drawable.img_triangle_blue)
            mBackRv.setBackgroundColor(Color.parseColor("#F1F6FF"))
            mResultTv.setTextColor(Color.parseColor("#3072f6"))
        } else {
            // The total is set before the detail check, so the early return below keeps it while
            // the result line falls back.
            mScoreTv.text = "总分" + UiUtils.changeFloatInt2String(item.total_score) + "分"
            if (item.score_detail.isNullOrEmpty() || list == null || list.isEmpty()) {
                mResultTv.text = "得分  请咨询医生"
                mTriangleImg.setImageResource(R.drawable.img_triangle_blue)
                mBackRv.setBackgroundColor(Color.parseColor("#F1F6FF"))
                mResultTv.setTextColor(Color.parseColor("#3072f6"))
                return
            }
            var degree = ""
            var scoreText = ""
            // A degree outside 1..4 (for example 0 or 5) keeps the fallback colours and leaves
            // degree empty. The result text then ends in spaces with no label.
            if (item.degree > 4 || item.degree <= 0) {
                mTriangleImg.setImageResource(R.drawable.img_triangle_blue)
                mBackRv.setBackgroundColor(Color.parseColor("#F1F6FF"))
                mResultTv.setTextColor(Color.parseColor("#3072f6"))
            } else {
                if (item.degree == 1) {
                    mTriangleImg.setImageResource(R.drawable.img_triangle_zhengchang)
                    mBackRv.setBackgroundColor(Color.parseColor("#F7FFFD"))
                    mResultTv.setTextColor(Color.parseColor("#39CEAE"))
                    degree = "正常"
                } else if (item.degree == 2) {
                    mTriangleImg.setImageResource(R.drawable.img_triangle_qingdu)
                    mBackRv.setBackgroundColor(Color.parseColor("#FFFCF7"))
                    mResultTv.setTextColor(Color.parseColor("#FDBE3E"))
                    degree = "轻度"
                } else if (item.degree == 3) {
                    mTriangleImg.setImageResource(R.drawable.img_triangle_zhongdu)
                    mBackRv.setBackgroundColor(Color.parseColor("#FFFBF7"))
                    mResultTv.setTextColor(Color.parseColor("#FF870C"))
                    degree = "中度"
                } else {
                    mTriangleImg.setImageResource(R.drawable.img_triangle_yanzhong)
                    mBackRv.setBackgroundColor(Color.parseColor("#FEF6F7"))
                    mResultTv.setTextColor(Color.parseColor("#FE7074"))
                    degree = "重度"
                }


            }
            // Built as a prefix, the score formatted by UiUtils.changeFloatInt2String, a unit
            // character, three spaces, then the degree label. For example, degree 3 appends the
            // third label.
            scoreText = "得分  " + UiUtils.changeFloatInt2String(item.score) + "分" + "   " + degree
            mResultTv.text = scoreText
        }

    }

}
