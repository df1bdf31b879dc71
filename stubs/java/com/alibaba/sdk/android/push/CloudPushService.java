// Stand-in for Alibaba Cloud push's com.alibaba.sdk.android.push.CloudPushService (the members the app calls).
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    int DEVICE_TARGET = 1;

    void bindTag(int target, String[] tags, String alias, CommonCallback callback);
    void unbindTag(int target, String[] tags, String alias, CommonCallback callback);
    String getDeviceId();
}
