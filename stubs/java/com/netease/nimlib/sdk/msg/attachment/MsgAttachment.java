// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.attachment): message attachment.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
