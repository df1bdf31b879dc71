// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.avchat.constant): call kind.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO, VIDEO
}
