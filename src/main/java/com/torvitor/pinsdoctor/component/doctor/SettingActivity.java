/*
 * Settings screen for the doctor. On open it shows a fixed version label and asks the update
 * service whether a newer build exists, showing a red dot if so. Its rows open the doctor profile,
 * privacy and notice settings, and the service agreement web page, and one runs a manual update
 * check through the dialog created in build. Logout clears the session, closes all activities and
 * opens the phone check screen of registration.
 */
package com.torvitor.pinsdoctor.component.doctor;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.common.WebNewActivity;
import com.torvitor.pinsdoctor.component.register.RegisterPhoneCheckActivity;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.pinsdev.PinsDevApiService;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.pojo.UpdateInfo;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.AppUpdateDialog;
import com.torvitor.pinsdoctor.view.CommonEditBarNewLayout;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.user_info)
    CommonEditBarNewLayout userInfo;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.mRedDot)
    ImageView mRedDot;
    @BindView(R.id.mUpdateTv)
    TextView mUpdateTv;

    AppUpdateDialog uploadDialog;


    @Override
    protected void build() {
        setTitle("设置");
        mUpdateTv.setText("v4.8.28.2025.09.23");
        // The dialog must exist before clickCheckupdate can run, so it is created here.
        uploadDialog = new AppUpdateDialog(context);
        checkUpdate();
    }

    /**
     * user_id is sent only when logged in, and unique_identity is always sent. The red dot becomes
     * visible only when the info and its version_code are non-null and getVersionCode() is greater
     * than 103. For example, 104 shows the dot, while 103 or a null response hides it.
     */
    private void checkUpdate() {
        ParamMap param=new ParamMap();
        if(SysUtils.isLogin()) {
            param.addParam("user_id", userId);
        }
        param.addParam("unique_identity", "android_joinpins_doctor");
        Callback<UpdateInfo> callback = new Callback<UpdateInfo>() {
            @Override
            public void onSuccess(UpdateInfo updateInfo) {
                if(updateInfo!=null &&updateInfo.version_code!=null&&103<updateInfo.getVersionCode()) {
                    mRedDot.setVisibility(View.VISIBLE);
                }else {
                    mRedDot.setVisibility(View.GONE);
                }
            }

        };
        // Uses its own PinsDevApiService instance for this single request.
        PinsDevApiService pinsDevApiService=RetrofitTools.createApi(PinsDevApiService.class);
        ant.run(pinsDevApiService.getAppUpdateInfo(param),callback);
    }

    @OnClick(R.id.user_info)
    protected void clickUserInfo() {
        //进入医生详情页
        DoctorInfoActivity.startActivity(context, true);
    }


    //进入隐私设置
    @OnClick(R.id.privacy_settings)
    protected void clickPrivatePolicy() {
        Intent intent = new Intent(context, PrivateSettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.notice_settings)
    protected void cliclNotice() {
        Intent intent = new Intent(context, NoticeSettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.service_settings)
    protected void cliclkServicePolicy() {
        String url="https://protocol-res.example/html/protocol/protocol_service_doctor_3.3.1.html";
        WebNewActivity.Companion.start(context,url,"服务协议");
    }

    @OnClick(R.id.checkupdate)
    protected void clickCheckupdate() {
        uploadDialog.checkAppUpdate(true);
    }

    @OnClick(R.id.logout)
    protected void clickLogout() {
        SysUtils.logout(context,true);
        UiUtils.finishAllActivities();
        UiUtils.openActivity(context, RegisterPhoneCheckActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_setting;
    }
}
