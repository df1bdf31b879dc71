/*
 * Feeds launch intents carrying the wake-up extras uo and co, both JSON strings, and checks what
 * the app does with them. Once logged in, a browser link in co leads through MainActivity to
 * WebNewActivity. A uo of type 1 is stored under MEETING_SIGN and co under XINSTALL_SCHEME, but
 * only after SERVICE_AGREE is stored. link() builds the intents, and forget() clears stored values
 * after each test so they do not carry into the next.
 */
package com.torvitor.pinsdoctor.component.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.common.WebNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Opening the app from a wake-up link: LauncherActivity keeps its parameters, MainActivity follows the link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WakeUpLinkTest {
    /**
     * Starts from the package's launch intent, the one a home-screen tap sends. A null argument
     * leaves that extra out entirely.
     */
    private static Intent link(String uo, String co) {
        Intent i = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (uo != null) i.putExtra("uo", uo);
        if (co != null) i.putExtra("co", co);
        return i;
    }

    @After
    public void forget() {
        SpTools.clearData();
    }

    @Test
    public void browserLinkOpensItsPageOverMain() throws Exception {
        SpTools.clearData();
        // Logging in first makes LauncherActivity route to MainActivity, which then follows the
        // link.
        Doctor.login("auth-login.json");
        // linkTo is "browser?h5=" plus a quoted URL plus "&title=活动". The test expects P_URL
        // without the quotes and P_TITLE 活动.
        Activity launcher = Screens.start(link(null,
                "{\"type\":\"2\",\"timestamp\":\"1700000000\",\"linkTo\":\"browser?h5=\\\"https://res.example/html/event.html\\\"&title=活动\"}"));
        Activity main = Screens.next(launcher, 5000);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        Screens.shot(main, "wakeup-main");
        // The web page is opened by MainActivity, not by the launcher, so it is the screen after
        // main.
        Activity web = Screens.next(main, 5000);
        assertTrue(String.valueOf(web), web instanceof WebNewActivity);
        assertEquals("https://res.example/html/event.html", web.getIntent().getStringExtra(WebNewActivity.P_URL));
        assertEquals("活动", web.getIntent().getStringExtra(WebNewActivity.P_TITLE));
        Screens.shot(web, "wakeup-web");
        // Once the link has been followed, nothing remains under XINSTALL_SCHEME.
        assertNull(SpTools.getString("XINSTALL_SCHEME"));
    }

    @Test
    public void meetingSignComesFromUoAndTheSchemeFromCoOnlyAfterConsent() throws Exception {
        SpTools.clearData();
        // With no consent yet, the uo parameters are dropped and MEETING_SIGN stays unset.
        Screens.start(link("{\"type\":\"1\",\"channelCode\":\"MEET01\",\"timestamp\":\"1700000000\"}", null));
        assertNull(SpTools.getString("MEETING_SIGN"));

        SpTools.saveProp("SERVICE_AGREE", true);
        Screens.start(link("{\"type\":\"1\",\"channelCode\":\"MEET01\",\"timestamp\":\"1700000000\"}",
                "{\"type\":\"2\",\"linkTo\":\"launcher\"}"));
        JSONObject meeting = JSON.parseObject(SpTools.getString("MEETING_SIGN"));
        assertEquals("MEET01", meeting.getString("channelCode"));
        assertEquals(1, meeting.getIntValue("type"));
        assertEquals(1700000000L, meeting.getLongValue("timestamp"));
        JSONObject scheme = JSON.parseObject(SpTools.getString("XINSTALL_SCHEME"));
        assertEquals(2, scheme.getIntValue("type"));
        assertEquals("native://launcher", scheme.getString("linkTo"));
        assertEquals("MEET01", scheme.getString("channelCode"));

        // A uo of type 2 is not a meeting sign, and MEETING_SIGN is emptied even though the
        // previous launch had stored one.
        Screens.start(link("{\"type\":\"2\",\"channelCode\":\"X\"}", "{\"type\":\"1\",\"linkTo\":\"launcher\"}"));
        assertNull(SpTools.getString("MEETING_SIGN"));
    }
}
