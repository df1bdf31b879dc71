// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.business.session.viewholder): text, image,
// video and unregistered messages.
package com.netease.nim.uikit.business.session.viewholder;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import java.io.File;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView text;
    private ImageView image;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() { return R.layout.nim_message_item_text; }

    @Override
    protected void inflateContentView() {
        text = findViewById(R.id.nim_message_text);
        image = findViewById(R.id.nim_message_image);
    }

    @Override
    protected void bindContentView() {
        FileAttachment file = message.getAttachment() instanceof FileAttachment ? (FileAttachment) message.getAttachment() : null;
        switch (message.getMsgType()) {
            case text:
                show(message.getContent());
                break;
            // The UIKit's text holder shows only text, and images and videos have holders of their
            // own there; this stub draws images here and shows videos as a text label.
            case image:
                text.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                Glide.with(context).load(Uri.fromFile(new File(file.getPath()))).into(image);
                break;
            case video:
                show("[视频] " + file.getDisplayName());
                break;
            default:
                show("[暂不支持的消息]");
        }
    }

    private void show(String s) {
        image.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
        text.setText(s);
    }
}
