/*
 * Drives a forced logout. After a login, the IM stub's status is set to KICKOUT, which must open
 * AlarmFinishActivity with a notice dialog. Pressing OK in that dialog must clear the login and go
 * on to the phone check screen. Shared preferences are cleared first so no earlier login state
 * affects the run.
 */
package com.torvitor.pinsdoctor.component.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.StatusCode;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.register.RegisterPhoneCheckActivity;
import com.torvitor.pinsdoctor.utils.SysUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The IM reports a login on another device: the notice, then log out and back to the phone login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KickedOutTest {
    @Test
    public void kickoutShowsTheNoticeWhoseOkLogsOut() throws Exception {
        SpTools.clearData();
        Activity main = Doctor.login("auth-login.json");
        // Setting the stub status is the only trigger in this test for the alarm screen that
        // follows.
        NimStore.setStatus(StatusCode.KICKOUT);
        Activity alarm = Screens.next(main, 5000);
        assertTrue(String.valueOf(alarm), alarm instanceof AlarmFinishActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的账号在其他设备登录！",
                ((TextView) dialog.findViewById(com.torvitor.lifecommon.R.id.content)).getText().toString());
        Screens.shot(dialog.getWindow().getDecorView(), "kicked-out");
        // isLogin is checked right after the click with no wait, so the logout must complete
        // within the click handling.
        dialog.findViewById(com.torvitor.lifecommon.R.id.btn_ok).performClick();
        assertFalse(SysUtils.isLogin());
        assertTrue(Screens.next(alarm, 5000) instanceof RegisterPhoneCheckActivity);
    }
}
