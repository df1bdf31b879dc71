// Stand-in for Xinstall's com.xinstall.listener.XWakeUpAdapter.
package com.xinstall.listener;

import com.xinstall.model.XAppData;

public abstract class XWakeUpAdapter {
    public abstract void onWakeUp(XAppData data);
}
