/*
 * Checks user-name and password login against the Backend seeded from auth-login.json. open()
 * clears stored values, starts the Backend, pre-accepts the service agreement and walks from the
 * launch screen to LoginActivity, keeping that screen in login. Each test then fills the form
 * through submit() and inspects the Backend's last requests and store, the stored keys, toasts and
 * popup windows. doctor() and sentBy() read the store and the last doctor login request.
 */
package com.torvitor.pinsdoctor.component.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.torvitor.base_common.utils.MD5;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.register.RegisterPhoneCheckActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** User name + password login through LoginActivity, reached from the phone login screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class PasswordLoginTest {
    /**
     * Set by open() before every test. Every form lookup and every started-activity check goes
     * through it.
     */
    Activity login;

    @Before
    public void open() throws Exception {
        SpTools.clearData();
        // The Backend is seeded before launch, so every request from here on is answered from
        // auth-login.json.
        Backend.start("src/test/resources/seed/auth-login.json");
        // Saving SERVICE_AGREE skips the privacy policy screen (see PrivacyConsentTest), so the
        // first screen after launch is the phone login screen asserted below.
        SpTools.saveProp("SERVICE_AGREE", true);
        Activity phone = Screens.next(Screens.launch(), 5000);
        assertTrue(String.valueOf(phone), phone instanceof RegisterPhoneCheckActivity);
        phone.findViewById(R.id.user_name_login).performClick();
        login = Screens.next(phone, 5000);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
    }

    /**
     * Fills name and password, optionally ticks the agreement, then presses login. The tick is a
     * click and so it toggles, which is why the second submit in the MD5 test passes false: the
     * box is still ticked from the first call.
     */
    private void submit(String user, String password, boolean agree) {
        ((EditText) login.findViewById(R.id.telephone)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        if (agree) login.findViewById(R.id.agree).performClick();
        // Runs pending main-thread work, so the typed text and the tick are applied before the
        // login button is pressed.
        Screens.idle();
        login.findViewById(R.id.button).performClick();
    }

    /**
     * Scans the store's doctor records for a matching numeric id and returns null if none matches.
     * A missing id therefore fails the caller's get with a NullPointerException, not an assertion.
     */
    private static JsonObject doctor(int id) {
        for (JsonObject d : Backend.store().all("doctor")) if (d.get("id").getAsInt() == id) return d;
        return null;
    }

    @Test
    public void accountWithoutPhoneBindsOneThenLogsIn() throws Exception {
        submit("lisy", "pwd12345", true);
        Screens.shot(login, "password-login");
        // This account has no phone yet, so instead of starting MainActivity the app shows a
        // bind-phone window. The wait ends when a window containing etPhone exists.
        assertTrue(Screens.waitFor(() -> Screens.window(R.id.etPhone) != null, 10000));
        View popup = Screens.window(R.id.etPhone);
        Screens.shot(popup, "password-login-bind-phone");
        // No activity is started while the phone is unbound: the login is held at this window.
        assertNull(shadowOf(login).getNextStartedActivity());
        ((EditText) popup.findViewById(R.id.etPhone)).setText("13800000301");
        // The bind button must be enabled once the number is typed, otherwise the click below
        // would do nothing.
        assertTrue(popup.findViewById(R.id.mBind).isEnabled());
        popup.findViewById(R.id.mBind).performClick();
        Activity main = Screens.next(login, 10000);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        // The bound number is written to doctor 301 in the Backend store. The login then stores
        // the name, id 301, the MD5 of the typed password and a token beginning "PINS-".
        assertEquals("13800000301", doctor(301).get("telephone").getAsString());
        assertEquals("lisy", SpTools.getString("KEY_LOGIN_NAME"));
        assertEquals(301, SpTools.getInt("KEY_USER_ID"));
        assertEquals(MD5.toMD5("pwd12345"), SpTools.getString("KEY_PASSWORD"));
        assertTrue(SpTools.getString("KEY_AUTHORIZATION").startsWith("PINS-"));
    }

    @Test
    public void forgotPasswordShowsTheServiceQrCodeWhichALongPressSaves() throws Exception {
        // These bytes are put in the Backend as the QR image. The saved file must equal them byte
        // for byte at the end.
        byte[] qr = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Backend.putObject("qrcode/service.png", qr);
        // Both media permissions are granted beforehand, so saving the image does not depend on a
        // permission prompt.
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        login.findViewById(R.id.forgot_password).performClick();
        assertTrue(Screens.waitFor(() -> Screens.window(R.id.mQrcodeImg) != null, 10000));
        View popup = Screens.window(R.id.mQrcodeImg);
        assertTrue(((TextView) popup.findViewById(R.id.mContentTv1)).getText().toString().endsWith("400-0000000"));
        Screens.shot(popup, "forgot-password");
        // A long press opens a CustomAlertDialog menu, and the first child of its mContent is the
        // save item.
        popup.findViewById(R.id.mQrcodeImg).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(menu), menu instanceof CustomAlertDialog);
        ((ViewGroup) menu.findViewById(com.netease.nim.uikit.R.id.mContent)).getChildAt(0).performClick();
        // The save finishes after the click returns, so the test waits for the success toast
        // before listing the Pictures directory.
        assertTrue(Screens.waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()), 10000));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file proves a single save. Its name must end with the object's name,
        // service.png.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith("service.png"));
        assertArrayEquals(qr, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void passwordGoesAsMd5WithARawPasswordOfTheNamesFirstTwoLetters() throws Exception {
        // With the one-letter name "z", raw_password is "z pass1234": the name's first two letters
        // padded with a space, followed by the password.
        submit("z", "pass1234", true);
        // sentBy stays null until the last login request carries this user name, so the wait
        // cannot be satisfied by an earlier request.
        assertTrue(Screens.waitFor(() -> sentBy("z") != null, 10000));
        assertEquals("z pass1234", sentBy("z").get("raw_password").getAsString());

        // This second submit uses the same screen, with agree false because the tick from the
        // first call is still on. For "zhangys" the first two letters give raw_password
        // "zhpass1234", and password is sent as the MD5 of "pass1234".
        submit("zhangys", "pass1234", false);
        assertTrue(Screens.waitFor(() -> sentBy("zhangys") != null, 10000));
        assertEquals(MD5.toMD5("pass1234"), sentBy("zhangys").get("password").getAsString());
        assertEquals("zhpass1234", sentBy("zhangys").get("raw_password").getAsString());
        // With the right password this attempt goes on to MainActivity.
        assertTrue(Screens.next(login, 10000) instanceof MainActivity);
    }

    /**
     * Looks only at the latest request to user/doLogin/doctor. An older request from the same user
     * that has since been replaced returns null.
     */
    private static JsonObject sentBy(String user) {
        JsonObject r = Backend.lastRequest("user/doLogin/doctor");
        return r != null && user.equals(r.get("username").getAsString()) ? r : null;
    }

    @Test
    public void refusedWithoutTheAgreementTickOrWithAWrongPassword() throws Exception {
        submit("zhangys", "pass1234", false);
        assertEquals("请阅读并勾选页面下方协议", ShadowToast.getTextOfLatestToast());
        // A condition that never holds turns the wait into a plain 3.1 s delay, past the 3 s toast
        // limit, so the next error toast is not suppressed. The result is deliberately ignored.
        Screens.waitFor(() -> false, 3100); // Ant shows one error toast per 3 s, app-wide
        // Without the tick, no login request reached the Backend.
        assertNull(Backend.lastRequest("user/doLogin/doctor"));

        submit("zhangys", "wrong", true);
        assertTrue(Screens.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(shadowOf(login).getNextStartedActivity());
        // After the wrong password no token is stored and no activity is started.
        assertFalse(SpTools.contains("KEY_AUTHORIZATION"));
    }
}
