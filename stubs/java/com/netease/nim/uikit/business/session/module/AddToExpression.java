// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.business.session.module): chat host hook that
// saves a message's text as a quick reply (the message menu's 添加到常用语).
package com.netease.nim.uikit.business.session.module;

public interface AddToExpression {
    void addToExpression(String str);
}
