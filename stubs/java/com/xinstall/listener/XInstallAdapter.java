// Stand-in for Xinstall's com.xinstall.listener.XInstallAdapter.
package com.xinstall.listener;

import com.xinstall.model.XAppData;

public abstract class XInstallAdapter {
    public abstract void onInstall(XAppData data);
}
