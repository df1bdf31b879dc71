// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model): a session's latest message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * The SDK's RecentContact is an interface; this stub class reads every message field from the last
 * message passed to update and gives null, empty, zero or undef before that.
 */
public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private IMMessage last;
    private int unreadCount;

    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    public void update(IMMessage message) { last = message; }
    public void setUnreadCount(int unreadCount) { this.unreadCount = unreadCount; }

    public String getContactId() { return contactId; }
    public SessionTypeEnum getSessionType() { return sessionType; }
    public int getUnreadCount() { return unreadCount; }
    public String getRecentMessageId() { return last == null ? null : last.getUuid(); }
    public String getFromAccount() { return last == null ? null : last.getFromAccount(); }
    public MsgTypeEnum getMsgType() { return last == null ? MsgTypeEnum.undef : last.getMsgType(); }
    public MsgStatusEnum getMsgStatus() { return last == null ? null : last.getStatus(); }
    public String getContent() { return last == null || last.getContent() == null ? "" : last.getContent(); }
    public MsgAttachment getAttachment() { return last == null ? null : last.getAttachment(); }
    public long getTime() { return last == null ? 0 : last.getTime(); }
}
