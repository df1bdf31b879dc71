// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.business.recent): hooks of the recent list.
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);

    /** Digest of a custom message; null for the default. */
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);

    /** Digest of a tip message; null for the default. */
    String getDigestOfTipMsg(RecentContact recent);
}
