// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.business.session.viewholder): a grey tip line
// (its content, else the remote extension's "content").
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.Map;

public class MsgViewHolderTip extends MsgViewHolderBase {
    private TextView tip;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() { return R.layout.nim_message_item_tip; }

    @Override
    protected void inflateContentView() { tip = findViewById(R.id.nim_message_tip); }

    @Override
    protected void bindContentView() {
        String text = message.getContent();
        Map<String, Object> ext = message.getRemoteExtension();
        if (TextUtils.isEmpty(text) && ext != null && ext.get("content") != null) text = String.valueOf(ext.get("content"));
        tip.setText(text);
    }

    @Override
    protected boolean isMiddleItem() { return true; }

    @Override
    protected boolean isShowBubble() { return false; }

    @Override
    protected boolean shouldDisplayReceipt() { return false; }
}
