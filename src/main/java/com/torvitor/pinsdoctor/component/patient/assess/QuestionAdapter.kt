/*
 * Binds each question row with its number, its text and a nested list of answer items, giving
 * every bind a fresh ItemAdapter loaded from item.mItemShowList.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.assess.business.AnswerShowList
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider

class QuestionAdapter : BaseQuickAdapter<AnswerShowList, BaseViewHolder>(R.layout.item_asses_result_detail) {
    override fun convert(holder: BaseViewHolder, item: AnswerShowList) {
        val mItemRvAdapter = ItemAdapter()
        val mItemRv = holder.getView<RecyclerView>(R.id.mItemRv)
        val mNumberTv = holder.getView<TextView>(R.id.mNumberTv)
        val mQuestionTv = holder.getView<TextView>(R.id.mQuestionTv)
        // The layout manager and adapter are replaced on every bind, so a recycled holder never
        // shows the previous question's items.
        mItemRv.layoutManager = LinearLayoutManager(context)
        // Added on the first bind of this holder only.
        if (mItemRv.itemDecorationCount == 0) {
            mItemRv.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.VERTICAL, R.color.C_E8E8E8))
        }
        mItemRv.adapter = mItemRvAdapter
        // The number shown is sid as stored, not the row's position.
        mNumberTv.text = item.sid.toString()
        mQuestionTv.text = item.question
        mItemRvAdapter.setList(item.mItemShowList)
    }
}
