// Stand-in for NetEase AVChatKit (com.netease.nim.avchatkit): holds the call kit's account, context and settings.
package com.netease.nim.avchatkit;

import android.content.Context;

import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.IUserInfoProvider;

public class AVChatKit {
    private static String account;
    private static Context context;
    private static AVChatOptions options;
    private static IUserInfoProvider userInfoProvider;

    /**
     * This stub only stores the options; the kit's own init also registers its incoming-call
     * observer.
     */
    public static void init(AVChatOptions avChatOptions) { options = avChatOptions; }

    public static AVChatOptions getAvChatOptions() { return options; }

    public static void setAccount(String acc) { account = acc; }

    public static String getAccount() { return account; }

    public static void setContext(Context ctx) { context = ctx; }

    public static Context getContext() { return context; }

    public static void setUserInfoProvider(IUserInfoProvider provider) { userInfoProvider = provider; }

    public static IUserInfoProvider getUserInfoProvider() { return userInfoProvider; }
}
