/*
 * Renders a Tip2 message in the chat list as a middle item showing one line of coloured text, with
 * no read receipt. The NIM UI kit calls inflateContentView to find tv_info in layout_im_tip2, then
 * bindContentView for each bound message. Binding reads the Tip2Bean inside the Tip2Attachment. It
 * shows the text when the tip is public or addressed to the logged-in account. Otherwise it hides
 * the view and deletes that message from local chat history.
 */
package com.torvitor.pinsdoctor.support.im.tip;

import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.utils.UiUtils;

import org.apache.commons.lang3.StringUtils;

public class Tip2ViewHolder extends MsgViewHolderBase {

    private TextView tvInfo;

    public Tip2ViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        tvInfo = findViewById(R.id.tv_info);

    }

    @Override
    protected void bindContentView() {

        Tip2Attachment tipAttachment = (Tip2Attachment) message.getAttachment();

        Tip2Bean attachmentBean = (Tip2Bean) tipAttachment.getAttachmentBean().data;

        // Forces the top byte to 0xFF so an RGB value is opaque, e.g. color 0x3366CC becomes
        // 0xFF3366CC.
        int color = (0XFF << 24) | attachmentBean.color;

        if (attachmentBean.visible) {
            // 都可见
            UiUtils.show(tvInfo);
            tvInfo.setText(attachmentBean.msg);
            tvInfo.setTextColor(color);

        } else {
            // A tip not visible to everyone is shown only when visible_user_id equals the current
            // account; on any other account it is hidden and deleted locally.
            if (StringUtils.equals(attachmentBean.visible_user_id, NimUIKit.getAccount())) {
                // 当前用户可见
                UiUtils.show(tvInfo);
                tvInfo.setText(attachmentBean.msg);
                tvInfo.setTextColor(color);

            } else {
                // 当前用户不可见
                UiUtils.hide(tvInfo);

                // 删除消息记录
                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
            }
        }
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected boolean isMiddleItem(){
        return true;
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_im_tip2;
    }
}
