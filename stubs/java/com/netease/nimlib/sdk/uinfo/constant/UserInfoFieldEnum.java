// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.uinfo.constant): profile fields.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name, AVATAR, SIGNATURE, GENDER, EMAIL, BIRTHDAY, MOBILE, EXTEND
}
