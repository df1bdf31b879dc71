/*
 * Splash screen that shows a full-screen layout, optionally reads wake-up link parameters and
 * stores them in preferences, then routes after 500 ms to the privacy policy, registration or main
 * screen. onCreate clears any stored MEETING_SIGN entry, asks XInstall for wake-up parameters only
 * when SERVICE_AGREE is set, and then starts the timer; the callback and the timer do not wait on
 * each other. onDestroy disposes the timer.
 */
package com.torvitor.pinsdoctor.component.home;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.component.home.business.InstallData;
import com.torvitor.pinsdoctor.component.register.RegisterPhoneCheckActivity;
import com.torvitor.pinsdoctor.utils.LogUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.utils.JsonTools;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xinstall.XInstall;
import com.xinstall.listener.XWakeUpAdapter;
import com.xinstall.model.XAppData;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LauncherActivity extends AppCompatActivity {

    String xInstallData = "";
    /**
     * Last InstallData built by the wake-up callback; a co block overwrites what the uo block put
     * here.
     */
    InstallData installData = null;
    private Disposable launchTimer;

    XWakeUpAdapter wakeUpAdapter = new XWakeUpAdapter() {
        @Override
        public void onWakeUp(XAppData data) {
            LogUtils.log("+++++++++++++++++++++++++++++++++++++");
            if (data != null) {
                String message = "";
                message = JsonTools.toString(data.getExtraData());
                if (data.getChannelCode() != null) {
                    message += "channelCode:" + data.getChannelCode();
                }
                if (data.getTimeSpan() != null) {
                    message += "TimeSpan:" + data.getTimeSpan();
                }
                LogUtils.log("++++++++++扫码参数" + message);

                // Two optional keys, uo and co, are read from linkExtra, each a JSON string;
                // either, both or neither may be present.
                Map<String, String> linkExtra = data.getExtraData();

                JSONObject jsonObject = null;
                // type, channelCode and timestamp start at these defaults and are shared by both
                // blocks, so co keeps whatever uo set for a key co lacks: with uo {type "1",
                // timestamp "100"} and co {linkTo "x"}, the co record gets type 1 and timestamp
                // 100 and is not saved as a scheme.
                long timestamp = 0L;
                String type = "0";
                String channelCode = "";

                String uo = linkExtra.get("uo");
                if (uo != null && !uo.isEmpty()) {
                    jsonObject = JSON.parseObject(uo);

                    if (jsonObject.get("type") != null) {
                        type = (String) jsonObject.get("type");
                    }
                    if (jsonObject.get("channelCode") != null) {
                        channelCode = (String) jsonObject.get("channelCode");
                    }
                    if (jsonObject.get("timestamp") != null) {
                        String time = (String) jsonObject.get("timestamp");
                        try {
                            // A timestamp that is not a valid long is ignored, leaving the earlier
                            // value (0, or the one from uo).
                            timestamp = Long.parseLong(time);
                        } catch (Exception e) {
                        }
                    }

                    installData = new InstallData(channelCode, Integer.parseInt(type), timestamp, "");
                    // Only type 1 from uo is persisted, under MEETING_SIGN.
                    if (installData.getType() == 1) {
                        SpTools.saveProp("MEETING_SIGN", JsonTools.toString(installData));
                    }
                }

                String co = linkExtra.get("co");
                if (co != null && !co.isEmpty()) {
                    jsonObject = JSON.parseObject(co);
                    if (jsonObject.get("type") != null) {
                        type = (String) jsonObject.get("type");
                    }
                    if (jsonObject.get("timestamp") != null) {
                        String time = (String) jsonObject.get("timestamp");
                        try {
                            timestamp = Long.parseLong(time);
                        } catch (Exception e) {
                        }
                    }

                    String linkTo = "";
                    if (jsonObject.get("linkTo") != null) {
                        linkTo = "native://" + jsonObject.get("linkTo");
                    }

                    // channelCode here is whatever uo supplied, since the co block never reads
                    // one.
                    installData = new InstallData(channelCode, Integer.parseInt(type), timestamp, linkTo);

                    // Only type 2 from co is persisted, under XINSTALL_SCHEME; onCreate does not
                    // clear this key, so an older value stays when no type-2 link arrives.
                    if (installData.getType() == 2) {
                        SpTools.saveProp("XINSTALL_SCHEME", JsonTools.toString(installData));
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full-screen plus no-limits lets the launcher layout draw under the system bars.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);


        setContentView(R.layout.activity_launcher);

        //先清除之前邀请信息
        SpTools.remove("MEETING_SIGN");

        // On a launch without agreement only the timer runs, and it leads to the privacy policy
        // screen.
        if (SpTools.getBoolean("SERVICE_AGREE", false)) {
            //已安装的时候需重新获取邀请信息
            XInstall.getWakeUpParam(this, getIntent(), wakeUpAdapter);
        }

        openApp();
    }

    private void openApp() {
        // level_id is read once before the delay, so a change during the 500 ms is not seen.
        int level_id = SpTools.getInt("KAY_LEVEL_ID");
        launchTimer = Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                // Not agreed goes to PrivatePolicyActivity; agreed and logged in with level 1 goes
                // to MainActivity; agreed but not logged in, or logged in at any other level, goes
                // to RegisterPhoneCheckActivity.
                if (SpTools.getBoolean("SERVICE_AGREE", false)) {
                    if (SysUtils.isLogin()) {
                        String user_id = SpTools.getString("KEY_LOGIN_NAME");
                        // The analytics SDK is given the login name before leaving, so later
                        // events are attributed to this user.
                        SensorsDataAPI.sharedInstance().login(user_id);

                        //等级为1时直接进入主页
                        if (level_id == 1) {
                            UiUtils.jumpActivity(LauncherActivity.this, MainActivity.class);
                        } else {
                            UiUtils.jumpActivity(LauncherActivity.this, RegisterPhoneCheckActivity.class);
                        }
                    } else {
                        UiUtils.jumpActivity(LauncherActivity.this, RegisterPhoneCheckActivity.class);
                    }
                } else {
                    UiUtils.jumpActivity(LauncherActivity.this, PrivatePolicyActivity.class);
                }

            }
        });

    }

    //渠道安装追踪，当前未被调用
    private void trackInstallation() {
        // Sends an AppInstall event with the download channel as DownloadChannel; any exception is
        // printed and swallowed.
        try {
            org.json.JSONObject properties = new org.json.JSONObject();
            properties.put("DownloadChannel", SysUtils.getChannel());
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a pending route, so no screen opens if the launcher is destroyed
        // within the 500 ms.
        if (launchTimer != null) {
            launchTimer.dispose();
        }
        wakeUpAdapter = null;
    }
}
