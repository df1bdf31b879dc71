/*
 * Robolectric tests of phone and SMS-code login on RegisterPhoneCheckActivity against the Backend
 * seeded from a login file. setUp enters the phone, requests a code, waits until the Backend has
 * recorded it and ticks the agreement box, so each test only types a code and presses start. One
 * test types the recorded code and expects MainActivity plus the stored login values; the other
 * types a different code and expects the server's refusal and nothing stored.
 */
package com.torvitor.pinsdoctor.component.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.home.MainActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging a doctor in with phone + SMS code through RegisterPhoneCheckActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    static final String PHONE = "13800000201";
    Activity screen;

    @Before
    public void setUp() throws Exception {
        // Clears stored preferences so the token and user values asserted below can only come from
        // this login.
        SpTools.clearData();
        Backend.start("src/test/resources/seed/login.json");
        screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RegisterPhoneCheckActivity.class));
        ((EditText) screen.findViewById(R.id.et_phone)).setText(PHONE);
        screen.findViewById(R.id.tv_sendcode).performClick();
        // The code is sent asynchronously; the tests read it back from the Backend, so they must
        // wait for it here.
        assertTrue(Screens.waitFor(() -> Backend.lastSmsCode(PHONE) != null, 10000));
        // Ticks the agreement box up front so the start button is never refused for it.
        screen.findViewById(R.id.agreeCheck).performClick();
    }

    private void login(String code) {
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        screen.findViewById(R.id.tv_start).performClick();
    }

    @Test
    public void loginWithSmsCodeStoresTheDoctorAndOpensMain() throws Exception {
        login(Backend.lastSmsCode(PHONE));
        Intent next = null;
        // Polls up to 100 times, 100 ms each, for up to about ten seconds, because the main screen
        // is started only after the login call returns.
        for (int i = 0; i < 100 && next == null; i++) {
            Screens.waitFor(() -> false, 100);
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login response's user fields are saved under these preference keys.
        assertEquals("zhouys", SpTools.getString("KEY_LOGIN_NAME"));
        assertTrue(SpTools.getString("KEY_AUTHORIZATION").startsWith("PINS-"));
        assertEquals(201, SpTools.getInt("KEY_USER_ID"));
        assertEquals(1, SpTools.getInt("KAY_LEVEL_ID"));
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
        String good = Backend.lastSmsCode(PHONE);
        // Picks a code sure to differ from the recorded one: "000000", or "111111" when the
        // recorded code happens to be "000000".
        login(good.equals("000000") ? "111111" : "000000");
        assertTrue(Screens.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A refused login must leave no authorization token behind.
        assertNull(SpTools.getString("KEY_AUTHORIZATION"));
    }
}
