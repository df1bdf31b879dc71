// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.business.session.activity): the P2P chat
// screen; the "account" extra names the session, subclasses supply layout, toolbar and fragment.
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class P2PMessageActivity extends AppCompatActivity {
    protected String sessionId;
    protected boolean isAssistant;
    protected MessageFragment messageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This stub only sets up the layout, toolbar, fragment and title; the UIKit's own chat
        // screen also registers observers, for example for user info changes.
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra("account");
        isAssistant = getIntent().getBooleanExtra("com.torvitor.pinsdoctor.isassistant", false);
        setContentView(getContentViewId());
        initToolBar();
        messageFragment = fragment();
        getSupportFragmentManager().beginTransaction().replace(messageFragment.getContainerId(), messageFragment).commit();
        setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
    }

    protected int getContentViewId() { return R.layout.nim_message_activity; }

    protected void initToolBar() {
    }

    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.nim_message_container);
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) messageFragment.onActivityResult(requestCode, resultCode, data);
    }
}
