// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.friend): friend relations.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.Map;

public interface FriendService {
    Friend getFriendByAccount(String account);

    boolean isMyFriend(String account);

    InvocationFuture<Void> addFriend(AddFriendData data);

    InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields);
}
