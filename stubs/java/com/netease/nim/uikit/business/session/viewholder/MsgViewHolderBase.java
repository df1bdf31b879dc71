// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.business.session.viewholder): one chat row
// (time, avatars, bubble); subclasses fill the bubble with their content layout.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.module.AddToExpression;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;
    protected FrameLayout contentContainer;
    private TextView timeText;
    private TextView statusText;
    private ImageView avatarLeft;
    private ImageView avatarRight;
    private LinearLayout body;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected boolean isMiddleItem() { return false; }

    protected boolean isShowBubble() { return true; }

    protected boolean shouldDisplayReceipt() { return true; }

    protected int leftBackground() { return R.drawable.nim_text_message_left; }

    protected int rightBackground() { return R.drawable.nim_text_message_right; }

    protected boolean isReceivedMessage() { return message.getDirect() == MsgDirectionEnum.In; }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) { return (T) view.findViewById(id); }

    public View create(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        timeText = view.findViewById(R.id.nim_message_time);
        statusText = view.findViewById(R.id.nim_message_status);
        avatarLeft = view.findViewById(R.id.nim_avatar_left);
        avatarRight = view.findViewById(R.id.nim_avatar_right);
        body = view.findViewById(R.id.nim_message_body);
        contentContainer = view.findViewById(R.id.nim_message_content);
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        return view;
    }

    public void bind(IMMessage msg, IMMessage previous) {
        message = msg;
        boolean showTime = previous == null || msg.getTime() - previous.getTime() > 5 * 60 * 1000L;
        timeText.setVisibility(showTime ? View.VISIBLE : View.GONE);
        timeText.setText(TimeUtil.getTimeShowString(msg.getTime(), false));
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        avatarLeft.setVisibility(!middle && received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!middle && !received ? View.VISIBLE : View.GONE);
        body.setGravity(middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);
        if (!middle && isShowBubble()) {
            contentContainer.setBackgroundResource(received ? leftBackground() : rightBackground());
        } else {
            contentContainer.setBackground(null);
        }
        statusText.setVisibility(msg.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        ImageView avatar = received ? avatarLeft : avatarRight;
        UserInfo info = NimUIKit.getUserInfoProvider() == null ? null : NimUIKit.getUserInfoProvider().getUserInfo(msg.getFromAccount());
        if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
            Glide.with(context).load(info.getAvatar()).placeholder(R.drawable.nim_avatar_default).into(avatar);
        } else {
            avatar.setImageResource(R.drawable.nim_avatar_default);
        }
        View.OnClickListener onAvatar = v -> {
            if (NimUIKitImpl.getSessionListener() != null) NimUIKitImpl.getSessionListener().onAvatarClicked(context, message);
        };
        avatarLeft.setOnClickListener(onAvatar);
        avatarRight.setOnClickListener(onAvatar);
        contentContainer.setOnLongClickListener(v -> {
            showMenu();
            return true;
        });
        bindContentView();
    }

    /** Long-press menu: copy and add-to-quick-replies for texts (unless filtered), delete for every message. */
    private void showMenu() {
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        final IMMessage msg = message;
        if (msg.getMsgType() == MsgTypeEnum.text) {
            dialog.addItem("复制", () -> ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText(null, msg.getContent())));
            NimUIKit.MsgFilter filter = NimUIKitImpl.msgUsefulExpressionFilter;
            if (context instanceof AddToExpression && (filter == null || !filter.shouldIgnore(msg))) {
                dialog.addItem("添加到常用语", () -> ((AddToExpression) context).addToExpression(msg.getContent()));
            }
        }
        dialog.addItem("删除", () -> {
            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
            int index = adapter.getData().indexOf(msg);
            if (index >= 0) {
                adapter.getData().remove(index);
                adapter.notifyItemRemoved(index);
            }
        });
        dialog.show();
    }
}
