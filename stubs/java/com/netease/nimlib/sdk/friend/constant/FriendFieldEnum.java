// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.friend.constant): editable friend fields.
package com.netease.nimlib.sdk.friend.constant;

public enum FriendFieldEnum {
    ALIAS, EXTENSION
}
