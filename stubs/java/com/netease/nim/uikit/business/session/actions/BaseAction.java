// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.business.session.actions): an entry of the
// chat's action bar (icon + title); request codes made by makeRequestCode come back to its onActivityResult.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {
    private final int iconResId;
    private final int titleId;
    private transient Container container;
    private int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public int getIconResId() { return iconResId; }

    public int getTitleId() { return titleId; }

    public Activity getActivity() { return container.activity; }

    public String getAccount() { return container.account; }

    public SessionTypeEnum getSessionType() { return container.sessionType; }

    public Container getContainer() { return container; }

    public void setContainer(Container container) { this.container = container; }

    public void setIndex(int index) { this.index = index; }

    protected void sendMessage(IMMessage message) { container.proxy.sendMessage(message); }

    /** A request code (below 256) tagged with this action's place in the bar. */
    protected int makeRequestCode(int requestCode) {
        if ((requestCode & 0xffffff00) != 0) throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        return ((index + 1) << 8) + requestCode;
    }
}
