package com.torvitor.pinsdoctor.support;

import android.app.Application;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.torvitor.pinsdoctor.utils.LogUtils;

/** Starts the Alibaba services once the user has consented: push, and the logs (file, store, TLog). */
public class AliyunSdk {
    public static void init(Application application) {
        PushServiceFactory.init(application);
        LogUtils.init();
    }
}
