/*
 * Runs the login screen: it prefills the phone number from saved preferences, checks the phone,
 * password and agreement checkbox, then sends a login request. The success callback either stores
 * the session and opens MainActivity, or shows a bind-telephone popup whose confirm repeats the
 * same login. The fields showPassword and haveSelect hold toggle state; click handlers flip them
 * and the render helpers draw them. Text and click events arrive through the view binding, and a
 * String posted on the event bus fills both inputs and shows a RegisterSuccessPopupWindow.
 */
package com.torvitor.pinsdoctor.component.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.torvitor.base_common.utils.MD5;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.common.WebNewActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorLoginBean;
import com.torvitor.pinsdoctor.component.register.ForgotPasswordPopupWindow;
import com.torvitor.pinsdoctor.component.register.RegisterSuccessPopupWindow;
import com.torvitor.pinsdoctor.data.response.serviceTelBean;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.remoteSetting.Environment;
import com.torvitor.pinsdoctor.support.http.remoteSetting.RemoteSettingUtils;
import com.torvitor.pinsdoctor.support.im.NIMInitManager;
import com.torvitor.pinsdoctor.utils.EasyToCallKt;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.mVersionTv)
    TextView mVersionTv;                //版本号
    @BindView(R.id.forgot_password)
    TextView forgotPassword;            //忘记密码
    @BindView(R.id.button)
    TextView button;                    //登录
    @BindView(R.id.ll_protocol)
    LinearLayout llprotocol;            //协议布局
    @BindView(R.id.internet_protocol)
    TextView internetProtocol;          //网络服务协议
    @BindView(R.id.privacy)
    TextView privacy;                   //隐私政策

    @BindView(R.id.telephone)
    EditText telephoneText;             //手机号
    @BindView(R.id.password)
    EditText passwordText;              //密码
    @BindView(R.id.password_show)
    ImageView passwordShow;             //眼睛图标
    @BindView(R.id.password_cl)
    ConstraintLayout cl_code;           //密码布局
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;              //手机号布局
    @BindView(R.id.agree)
    ImageView mAgreeBt;                 //协议选择按钮
    boolean pins_token_doctor = false;
    /**
     * Starts true, so build() first shows the password as plain text with the open-eye icon;
     * clickPasswordShow flips it on each tap.
     */
    boolean showPassword = true;
    /**
     * Suffix added to the shown version label: "_dev", "_test" or empty, chosen in build().
     */
    String environment = "";
    /**
     * When not null, a successful login starts this intent after opening MainActivity.
     */
    Intent nextIntent = null;
    /**
     * Agreement checkbox state; clickButton refuses to log in while it is false, and each new
     * instance starts unchecked.
     */
    boolean haveSelect = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window when the keyboard opens instead of resizing the layout, so the focused
        // input stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void build() {
        // The phone field is prefilled before the rest of setup; registering here lets onEvent
        // receive String events posted on the default bus.
        initView(getIntent());
        EventBus.getDefault().register(this);
        // Only the first three dot-separated parts are shown, so for a string "a.b.c.d.e.f" in the
        // dev environment the label becomes "Va.b.c_dev".
        String[] appVersion = "4.8.28.2025.09.23".split("\\.");
        if (RemoteSettingUtils.getEnvironment() == Environment.DevEnvironment.INSTANCE) {
            environment = "_dev";
        } else if (RemoteSettingUtils.getEnvironment() == Environment.TestEnvironment.INSTANCE) {
            environment = "_test";
        } else {
            environment = "";
        }
        mVersionTv.setText("V" + appVersion[0] + "." + appVersion[1] + "." + appVersion[2] + environment);
        // Applies the initial state so the eye icon and the transformation match showPassword from
        // the start.
        showPasswordStatus(showPassword);
        // Which helper runs depends on whether a value is stored under XINSTALL_SCHEME; any
        // exception from getSchemeData is swallowed so screen setup carries on.
        if (SpTools.getString("XINSTALL_SCHEME") != null) {
            try {
                EasyToCallKt.getSchemeData(context);
            } catch (Exception e) {

            }
        } else {
            EasyToCallKt.getXinstallData(context);
        }
        // Matches the checkbox drawable to haveSelect.
        if (haveSelect) {
            mAgreeBt.setBackgroundResource(R.drawable.icon_toggle_check_box_select);
        } else {
            mAgreeBt.setBackgroundResource(R.drawable.icon_toggle_check_box);

        }
    }


    /**
     * Switches between plain text (HideReturnsTransformationMethod) and masked text and sets the
     * matching eye icon; the argument decides, not the field of the same name.
     */
    private void showPasswordStatus(boolean showPassword) {
        if (showPassword) {
            passwordShow.setImageResource(R.drawable.icon_password_show);
            passwordText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordShow.setImageResource(R.drawable.icon_password_hide);
        }
        // 如果输入框中有文字，需要将光标设置到文字的后面
        passwordText.setSelection(passwordText.getText().length());
    }


    /**
     * Uses the red-bordered drawable when isCorrect is false and the neutral border otherwise;
     * showCodeState does the same for the password row.
     */
    private void showPhoneState(boolean isCorrect) {
        if (!isCorrect) {
            ll_phone.setBackgroundResource(R.drawable.stroke_1_24_ff4e3a);
        } else {
            ll_phone.setBackgroundResource(R.drawable.stroke_1_24_dcdfe6);
        }
    }

    private void showCodeState(boolean isCorrect) {
        if (!isCorrect) {
            cl_code.setBackgroundResource(R.drawable.stroke_1_24_ff4e3a);
        } else {
            cl_code.setBackgroundResource(R.drawable.stroke_1_24_dcdfe6);
        }
    }

    /**
     * Receives any String posted on the default EventBus; null or blank strings are ignored, and
     * any other string goes to showPop.
     */
    @Subscribe
    public void onEvent(String code) {
        if (!org.apache.commons.lang3.StringUtils.isBlank(code)) {
            showPop(code);
        }
    }


    /**
     * Fills the phone field with the saved login name only when that key exists, so the field
     * keeps its text if nothing was saved.
     */
    private void initView(Intent intent) {
        if (SpTools.contains("KEY_LOGIN_NAME")) {
            telephoneText.setText(SpTools.getString("KEY_LOGIN_NAME"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reruns the prefill so an existing instance that is brought back shows the latest saved
        // login name.
        if (intent != null) {
            initView(intent);
        }
    }

    @OnClick(R.id.password_show)
    protected void clickPasswordShow() {
        showPassword = !showPassword;
        showPasswordStatus(showPassword);
    }

    /**
     * The checkbox image and its label both toggle the same flag and redraw it.
     */
    @OnClick({R.id.agree, R.id.agreeText})
    protected void agreeClick() {
        haveSelect = !haveSelect;
        if (haveSelect) {
            mAgreeBt.setBackgroundResource(R.drawable.icon_toggle_check_box_select);
        } else {
            mAgreeBt.setBackgroundResource(R.drawable.icon_toggle_check_box);
        }
    }

    private void toShowToast() {
        UiUtils.showToast(context, "请阅读并勾选页面下方协议");
    }

    /**
     * Checks run in the order phone, password, agreement and stop at the first failure: an empty
     * trimmed phone turns its row red and takes focus, an empty password does the same, and an
     * unchecked agreement only shows a toast.
     */
    @OnClick(R.id.button)
    protected void clickButton() {
        final String username = telephoneText.getText().toString().trim();
        if (username.length() == 0) {
            showPhoneState(false);
            telephoneText.requestFocus();
            return;
        } else {
            showPhoneState(true);
        }
        // Unlike the phone, the password is not trimmed, so spaces count as input and are sent as
        // typed.
        String code = passwordText.getText().toString();
        if (code.length() == 0) {
            showCodeState(false);
            passwordText.requestFocus();
            return;
        } else {
            showCodeState(true);
        }
        if (!haveSelect) {
            toShowToast();
            return;
        }
        // The hash is what goes out as "password", and SysUtils.onLogin also receives it on
        // success.
        final String md5 = MD5.toMD5(code);
        // Built from the first two characters of the username plus the password: "12345" with
        // "abc" gives "12abc". A one-character username is followed by a space, so "7" with "abc"
        // gives "7 abc"; an empty username never reaches this line.
        String raw_password = username.length() < 2 ? username + " " + code : username.substring(0, 2) + code;
        ParamMap param = newParam()
                .addParam("username", username)
                .addParam("password", md5)
                .addParam("raw_password", raw_password);
        // Only success is handled here; the result branches on is_bind_telephone.
        ant.run(apiJyService.login(param), new Callback<DoctorLoginBean>() {
            @Override
            public void onSuccess(DoctorLoginBean bean) {
                if (bean .is_bind_telephone) {
                    // The session is saved and the auth stored before MainActivity opens;
                    // nextIntent, if set, starts after it and so opens on top, and finish removes
                    // the login screen.
                    SysUtils.onLogin(LoginActivity.this, bean, username, md5);
                    SpTools.saveProp("KEY_AUTH", bean.auth);
                    showToast("登录成功");
                    NIMInitManager.initUI();
                    UiUtils.jumpActivity(context, MainActivity.class);
                    if (nextIntent != null) {
                        toJump(bean);
                    }
                    finish();
                } else {
                    // For an account without a bound telephone a popup is shown in flViewContent;
                    // each confirm calls clickButton again, which rereads the fields and resends
                    // the whole login.
                    PopupWindowBindTelephone pop = new PopupWindowBindTelephone(context,bean.name,bean.doctor_id);

                    pop.show(flViewContent);
                    pop.setConfirmListener(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            clickButton();
                            return null;
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts the pending nextIntent through the activity context.
     */
    private void toJump(DoctorLoginBean bean) {
        context.startActivity(nextIntent);
    }

    /**
     * Requests the service contact info with an empty parameter map; the popup appears only when
     * the bean exists and both its tel and second contact field are non-blank, and only the second
     * field is shown.
     */
    @OnClick(R.id.forgot_password)
    protected void forgotPassword() {
        ParamMap param = new ParamMap();
        ant.run(apiService.getServiceTel(param), new Callback<serviceTelBean>() {
            @Override
            public void onSuccess(serviceTelBean bean) {
                if (bean != null && !org.apache.commons.lang3.StringUtils.isBlank(bean.getService_tel()) && !org.apache.commons.lang3.StringUtils.isBlank(bean.getService_we_cart())) {
                    showRegisterPopup(bean.getService_we_cart());  //服务微信号
                }
            }
        });
    }

    /**
     * Anchors the popup at the bottom of the decor view, so it sits over the whole window.
     */
    private void showRegisterPopup(String wechatNum) {
        View inflate = getWindow().getDecorView();
        ForgotPasswordPopupWindow popupWindow = new ForgotPasswordPopupWindow(context, wechatNum);
        popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Writes the same string into both the phone and password fields; these setText calls also
     * fire the text watchers, and the background set here comes afterwards, so it replaces
     * whatever onTextChanged set.
     */
    private void showPop(String info) {
        telephoneText.setText(info);
        passwordText.setText(info);
        if (telephoneText.getText().toString().trim().length() > 0 && passwordText.length() > 0) {
            button.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_click_blue_lightblue));

        } else {
            button.setBackground(ContextCompat.getDrawable(context, R.color.C_C1C1C1));
        }
        View inflate = getWindow().getDecorView();
        // The same string is passed as both constructor arguments, and the popup is centred on the
        // window.
        RegisterSuccessPopupWindow popupWindow = new RegisterSuccessPopupWindow(context, info, info);
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }


    /**
     * Runs on every change in either field, including setText calls from code.
     */
    @OnTextChanged({R.id.telephone, R.id.password})
    protected void onTextChanged() {
        View currentFocus = this.getCurrentFocus();
        // With no focused view the method returns before touching the button, so the button
        // background stays as it was.
        if (currentFocus == null) {
            return;
        }
        int viewId = currentFocus.getId();
        // Only the row being edited loses its error border; the other row keeps its state.
        if (viewId == R.id.telephone) {
            showPhoneState(true);
        }
        if (viewId == R.id.password) {
            showCodeState(true);
        }

        // The button uses the filled style only when the trimmed phone and the untrimmed password
        // are both non-empty.
        if (telephoneText.getText().toString().trim().length() > 0 && passwordText.length() > 0) {
            button.setBackground(ContextCompat.getDrawable(context, R.drawable.corner_24_3072f6));

        } else {
            button.setBackground(ContextCompat.getDrawable(context, R.drawable.select_corner_3073f6_aac4fa));
        }
    }

    /**
     * Opens the service agreement page in WebNewActivity with its title; privacyCLick does the
     * same for the privacy page.
     */
    @OnClick(R.id.internet_protocol)
    public void internetClick() {
        WebNewActivity.Companion.start(context, "https://res.example/html/protocol/protocol_service_doctor_3.3.1.html", "服务协议");
    }

    @OnClick({R.id.privacy})
    public void privacyCLick() {
        WebNewActivity.Companion.start(context, "https://res.example/html/protocol/protocol_privacy_policy_3.3.1.html", "隐私政策");
    }
}
