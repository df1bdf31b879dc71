// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.uinfo): user info source for notifications and the UIKit.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);
}
