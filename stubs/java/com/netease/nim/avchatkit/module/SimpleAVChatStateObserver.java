// Stand-in for NetEase AVChatKit (com.netease.nim.avchatkit.module): call-state observer with empty callbacks.
package com.netease.nim.avchatkit.module;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;

public class SimpleAVChatStateObserver implements AVChatStateObserver {
    @Override
    public void onCallEstablished() {
    }

    @Override
    public void onDisconnectServer(int code) {
    }
}
