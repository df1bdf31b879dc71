// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.business.session.module.input): the text box,
// send button and the action bar of BaseAction items.
package com.netease.nim.uikit.business.session.module.input;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.util.List;

public class InputPanel {
    public final EditText messageEditText;
    private final View inputLayout;
    private final View actionsLayout;

    public InputPanel(View root, Container container, List<BaseAction> actions) {
        inputLayout = root.findViewById(R.id.nim_input_layout);
        actionsLayout = root.findViewById(R.id.nim_actions_scroll);
        messageEditText = root.findViewById(R.id.nim_edit_message);
        Button send = root.findViewById(R.id.nim_send_button);
        send.setOnClickListener(v -> {
            String text = messageEditText.getText().toString();
            if (TextUtils.isEmpty(text.trim())) return;
            if (container.proxy.sendMessage(MessageBuilder.createTextMessage(container.account, container.sessionType, text))) {
                messageEditText.setText("");
            }
        });
        LinearLayout bar = root.findViewById(R.id.nim_actions);
        for (int i = 0; actions != null && i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            action.setContainer(container);
            action.setIndex(i);
            TextView item = new TextView(root.getContext());
            item.setText(action.getTitleId());
            item.setTextSize(12);
            item.setGravity(Gravity.CENTER);
            item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            int pad = (int) (8 * root.getResources().getDisplayMetrics().density);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(v -> action.onClick());
            bar.addView(item);
        }
    }

    public void showInput() {
        inputLayout.setVisibility(View.VISIBLE);
        actionsLayout.setVisibility(View.VISIBLE);
    }

    public void hideAll() {
        inputLayout.setVisibility(View.GONE);
        actionsLayout.setVisibility(View.GONE);
    }
}
