/*
 * Renders a tip message in the chat list as a middle item showing one line of coloured text from
 * layout_im_tip, with no read receipt. inflateContentView looks up tv_info once. bindContentView
 * runs for each bound message and reads the TipBean held by its TipAttachment. It shows the text
 * when the tip is public or addressed to the logged-in account. For any other account it hides the
 * view and deletes that message from local chat history.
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

public class TipViewHolder extends MsgViewHolderBase {

    private TextView tvInfo;

    public TipViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        tvInfo = findViewById(R.id.tv_info);

    }

    @Override
    protected void bindContentView() {

        TipAttachment tipAttachment = (TipAttachment) message.getAttachment();

        TipBean attachmentBean = (TipBean) tipAttachment.getAttachmentBean().data;

        // ORs in a 0xFF alpha byte so an RGB colour is drawn opaque, e.g. 0x00FF00 becomes
        // 0xFF00FF00.
        int color = (0XFF << 24) | attachmentBean.color;

        if (attachmentBean.visible) {
            // 都可见
            UiUtils.show(tvInfo);
            tvInfo.setText(attachmentBean.msg);
            tvInfo.setTextColor(color);

        } else {
            // A non-public tip appears only for the account named in visible_user_id; other
            // accounts hide it and remove the message from local history.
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
        return R.layout.layout_im_tip;
    }
}
