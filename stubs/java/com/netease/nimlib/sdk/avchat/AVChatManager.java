// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.avchat): keeps call-state observers; a run reports an
// established call through callEstablished().
package com.netease.nimlib.sdk.avchat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();
    private final List<AVChatStateObserver> observers = new CopyOnWriteArrayList<>();

    public static AVChatManager getInstance() { return INSTANCE; }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (register) observers.add(observer); else observers.remove(observer);
    }

    public void callEstablished() {
        for (AVChatStateObserver o : observers) o.onCallEstablished();
    }
}
