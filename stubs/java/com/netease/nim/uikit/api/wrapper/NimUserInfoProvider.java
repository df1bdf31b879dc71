// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.api.wrapper): user info from the SDK's store.
package com.netease.nim.uikit.api.wrapper;

import android.content.Context;

import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class NimUserInfoProvider implements UserInfoProvider {
    private final Context context;

    public NimUserInfoProvider(Context context) { this.context = context; }

    @Override
    public UserInfo getUserInfo(String account) { return NimStore.get().getUserInfo(account); }
}
