// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.attachment): custom attachment parser.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
