/*
 * Checks how the workspace's inquiry entry reacts to the doctor's registration status held in the
 * Backend. Each test logs in with a seed and gets the workspace view through
 * WorkspaceEntriesTest.workspace. It then either clicks the entry and follows the started intent,
 * or reads the workspace texts. The gate test changes the first doctor record's status in the
 * store between clicks, so each click is answered from the current status.
 */
package com.torvitor.pinsdoctor.component.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.register.RegisterResultActivity;
import com.torvitor.pinsdoctor.component.workspace.inquiry.main.InquiryNewActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The registration-status gate of the service entries: -1 asks to register, 101/103 show the review, 102 passes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterGateTest {
    /** Lets ButterKnife's debounce re-enable clicks (a static flag) before the next test's login. */
    @After
    public void settle() {
        Screens.idle();
    }

    /**
     * Clicks the entry and polls for up to 10 s for the next started intent. The one-element array
     * lets the lambda hand the intent out, because a lambda can only capture effectively final
     * locals. getNextStartedActivity consumes the intent, so each started activity is returned
     * once.
     */
    static Intent clickAndFollow(Activity main, View entry) throws Exception {
        entry.performClick();
        Intent[] found = new Intent[1];
        assertTrue(Screens.waitFor(() -> (found[0] = shadowOf(main).getNextStartedActivity()) != null, 10000));
        return found[0];
    }

    @Test
    public void serviceEntryFollowsSignUpStatus() throws Exception {
        // In ws1-gate.json the doctor is unregistered and mToRegster shows. Waiting for it means
        // the status has loaded before the entry is clicked.
        Activity main = Doctor.login("ws1-gate.json");
        View ws = WorkspaceEntriesTest.workspace(main);
        assertTrue(Screens.waitFor(() -> ws.findViewById(R.id.mToRegster).getVisibility() == View.VISIBLE, 10000));
        View entry = ws.findViewById(R.id.inquiry_cl);
        entry.performClick();
        // An unregistered doctor gets a window with a confirm button rather than a new activity.
        // mBack closes it before the next click.
        assertTrue(Screens.waitFor(() -> Screens.topWindow(main).findViewById(R.id.mConfirmTv) != null, 10000));
        Screens.shot(Screens.topWindow(main), "register-gate-confirm");
        Screens.topWindow(main).findViewById(R.id.mBack).performClick();

        // The store's first doctor is edited in place. Status 101 must open RegisterResultActivity
        // with REGISTER_STATE 101.
        Backend.store().all("doctor").get(0).addProperty("status", 101);
        Intent review = clickAndFollow(main, entry);
        assertEquals(RegisterResultActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(101, review.getIntExtra("REGISTER_STATE", 0));
        // Screens.start launches the intent only so the screenshot can be taken.
        Screens.shot(Screens.start(review), "register-gate-review");

        // Status 102 opens the inquiry screen directly.
        Backend.store().all("doctor").get(0).addProperty("status", 102);
        Intent pass = clickAndFollow(main, entry);
        assertEquals(InquiryNewActivity.class.getName(), pass.getComponent().getClassName());
        assertNotNull(pass);
    }

    /** A doctor without counters sees zeros and the name; the sign-up lookup answers the phone's own doctor. */
    @Test
    public void newDoctorSeesNameAndOwnSignUpStatus() throws Exception {
        Activity main = Doctor.login("ws1-new-doctor.json");
        View ws = WorkspaceEntriesTest.workspace(main);
        // The name is polled because it appears once the Backend answers. The inquiry counter then
        // reads "0".
        assertTrue(Screens.waitFor(() -> "孙医生".equals(((TextView) ws.findViewById(R.id.doctorNameTv)).getText().toString()), 10000));
        assertEquals("0", ((TextView) ws.findViewById(R.id.tv_inquiry_count)).getText().toString());
        // tv_doctor_register is hidden while mToRegster shows, which matches an unregistered
        // doctor found by this phone.
        assertTrue(Screens.waitFor(() -> ws.findViewById(R.id.tv_doctor_register).getVisibility() == View.GONE, 10000));
        assertEquals(View.VISIBLE, ws.findViewById(R.id.mToRegster).getVisibility());
        Screens.shot(main, "new-doctor-workspace");
    }
}
