// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.business.session.fragment): a P2P chat —
// message list, watermark, "no reply needed" bar and input panel with the common P2P actions.
package com.netease.nim.uikit.business.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MessageFragment extends Fragment {
    public MessageListPanelEx messageListPanel;
    public InputPanel inputPanel;
    public ConstraintLayout noNeedReplyCl;
    protected String sessionId;
    protected SessionTypeEnum sessionType;
    private WaterMarkView waterMarkView;
    private List<BaseAction> actions;
    private int containerId;

    private final Observer<List<IMMessage>> incomingObserver = messages -> {
        if (messageListPanel != null) messageListPanel.onIncomingMessage(messages);
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nim_message_fragment, container, false);
        sessionId = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        if (sessionType == null) sessionType = SessionTypeEnum.P2P;
        waterMarkView = root.findViewById(R.id.messageActivityLayout);
        noNeedReplyCl = root.findViewById(R.id.nim_no_need_reply);
        messageListPanel = new MessageListPanelEx(root, sessionId);
        actions = NimUIKitImpl.getCommonP2PSessionCustomization().actions;
        inputPanel = new InputPanel(root, new Container(getActivity(), sessionId, sessionType, this), actions);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        NimStore.get().setChattingAccount(sessionId);
    }

    @Override
    public void onPause() {
        super.onPause();
        NimStore.get().setChattingAccount(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
    }

    /** Sends the message and shows it in the list; false when it was not sent. */
    public boolean sendMessage(IMMessage msg) {
        // In this stub the message goes out with no callback and no check on whether it may be
        // sent, and true comes back regardless; the UIKit's fragment first checks whether a
        // message is allowed to be sent.
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
        messageListPanel.onMsgSend(msg);
        return true;
    }

    public void setWaterMarkText(String text) { waterMarkView.setParams(text); }

    public void setContainerId(int containerId) { this.containerId = containerId; }

    public int getContainerId() { return containerId; }

    public void hideInput() { inputPanel.hideAll(); }

    /** Hands a result back to the action whose request code it carries (see BaseAction.makeRequestCode). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = (requestCode >> 8) - 1;
        if (actions != null && index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
