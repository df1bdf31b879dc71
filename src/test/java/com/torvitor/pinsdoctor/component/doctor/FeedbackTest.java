/*
 * Covers three entries on the mine tab from one login on the ws2-mine seed: feedback, contact and
 * the user guide. Feedback must refuse empty text while staying open, then store the trimmed text
 * as a feedback record's note and show the thanks toast. Contact must start a dial intent, and the
 * user guide must open WebNewActivity on the manual page.
 */
package com.torvitor.pinsdoctor.component.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.common.WebNewActivity;
import com.torvitor.pinsdoctor.view.dialog.InputDialog;
import com.torvitor.stubs.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
    @Test
    public void feedbackServiceCallAndManual() throws Exception {
        Activity main = Doctor.login("ws2-mine.json");
        View tab = Tabs.mine(main);
        tab.findViewById(R.id.feedback).performClick();
        // The InputDialog appears after the click is handled, so the latest dialog is polled
        // rather than read at once.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InputDialog, 5000));
        Dialog d = ShadowDialog.getLatestDialog();
        // OK with nothing typed only shows the fill-in toast, and the dialog stays up.
        d.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.content)).setText("  问诊页面希望加字体放大  ");
        Screens.shot(d.getWindow().getDecorView(), "mine-feedback");
        d.findViewById(R.id.btn_ok).performClick();
        // The record and the thanks toast are each polled, because saving goes through the Backend
        // before either appears.
        assertTrue(Screens.waitFor(() -> !Backend.store().all("feedback").isEmpty(), 10000));
        assertEquals("问诊页面希望加字体放大", Backend.store().all("feedback").get(0).get("note").getAsString());
        assertTrue(Screens.waitFor(() -> "感谢您的反馈，我们将努力做到更好！".equals(ShadowToast.getTextOfLatestToast()), 5000));

        Screens.idle(); // one click per frame
        tab.findViewById(R.id.contact).performClick();
        // ACTION_DIAL only opens the dialer with the number filled in; Robolectric records the
        // intent and nothing is called.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getDataString());

        // Idle again, so this click is not dropped straight after the previous one.
        Screens.idle();
        tab.findViewById(R.id.user_guide).performClick();
        Activity web = Screens.next(main, 5000);
        assertTrue(String.valueOf(web), web instanceof WebNewActivity);
        assertEquals("使用说明书", ((TextView) web.findViewById(R.id.title_view)).getText().toString());
        // Only part of the URL is checked, so the host the manual is served from does not matter
        // here.
        assertTrue(web.getIntent().getStringExtra(WebNewActivity.P_URL).contains("doctorInstructions.html"));
        Screens.shot(web, "mine-manual");
    }
}
