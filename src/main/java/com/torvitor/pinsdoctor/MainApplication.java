/*
 * Sets up the process at launch: it publishes itself as INSTANCE, then initializes system tools,
 * logging and instant messaging, in that order.
 */
package com.torvitor.pinsdoctor;

import android.app.Application;

import com.torvitor.base_common.utils.SystemTools;
import com.torvitor.pinsdoctor.support.im.NIMInitManager;
import com.torvitor.pinsdoctor.utils.LogUtils;

public class MainApplication extends Application {
    public static MainApplication INSTANCE;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        SystemTools.init(this);
        LogUtils.init();
        NIMInitManager.initIM(this);
    }
}
