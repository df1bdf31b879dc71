// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.business.session.module): chat host hook for picking a quick reply.
package com.netease.nim.uikit.business.session.module;

public interface NeedExpression {
    void needExpression();
}
