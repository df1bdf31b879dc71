// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.api.model.recent): digest of a recent contact.
package com.netease.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentCustomization {
    public String getDefaultDigest(RecentContact recent) {
        switch (recent.getMsgType()) {
            case text:
                return recent.getContent();
            case tip:
                return recent.getContent().isEmpty() ? "[通知提醒]" : recent.getContent();
            case image:
                return "[图片]";
            case video:
                return "[视频]";
            case audio:
                return "[语音消息]";
            case avchat:
                return "[音视频通话]";
            case custom:
                return "[自定义消息]";
            // Types not listed here, such as location and file, get an empty digest in this stub,
            // while the UIKit gives them labels of their own.
            default:
                return "";
        }
    }
}
