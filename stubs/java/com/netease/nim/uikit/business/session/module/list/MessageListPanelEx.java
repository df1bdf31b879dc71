// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.business.session.module.list): the chat's
// message list, loaded from the session and kept up with sent and incoming messages.
package com.netease.nim.uikit.business.session.module.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MessageListPanelEx {
    private final String sessionId;
    private final RecyclerView list;
    private final MsgAdapter adapter = new MsgAdapter();

    public MessageListPanelEx(View root, String sessionId) {
        this.sessionId = sessionId;
        list = root.findViewById(R.id.nim_message_list);
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        list.setAdapter(adapter);
        // This stub loads the session's whole stored history at once and synchronously, whereas
        // the UIKit's panel fetches history from MsgService in pages.
        adapter.getData().addAll(NimStore.get().queryMessages(sessionId));
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public MsgAdapter getAdapter() { return adapter; }

    /** Shows a message in this list (once). */
    public void addMessage(IMMessage message) {
        for (IMMessage m : adapter.getData()) if (m.isTheSame(message)) return;
        adapter.getData().add(message);
        adapter.notifyItemInserted(adapter.getData().size() - 1);
        scrollToBottom();
    }

    public void onMsgSend(IMMessage message) { addMessage(message); }

    public void onIncomingMessage(List<IMMessage> messages) {
        for (IMMessage m : messages) if (sessionId.equals(m.getSessionId())) addMessage(m);
    }

    private void scrollToBottom() {
        if (adapter.getItemCount() > 0) list.scrollToPosition(adapter.getItemCount() - 1);
    }
}
