// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.business.uinfo): display names.
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {
    /** The friend's alias, else the user's name, else the account. */
    public static String getUserDisplayName(String account) {
        Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
        if (friend != null && !TextUtils.isEmpty(friend.getAlias())) return friend.getAlias();
        UserInfoProvider provider = NimUIKit.getUserInfoProvider();
        UserInfo info = provider == null ? null : provider.getUserInfo(account);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }

    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        // This stub ignores sessionType; the public UIKit gives team sessions the team's name
        // rather than a user's display name.
        return getUserDisplayName(id);
    }
}
