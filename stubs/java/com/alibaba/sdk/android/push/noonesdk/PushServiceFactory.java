// Stand-in for Alibaba Cloud push's PushServiceFactory: no push channel here; the service keeps this device's
// tags in memory and gives the device a random id for the process's life.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class PushServiceFactory {
    private static final PushService SERVICE = new PushService();

    private PushServiceFactory() {}

    /** As the SDK's init, this also gives the network layer (anet.channel.util.Utils.context) its context. */
    public static void init(Context context) { anet.channel.util.Utils.context = context.getApplicationContext(); }

    public static CloudPushService getCloudPushService() { return SERVICE; }

    static final class PushService implements CloudPushService {
        private final String deviceId = UUID.randomUUID().toString().replace("-", "");
        private final Set<String> deviceTags = Collections.synchronizedSet(new LinkedHashSet<String>());

        @Override public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
            if (target != DEVICE_TARGET) { if (callback != null) callback.onFailed("unsupported", "only device tags are kept here"); return; }
            deviceTags.addAll(Arrays.asList(tags));
            if (callback != null) callback.onSuccess(deviceTags.toString());
        }

        @Override public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
            if (target != DEVICE_TARGET) { if (callback != null) callback.onFailed("unsupported", "only device tags are kept here"); return; }
            deviceTags.removeAll(Arrays.asList(tags));
            if (callback != null) callback.onSuccess(deviceTags.toString());
        }

        @Override public String getDeviceId() { return deviceId; }
    }
}
