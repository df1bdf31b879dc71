// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): entry point; services are the in-memory NimStore.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private static LoginInfo pendingLogin;

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        config(context, info, options);
        initSDK();
    }

    /** Stores the settings; the SDK starts (and auto-logs in) on initSDK. */
    public static void config(Context context, LoginInfo info, SDKOptions options) {
        NimStore.get().configure(context.getApplicationContext(), options);
        pendingLogin = info;
    }

    public static void initSDK() {
        if (pendingLogin != null) NimStore.get().login(pendingLogin);
        pendingLogin = null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return (T) NimStore.get();
    }

    public static StatusCode getStatus() {
        return NimStore.get().status();
    }

    public static void toggleNotification(boolean on) {
        NimStore.get().toggleNotification(on);
    }
}
