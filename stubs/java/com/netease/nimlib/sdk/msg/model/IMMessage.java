// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model): a chat message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;
import java.util.UUID;

/**
 * In the SDK IMMessage is an interface built through MessageBuilder; this stub is a class with a
 * public constructor, and each instance gets a random UUID and starts as an outgoing, sending
 * message with the local time.
 */
public class IMMessage {
    private final String uuid = UUID.randomUUID().toString();
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private String fromAccount;
    private final MsgTypeEnum msgType;
    private String content;
    private MsgAttachment attachment;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> pushPayload;
    private CustomMessageConfig config;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private long time = System.currentTimeMillis();

    public IMMessage(String sessionId, SessionTypeEnum sessionType, String fromAccount, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.msgType = msgType;
    }

    public String getUuid() { return uuid; }
    public String getSessionId() { return sessionId; }
    public SessionTypeEnum getSessionType() { return sessionType; }
    public String getFromAccount() { return fromAccount; }
    public void setFromAccount(String fromAccount) { this.fromAccount = fromAccount; }
    public MsgTypeEnum getMsgType() { return msgType; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public MsgAttachment getAttachment() { return attachment; }
    public void setAttachment(MsgAttachment attachment) { this.attachment = attachment; }
    public Map<String, Object> getRemoteExtension() { return remoteExtension; }
    public void setRemoteExtension(Map<String, Object> remoteExtension) { this.remoteExtension = remoteExtension; }
    public Map<String, Object> getPushPayload() { return pushPayload; }
    public void setPushPayload(Map<String, Object> pushPayload) { this.pushPayload = pushPayload; }
    public CustomMessageConfig getConfig() { return config; }
    public void setConfig(CustomMessageConfig config) { this.config = config; }
    public MsgStatusEnum getStatus() { return status; }
    public void setStatus(MsgStatusEnum status) { this.status = status; }
    public MsgDirectionEnum getDirect() { return direct; }
    public void setDirect(MsgDirectionEnum direct) { this.direct = direct; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }

    public boolean isTheSame(IMMessage other) {
        return other != null && uuid.equals(other.uuid);
    }
}
