/*
 * Shows an audio or video call record as a chat bubble whose text is chosen from the call's
 * AVChatRecordState. inflateContentView finds the content view in layout_im_videocall.
 * bindContentView reads the AVChatAttachment and writes a status string for missed, successful,
 * cancelled or rejected calls. Unlike the tip holders, it is not a middle item, so it is drawn as
 * a left or right bubble using the NIM text message backgrounds.
 */
package com.torvitor.pinsdoctor.support.im.video;

import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.torvitor.pinsdoctor.R;

public class VideoCallViewHolder extends MsgViewHolderBase {

    TextView content;

    public VideoCallViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        content = findViewById(R.id.content);
    }


    @Override
    protected void bindContentView() {
        AVChatAttachment attachment = (AVChatAttachment)this.message.getAttachment();
        AVChatRecordState state = attachment.getState();
        attachment.getType();


        switch (state) {
            case Missed:
                content.setText("未接听");
                break;
            case Success:
                // Splits the duration into minutes and remainder without zero padding, e.g. a
                // duration of 125 shows "2:5".
                content.setText("通话时长：" + attachment.getDuration()/60+":"+attachment.getDuration()%60);
                break;
            case Canceled:
                content.setText("未接通，已取消");
                break;
            case Rejected:
                // The sender of the rejected call sees that the other side is busy, while the
                // receiver sees that they rejected it. With no break, this case falls through to
                // the empty default.
                if (message.getFromAccount().equals(NimUIKit.getAccount())) {
                    content.setText("对方正忙");
                } else {
                    content.setText("已拒绝");
                }
            default:

        }

    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }


    @Override
    protected boolean isMiddleItem(){
        // Returning false keeps this a sender or receiver bubble, so the background overrides
        // below take effect.
        return false;
    }
    @Override
    protected int rightBackground() {
        return R.drawable.nim_text_message_right;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_text_message_left;
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_im_videocall;
    }
}
