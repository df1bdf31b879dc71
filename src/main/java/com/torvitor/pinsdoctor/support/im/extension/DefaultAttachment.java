/*
 * Holds a decoded AttachmentBean as a chat message attachment and writes that same bean back to
 * JSON when the message is sent.
 */
package com.torvitor.pinsdoctor.support.im.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.torvitor.utils.JsonTools;

/**
 * 主要是获取attachmentBean中的东西
 */
public class DefaultAttachment implements MsgAttachment {

    private AttachmentBean bean;

    public DefaultAttachment(AttachmentBean bean) {
        this.bean = bean;
    }

    /**
     * 组装成json,用于发送消息的时候，服务器收到消息转化成json
     */
    @Override
    public String toJson(boolean b) {
        return JsonTools.toJson(this.bean);
    }

    /**
     * T is chosen by the caller and is not checked against the class data was actually decoded as.
     */
    public <T> AttachmentBean<T> getAttachmentBean() {
        return bean;
    }
}
