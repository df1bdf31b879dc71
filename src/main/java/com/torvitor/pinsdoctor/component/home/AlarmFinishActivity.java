/*
 * Shows a fullscreen, non-cancelable alert that the account was logged in on another device.
 * Confirming it logs out, finishes all activities and opens RegisterPhoneCheckActivity. The back
 * key is swallowed and transitions are suppressed, so the only way out is the dialog button.
 */
package com.torvitor.pinsdoctor.component.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.torvitor.common.view.AlertDialog;
import com.torvitor.pinsdoctor.component.register.RegisterPhoneCheckActivity;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;

public class AlarmFinishActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        // The window may extend past the screen bounds, so it covers the whole display behind the
        // dialog.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        AlertDialog.showDialog(this, "您的账号在其他设备登录！", new AlertDialog.OnOkListener() {
            @Override
            public boolean callback() {
                // Logout runs first, then every activity is finished; this activity still serves
                // as the context for opening the next screen.
                SysUtils.logout(AlarmFinishActivity.this,false,false);
                UiUtils.finishAllActivities();
                UiUtils.openActivity(AlarmFinishActivity.this, RegisterPhoneCheckActivity.class);
                return true;
            }
        },false).setCancelable(false);
    }

    @Override
    protected void onPause() {
        //去除默认的切换动画
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the dialog cannot be bypassed.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            return true;
        }
        // Other keys return false without calling super, so the activity's default key handling is
        // skipped.
        return false;
    }
}
