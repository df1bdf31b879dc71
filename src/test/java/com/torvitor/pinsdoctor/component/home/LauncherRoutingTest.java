/*
 * Checks where the launcher routes based only on saved preferences. Each test clears them, saves
 * consent and login values where needed, launches, and compares the class of the next activity.
 * Without consent the next screen is the privacy policy. With consent and level 1 it is the main
 * screen; level 2 or no login leads to the phone check screen.
 */
package com.torvitor.pinsdoctor.component.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.register.RegisterPhoneCheckActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LauncherActivity's routing after its 500 ms timer: consent, then level 1 -> main, else login. */
@RunWith(RobolectricTestRunner.class)
public class LauncherRoutingTest {

    @Before
    public void clear() {
        SpTools.clearData();
    }

    /**
     * Returns null when no next activity is started within the wait, so assertEquals reports a
     * mismatch instead of throwing.
     */
    private static Class<?> route() throws Exception {
        Activity next = Screens.next(Screens.launch(), 5000);
        return next == null ? null : next.getClass();
    }

    /**
     * Saves consent, a token, login name, user id 101, the level and a cached detail JSON whose
     * level_id repeats the same level. For example, login(2) writes 2 in both places.
     */
    private static void login(int level) {
        SpTools.saveProp("SERVICE_AGREE", true);
        SpTools.saveProp("KEY_AUTHORIZATION", "t");
        SpTools.saveProp("KEY_LOGIN_NAME", "zhangys");
        SpTools.saveProp("KEY_USER_ID", 101);
        SpTools.saveProp("KAY_LEVEL_ID", level);
        SpTools.saveProp("CACHE_USER_DETAIL", "{\"doctor_id\":101,\"name\":\"张医生\",\"level_id\":" + level + "}");
    }

    @Test
    public void firstRunGoesToPrivacyPolicy() throws Exception {
        assertEquals(PrivatePolicyActivity.class, route());
    }

    @Test
    public void levelOneGoesToMain() throws Exception {
        login(1);
        assertEquals(MainActivity.class, route());
    }

    @Test
    public void otherLevelGoesToPhoneLogin() throws Exception {
        login(2);
        assertEquals(RegisterPhoneCheckActivity.class, route());
    }

    @Test
    public void loggedOutGoesToPhoneLogin() throws Exception {
        // Consent alone, with no token or user saved, must still route to phone login.
        SpTools.saveProp("SERVICE_AGREE", true);
        assertEquals(RegisterPhoneCheckActivity.class, route());
    }
}
