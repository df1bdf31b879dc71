/*
 * Shows a custom message as an empty middle row and deletes it from chat history as soon as it is
 * bound. inflateContentView looks up nothing because the default_empty layout is used only as a
 * blank placeholder.
 */
package com.torvitor.pinsdoctor.support.im.extension;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.torvitor.pinsdoctor.R;

/**
 * 默认的ViewHodler,不会对界面和数据做处理
 * 如果未定义的自定义消息类型，可以将界面设置为空，然后可同时删除该条历史记录
 *
 */
public class DefaultViewHolder extends MsgViewHolderBase {

    public DefaultViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {
        // 删除无法解析的自定义消息
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }

    @Override
    protected int getContentResId() {
        return R.layout.default_empty;
    }

    @Override
    protected boolean isMiddleItem() {
        // Marks the row as a middle item rather than a left or right bubble.
        return true;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
}
