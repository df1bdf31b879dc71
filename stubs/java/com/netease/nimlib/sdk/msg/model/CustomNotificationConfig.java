// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model): custom notification switches.
package com.netease.nimlib.sdk.msg.model;

public class CustomNotificationConfig implements java.io.Serializable {
    public boolean enablePush = true;
    public boolean enableUnreadCount = false;
}
