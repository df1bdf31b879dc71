/*
 * Logs in with seeds that make the workspace raise prompts on its own, and checks each prompt. The
 * announcement's button leads to the update dialog and then to a download ending in an install
 * intent. The cooperation agreement prompt leads to its web page, and the same prompt must return
 * after a rotation. A stored MEETING_SIGN opens a meeting sign-in popup. dialogWith() polls the
 * shown dialogs newest first and accepts only one owned by this test's screens. Results are
 * checked in the Backend store, toasts and started intents.
 */
package com.torvitor.pinsdoctor.component.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.stubs.backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/** What the workspace puts in front of the doctor: the announcement and update prompt, the agreement, a meeting sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkspacePromptsTest {
    /** Lets ButterKnife's debounce re-enable clicks (a static flag) before the next test's login. */
    @After
    public void settle() {
        Screens.idle();
    }

    /**
     * Returns null when the dialog has no view with that id, so dialogWith can probe any shown
     * dialog safely.
     */
    static String text(Dialog d, int id) {
        TextView v = d.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** The newest showing dialog with this text, of this test's screens (an earlier test's workspace may still prompt). */
    static Dialog dialogWith(int id, String text) throws Exception {
        Dialog[] found = new Dialog[1];
        assertTrue(text, Screens.waitFor(() -> {
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Searching from the end of getShownDialogs finds the newest match first. The
            // assignment inside the return hands the dialog out of the lambda and always yields
            // true, because the list holds no nulls.
            for (int i = shown.size() - 1; i >= 0; i--)
                if (shown.get(i).isShowing() && text.equals(text(shown.get(i), id)) && Screens.ofThisTest(shown.get(i).getOwnerActivity()))
                    return (found[0] = shown.get(i)) != null;
            return false;
        }, 10000));
        return found[0];
    }

    @Test
    public void announcementLeadsToUpdateDownload() throws Exception {
        Activity main = Doctor.login("ws1-startup.json");
        byte[] apk = "PK-placeholder-apk".getBytes("UTF-8");
        // Puts the bytes at the update's download address with an HTTPS PUT, so the download
        // started by the update dialog has a file to fetch. The 200 check confirms it was
        // accepted.
        HttpsURLConnection put = (HttpsURLConnection) new URL("https://pins-app-resources.oss.example/app/doctor-4.9.0.apk").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream os = put.getOutputStream()) {
            os.write(apk);
        }
        assertEquals(200, put.getResponseCode());

        // The announcement text comes from ws1-startup.json. Its 立即更新 button leads to the update
        // dialog, whose text is the app's own app_update_msg string.
        Dialog declare = dialogWith(R.id.content, "医生端新版本已发布，新增远程程控记录查询。");
        assertEquals("系统公告", text(declare, R.id.titleView));
        assertEquals("立即更新", text(declare, R.id.btn_ok));
        Screens.shot(declare.getWindow().getDecorView(), "startup-announcement");
        declare.findViewById(R.id.btn_ok).performClick();
        Dialog update = dialogWith(R.id.content, main.getString(R.string.app_update_msg));
        Screens.shot(update.getWindow().getDecorView(), "startup-update");
        update.findViewById(R.id.btn_ok).performClick();
        Intent[] install = new Intent[1];
        // The download takes time, so the wait here is 15 s. The result is an ACTION_VIEW intent
        // with the package-archive MIME type.
        assertTrue(Screens.waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null, 15000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The newest dialog after the download is the one captured.
        Screens.shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "startup-update-downloaded");
    }

    @Test
    public void signCooperationAgreement() throws Exception {
        Activity main = Doctor.login("ws1-sign.json");
        // The prompt is found by the text of its confirm button.
        Dialog pop = dialogWith(R.id.mConfirmBtn, "查看并签约");
        Screens.shot(pop.getWindow().getDecorView(), "agreement-prompt");
        pop.findViewById(R.id.mConfirmBtn).performClick();
        Activity web = Screens.next(main, 10000);
        assertTrue(String.valueOf(web), web instanceof WebIntroduceActivity);
        assertTrue(Screens.waitFor(() -> web.findViewById(R.id.mLinear).getVisibility() == View.VISIBLE, 10000));
        // Opening the agreement page sets sign_protocol to 3 in the store. Confirming on it
        // changes the value to 2, finishes the page and shows a toast.
        assertEquals(3, Backend.store().all("doctor").get(0).get("sign_protocol").getAsInt());
        Screens.shot(web, "agreement-page");
        web.findViewById(R.id.mConfirmBtn).performClick();
        assertTrue(Screens.waitFor(web::isFinishing, 10000));
        assertEquals(2, Backend.store().all("doctor").get(0).get("sign_protocol").getAsInt());
        assertEquals("已签约，可在【我的】查看合作协议。", ShadowToast.getTextOfLatestToast());
    }

    /** A rotation while the agreement prompt is up keeps the main screen. */
    @Test
    public void agreementPromptSurvivesARotation() throws Exception {
        Activity main = Doctor.login("ws1-sign.json");
        dialogWith(R.id.mConfirmBtn, "查看并签约");
        // Screens.recreate must return a new MainActivity instance. The next dialogWith passes
        // only if the prompt is showing again after that.
        assertTrue(Screens.recreate(main) != main);
        dialogWith(R.id.mConfirmBtn, "查看并签约");
    }

    @Test
    public void signInToMeetingFromInvitation() throws Exception {
        // A MEETING_SIGN stored before login, in the form WakeUpLinkTest's launch stores it, makes
        // the workspace open the sign-in popup. The meeting name and address in that popup come
        // from the seed.
        SpTools.saveProp("MEETING_SIGN", "{\"channelCode\":\"MT2024A\",\"type\":1}");
        Activity main = Doctor.login("ws1-workspace.json");
        assertTrue(Screens.waitFor(() -> Screens.topWindow(main).findViewById(R.id.mConferenceNameTv) != null, 10000));
        View pop = Screens.topWindow(main);
        assertEquals("帕金森病诊疗进展研讨会", ((TextView) pop.findViewById(R.id.mConferenceNameTv)).getText().toString());
        assertEquals("示例会议中心三楼", ((TextView) pop.findViewById(R.id.mAddressTv)).getText().toString());
        Screens.shot(pop, "meeting-sign");
        pop.findViewById(R.id.mConfirmTv).performClick();
        // Confirming signs in. The success text is then searched for in the top window.
        assertTrue(Screens.waitFor(() -> Screens.byText(Screens.topWindow(main), "签到成功") != null, 10000));
        Screens.shot(Screens.topWindow(main), "meeting-sign-success");
        assertEquals("true", Backend.store().all("meetingsign").get(0).get("is_sign").getAsString());
        // After signing, the Backend records is_sign true and the stored MEETING_SIGN is removed.
        assertEquals(null, SpTools.getString("MEETING_SIGN"));
    }
}
