/*
 * Binds and unbinds this device with Alibaba Cloud push and reports its push id to the doctor API.
 * bindAccount adds a doctor tag and sends the device id. unbindAccount removes that tag and, when
 * asked, sends an empty id. Once that empty-id request completes, the saved authorization is
 * cleared.
 */
package com.torvitor.pinsdoctor.support.notice;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.DoctorApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.SysUtils;

public class PushServiceSetting {


    public static void bindAccount() {

        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The tag name goes through SysUtils.setDebugSuffix so both calls use the same tag.
        // Success and failure are ignored, and the device id is sent without waiting for the
        // result.
        pushService.bindTag(1, new String[]{SysUtils.setDebugSuffix("doctor")}, null, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(String s, String s1) {
            }
        });
        setPushId(pushService.getDeviceId());

    }

    public static void unbindAccount(boolean need_pid_bind) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.unbindTag(1, new String[]{SysUtils.setDebugSuffix("doctor")}, null, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(String s, String s1) {
            }
        });

        // Only when need_pid_bind is true is the server told to clear the push id, which in turn
        // removes the stored authorization.
        if (need_pid_bind) {
            setPushId("");
        }
    }

    public static void setPushId(String pushId) {
        // Pairs the push id with the doctor id saved under KEY_USER_ID and posts both through
        // setDoctorDetail. The response body is unused.
        ParamMap paramMap = new ParamMap()
                .addParam("push_id", pushId)
                .addParam("doctor_id", SpTools.getInt("KEY_USER_ID"));

        Ant.flyForWholeResponse(RetrofitTools.createApi(DoctorApi.class).setDoctorDetail(paramMap), new Callback<HttpResponse<Object>>() {
            @Override
            public void onComplete() {
                super.onComplete();
                // 推送 id 清空时，移除本地保存的授权信息
                if (pushId.isEmpty()) {
                    SpTools.remove("KEY_AUTHORIZATION");
                }
            }

            @Override
            public void onSuccess(HttpResponse<Object> response) {

            }
        });
    }
}
