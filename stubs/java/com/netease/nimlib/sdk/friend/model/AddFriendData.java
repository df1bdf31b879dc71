// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.friend.model): an add-friend request.
package com.netease.nimlib.sdk.friend.model;

import com.netease.nimlib.sdk.friend.constant.VerifyType;

/**
 * The SDK constructor also takes a verification message; this stub's does not.
 */
public class AddFriendData {
    private final String account;
    private final VerifyType verifyType;

    public AddFriendData(String account, VerifyType verifyType) {
        this.account = account;
        this.verifyType = verifyType;
    }

    public String getAccount() { return account; }

    public VerifyType getVerifyType() { return verifyType; }
}
