// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.api): the UIKit's static entry; state lives in
// NimUIKitImpl.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class NimUIKit {
    /** Decides for a message whether a menu entry (revoke, add to quick replies, forward) is left out. */
    public interface MsgFilter {
        boolean shouldIgnore(IMMessage message);
    }

    public static void init(Context context, UIKitOptions options) { NimUIKitImpl.init(context, options); }

    public static Context getContext() { return NimUIKitImpl.getContext(); }

    public static void setAccount(String account) { NimUIKitImpl.setAccount(account); }

    public static String getAccount() { return NimUIKitImpl.getAccount(); }

    public static UserInfoProvider getUserInfoProvider() { return NimUIKitImpl.getUserInfoProvider(); }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        NimUIKitImpl.registerMsgItemViewHolder(attach, viewHolder);
    }

    public static void setMsgRevokeFilter(MsgFilter filter) { NimUIKitImpl.msgRevokeFilter = filter; }

    public static void setMsgUsefulExpressionFilter(MsgFilter filter) { NimUIKitImpl.msgUsefulExpressionFilter = filter; }

    public static void setMsgForwardFilter(MsgFilter filter) { NimUIKitImpl.msgForwardFilter = filter; }

    public static void setSessionListener(SessionEventListener listener) { NimUIKitImpl.sessionListener = listener; }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        NimUIKitImpl.setCommonP2PSessionCustomization(customization);
    }
}
