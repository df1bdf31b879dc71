// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): extras of the notification entrance intent.
package com.netease.nimlib.sdk;

public interface NimIntent {
    /** account (P2P session id) of the message a notification was raised for */
    String EXTRA_NOTIFY_SESSION = "com.netease.nim.EXTRA.NOTIFY_SESSION";
}
