package com.torvitor.pinsdoctor.component.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NimIntent;
import com.torvitor.pinsdoctor.component.home.LauncherActivity;
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryMessageActivity;
import com.torvitor.pinsdoctor.utils.SysUtils;

/**
 * IM 通知栏消息的入口：已登录时打开对应患者的会话，否则走启动页
 */
public class MessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = getIntent().getStringExtra(NimIntent.EXTRA_NOTIFY_SESSION);
        if (SysUtils.isLogin() && !TextUtils.isEmpty(account)) {
            InquiryMessageActivity.start(this, account);
        } else {
            startActivity(new Intent(this, LauncherActivity.class));
        }
        finish();
    }
}
