/*
 * Shows a custom chat message holding a preliminary diagnosis and disposal advice, and opens a
 * detail screen when it is tapped. The IM adapter calls inflateContentView to find the views
 * before bindContentView fills them, so the lateinit fields are ready for each bind. The bubble is
 * not centered and shows no read receipt.
 */
package com.torvitor.pinsdoctor.support.im.advice

import android.content.Intent
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.videoInquiry.order.DoctorJudgmentAdviceActivity

class AdviceViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {

    private lateinit var mCheckCl: ConstraintLayout
    private lateinit var judgmentContent: TextView
    private lateinit var adviceContent: TextView

    override fun inflateContentView() {
        mCheckCl = findViewById(R.id.mCheckCl)
        judgmentContent = findViewById(R.id.judgmentContent)
        adviceContent = findViewById(R.id.adviceContent)
    }

    override fun bindContentView() {
        // Both casts are unchecked, so this holder must only be used for messages whose attachment
        // is an AdviceAttachment carrying an AdviceImBean; otherwise binding throws
        // ClassCastException.
        val attachment = message.attachment as AdviceAttachment
        val bean = attachment.getAttachmentBean<Any>().data as AdviceImBean
        judgmentContent.text = bean.primary_diagnosis
        adviceContent.text = bean.disposal_advice
        // The listener is set again on every bind, so a recycled holder opens the advice of the
        // message it now shows.
        mCheckCl.setOnClickListener {
            val intent = Intent(context, DoctorJudgmentAdviceActivity::class.java)
            intent.putExtra("disposal_advice", bean.disposal_advice)
            intent.putExtra("primary_diagnosis", bean.primary_diagnosis)
            context.startActivity(intent)
        }

    }

    override fun getContentResId(): Int {
        return R.layout.layout_advice_im
    }

    override fun isMiddleItem(): Boolean {
        return false
    }

    override fun shouldDisplayReceipt(): Boolean {
        return false
    }

    override fun leftBackground(): Int {
        return R.drawable.nim_text_message_left
    }

    override fun rightBackground(): Int {
        return R.drawable.nim_white_message_right
    }
}
