// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model): per-message switches.
package com.netease.nimlib.sdk.msg.model;

public class CustomMessageConfig implements java.io.Serializable {
    public boolean enableHistory = true;
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
