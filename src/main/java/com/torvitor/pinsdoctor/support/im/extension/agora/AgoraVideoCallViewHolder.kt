/*
 * Shows a video call record in the chat. bindContentView casts the attachment and its bean data,
 * then maps status_code to a VideoCallState. It writes one matching line into contentTv and uses
 * the duration only for ended calls. inflateContentView sets the lateinit views, so it has to run
 * first.
 */
package com.torvitor.pinsdoctor.support.im.extension.agora

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.im.VideoCallState

class AgoraVideoCallViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {

    private lateinit var contentTv: TextView

    private lateinit var receiverImg: ImageView
    private lateinit var dispatcherImg: ImageView

    override fun inflateContentView() {
        contentTv = findViewById(R.id.contentTv)
        receiverImg = findViewById(R.id.receiverImg)
        dispatcherImg = findViewById(R.id.dispatcherImg)
    }

    override fun bindContentView() {

        val attachment = this.message.attachment as AgoraVideoCallAttachment
        val data = attachment.getAttachmentBean<Any>().data as AgoraVideoCallBean

        // receiverImg is hidden on every bind. dispatcherImg is looked up but not changed here.
        receiverImg.visibility = View.GONE

        // States without a branch fall into the empty else, and contentTv keeps whatever text it
        // already had.
        when (VideoCallState.getStateByStatusCode(data.status_code)) {
            VideoCallState.CALL_OVERTIME -> contentTv.text = "呼叫无人接听"
            VideoCallState.CALL_CANCEL -> contentTv.text = "呼叫已取消"
            VideoCallState.CALL_REJECT -> contentTv.text = "呼叫被拒绝"
            VideoCallState.CALL_BUSY -> contentTv.text = "呼叫正忙"
            VideoCallState.CALL_END -> {
                // If durring_string was left at its empty default, only the label is shown.
                contentTv.text = "通话时长：" + data.durring_string
            }
            else -> {}
        }

    }

    override fun isShowBubble(): Boolean {
        return true
    }

    override fun getContentResId(): Int {
        return R.layout.layout_im_agora_videocall
    }

    override fun shouldDisplayReceipt(): Boolean {
        return false
    }

    /**
     * Unlike the coupon bubble, these sides use drawables instead of a transparent color.
     */
    override fun rightBackground(): Int {
        return R.drawable.nim_white_message_right
    }

    override fun leftBackground(): Int {
        return R.drawable.nim_text_message_left
    }
}
