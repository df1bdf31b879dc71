/*
 * Drives the whole logout path under Robolectric. The test logs in from the auth-login.json seed,
 * opens settings from the Mine tab, taps logout, then launches the app again. SysUtils.isLogin is
 * checked before and after the click, so the test covers both the settings screen's logout button
 * and the login state it removes. The Backend's request log confirms that the server was told.
 */
package com.torvitor.pinsdoctor.component.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.doctor.SettingActivity;
import com.torvitor.pinsdoctor.component.register.RegisterPhoneCheckActivity;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.stubs.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Logging out from the settings screen: the server hears it, the stored login goes, the app starts at login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoutTest {
    @Test
    public void logoutFromSettingsEndsTheLoginAndTheNextStartGoesToLogin() throws Exception {
        // Stored values are cleared first, so the only login present is the one Doctor.login
        // creates, and a leftover from another test cannot make isLogin true.
        SpTools.clearData();
        Activity main = Doctor.login("auth-login.json");
        Tabs.mine(main).findViewById(R.id.icon_setting).performClick();
        Activity setting = Screens.next(main, 5000);
        assertTrue(String.valueOf(setting), setting instanceof SettingActivity);
        Screens.shot(setting, "setting");
        // This is checked with the settings screen already open, so the false result after the
        // click is caused by the logout button and not by the navigation.
        assertTrue(SysUtils.isLogin());

        setting.findViewById(R.id.logout).performClick();
        Activity phone = Screens.next(setting, 5000);
        assertTrue(String.valueOf(phone), phone instanceof RegisterPhoneCheckActivity);
        assertFalse(SysUtils.isLogin());
        // The logout request can reach the Backend after the screen has changed, so the test polls
        // for up to 10 s instead of checking once.
        assertTrue(Screens.waitFor(() -> Backend.lastRequest("user/logout") != null, 10000));

        // Screens.launch starts the app anew and Screens.next follows the first screen it opens.
        // Landing on the phone login screen shows that nothing left behind still routes to
        // MainActivity.
        Activity start = Screens.next(Screens.launch(), 5000);
        assertTrue(String.valueOf(start), start instanceof RegisterPhoneCheckActivity);
    }
}
