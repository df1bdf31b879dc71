// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.impl): the UIKit's registered state.
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class NimUIKitImpl {
    private static Context context;
    private static UIKitOptions options;
    private static String account;
    private static UserInfoProvider userInfoProvider;
    private static SessionCustomization commonP2PSessionCustomization;
    private static final RecentCustomization recentCustomization = new RecentCustomization();
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new LinkedHashMap<>();
    public static NimUIKit.MsgFilter msgRevokeFilter;
    public static NimUIKit.MsgFilter msgUsefulExpressionFilter;
    public static NimUIKit.MsgFilter msgForwardFilter;
    public static SessionEventListener sessionListener;

    /**
     * This only keeps the application context and the options and makes the user info provider.
     * The UIKit's own init also sets up its caches and data observers, and none of that happens
     * here.
     */
    public static void init(Context ctx, UIKitOptions uiKitOptions) {
        context = ctx.getApplicationContext();
        options = uiKitOptions;
        userInfoProvider = new NimUserInfoProvider(context);
    }

    public static Context getContext() { return context; }

    public static UIKitOptions getOptions() { return options; }

    public static void setAccount(String acc) { account = acc; }

    public static String getAccount() { return account; }

    public static UserInfoProvider getUserInfoProvider() { return userInfoProvider; }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    /** The view holder registered for the attachment's class (or a superclass of it), or null. */
    public static Class<? extends MsgViewHolderBase> getViewHolder(MsgAttachment attachment) {
        if (attachment == null) return null;
        for (Class<?> c = attachment.getClass(); c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> holder = viewHolders.get(c);
            if (holder != null) return holder;
        }
        return null;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        if (commonP2PSessionCustomization == null) {
            commonP2PSessionCustomization = new SessionCustomization();
            commonP2PSessionCustomization.actions = new ArrayList<>();
        }
        return commonP2PSessionCustomization;
    }

    public static RecentCustomization getRecentCustomization() { return recentCustomization; }

    public static SessionEventListener getSessionListener() { return sessionListener; }
}
