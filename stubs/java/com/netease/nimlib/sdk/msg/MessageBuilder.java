// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg): builds outgoing messages from the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        IMMessage m = new IMMessage(sessionId, type, NimStore.account(), MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum type) {
        return new IMMessage(sessionId, type, NimStore.account(), MsgTypeEnum.tip);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content, MsgAttachment attachment) {
        IMMessage m = new IMMessage(sessionId, type, NimStore.account(), MsgTypeEnum.custom);
        m.setContent(content);
        m.setAttachment(attachment);
        return m;
    }

    /** An anchor for history queries: no content, only session and time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        IMMessage m = new IMMessage(sessionId, type, null, MsgTypeEnum.undef);
        m.setTime(time);
        return m;
    }

    /**
     * The SDK's createImageMessage also takes a display name and attaches an ImageAttachment; this
     * stub takes only the file and attaches a plain FileAttachment holding its absolute path.
     */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file) {
        IMMessage m = new IMMessage(sessionId, type, NimStore.account(), MsgTypeEnum.image);
        m.setAttachment(new FileAttachment(file.getAbsolutePath()));
        return m;
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum type, File file) {
        IMMessage m = new IMMessage(sessionId, type, NimStore.account(), MsgTypeEnum.video);
        m.setAttachment(new FileAttachment(file.getAbsolutePath()));
        return m;
    }
}
