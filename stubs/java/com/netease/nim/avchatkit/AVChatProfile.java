// Stand-in for NetEase AVChatKit (com.netease.nim.avchatkit): whether a kit call is in progress.
package com.netease.nim.avchatkit;

public class AVChatProfile {
    private static final AVChatProfile INSTANCE = new AVChatProfile();
    private boolean avChatting;

    public static AVChatProfile getInstance() { return INSTANCE; }

    public boolean isAVChatting() { return avChatting; }

    public void setAVChatting(boolean chatting) { avChatting = chatting; }
}
