// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.avchat): audio/video call state callbacks.
package com.netease.nimlib.sdk.avchat;

public interface AVChatStateObserver {
    void onCallEstablished();

    void onDisconnectServer(int code);
}
