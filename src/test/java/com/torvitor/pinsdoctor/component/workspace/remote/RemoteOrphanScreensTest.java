/*
 * Drives screens of the remote area that no other test reaches, each opened directly by intent,
 * after a login from the "remote-schedule.json" fixture. Each test seeds the stub backend
 * (`Backend.store()`) or the `NimStore` message stub, starts the screen, waits for the loaded
 * text, and saves screenshots through `Screens.shot`. The tests check what is shown, what a tap
 * starts or returns, and what the backend holds afterwards. `Ui.has` searches a view tree for
 * text, and `Screens.waitFor` polls a condition up to the given milliseconds.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.netease.nimlib.NimStore;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Ui;
import com.torvitor.pinsdoctor.component.prescription.MedicalTipsPopupWindow;
import com.torvitor.pinsdoctor.component.prescription.SelectDiseaseActivity;
import com.torvitor.pinsdoctor.component.workspace.inquiry.IMSessionListFragment;
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryMessageActivity;
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquirySettingActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

/** The area's other screens, which nothing starts, each from its own start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class RemoteOrphanScreensTest {
    /** Runs what the last taps posted (ButterKnife re-enables clicks on the next frame) before the next test. */
    @After
    public void settle() {
        Screens.idle();
    }

    /**
     * Used only as the context for the intents that start the screens directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() throws Exception {
        // Runs before every test, so each screen sees the same logged-in doctor and fixture data
        // before any test adds its own records.
        Doctor.login("remote-schedule.json");
    }

    @Test
    public void remoteProgramShowsCountsAndSlots() throws Exception {
        // Builds tomorrow at 9:00, so the seeded slot lies in the future wherever in the day the
        // test runs.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 0);
        JsonObject slot = new JsonObject();
        slot.addProperty("doctor_id", 101);
        slot.addProperty("doctor_real_id", 9);
        slot.addProperty("start_date", c.getTimeInMillis());
        // Ends the slot one hour (3600000 ms) after it starts.
        slot.addProperty("end_date", c.getTimeInMillis() + 3600000L);
        slot.addProperty("total_size", 4);
        slot.addProperty("usage_size", 2);
        // Stored before the screen starts, so the screen's first load already includes this slot.
        Backend.store().add("timeset", slot);
        Activity a = Screens.start(new Intent(app, RemoteProgramActivity.class));
        // "2/4" is the seeded slot's usage_size 2 over total_size 4.
        assertTrue(Screens.waitFor(() -> Ui.has(a.getWindow().getDecorView(), "2/4"), 10000));
        assertTrue(Screens.waitFor(() -> "2".equals(((TextView) a.findViewById(R.id.tv_remote_program_count)).getText().toString()), 10000));
        // Read without waiting, so it relies on this count being shown no later than the program
        // count that was just awaited.
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_remote_todo_count)).getText().toString());
        Screens.shot(a, "remote-program");
        a.findViewById(R.id.ll_to_be_remote).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The started intent carries orderType 1; -1 is only the default that would show the extra
        // was missing.
        assertEquals(1, next.getIntExtra("orderType", -1));
    }

    @Test
    public void notActivatedShowsProcess() throws Exception {
        Activity a = Screens.start(new Intent(app, RemoteProgramNonActivatedActivity.class));
        Screens.shot(a, "remote-not-activated");
        a.findViewById(R.id.btn_active).performClick();
        Screens.idle();
        // Takes the first fragment of the support manager as the dialog the button opened, so the
        // activity must hold no other fragment at this point.
        DialogFragment contact = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
        assertTrue(contact.getDialog().isShowing());
        contact.dismiss();
        // Lets the dismissal run before the next tap, so the dialog no longer covers the screen.
        Screens.idle();
        a.findViewById(R.id.tv_view).performClick();
        // `Screens.next` waits up to 5 s for the activity started from `a`.
        Activity p = Screens.next(a, 5000);
        assertTrue(String.valueOf(p), p instanceof RemoteProgramProcessActivity);
        Screens.shot(p, "remote-process");
    }

    @Test
    public void inquirySettingChangesReplyCount() throws Exception {
        Activity a = Screens.start(new Intent(app, InquirySettingActivity.class));
        View root = a.getWindow().getDecorView();
        assertTrue(Ui.has(root, "10次"));
        a.findViewById(R.id.cbl_response_count).performClick();
        Screens.idle();
        // The reply-count input dialog is taken as the activity's first fragment, as above.
        DialogFragment input = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
        ((EditText) input.getDialog().findViewById(R.id.et)).setText("20");
        Screens.shot(input.getDialog().getWindow().getDecorView(), "inquiry-setting-input");
        input.getDialog().findViewById(R.id.tv_ok).performClick();
        // Checks the backend first, then the label, so a failure shows whether the save or the
        // refresh went missing.
        assertTrue(Screens.waitFor(() -> Backend.store().all("doctor").get(0).get("reply_count").getAsInt() == 20, 10000));
        assertTrue(Screens.waitFor(() -> Ui.has(root, "20次"), 5000));
        Screens.shot(a, "inquiry-setting");
    }

    @Test
    public void sessionListOpensChat() throws Exception {
        // Clears the message stub, then seeds one user with one received text, so the list holds
        // exactly that session.
        NimStore.reset();
        NimStore.seedUser("U002", "赵患者", null);
        NimStore.receiveText("U002", "医生您好");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Fragment list = new IMSessionListFragment();
        // `commitNow` attaches the fragment at once, so `list.getView()` exists before the wait
        // begins.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        assertTrue(Screens.waitFor(() -> Ui.has(list.getView(), "赵患者") && Ui.has(list.getView(), "医生您好"), 5000));
        Screens.shot(host, "im-session-list");
        Ui.click(list.getView(), "赵患者");
        // Only the started intent is checked; Robolectric records it without creating the chat
        // screen.
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(InquiryMessageActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void selectDiseaseReturnsChoice() throws Exception {
        Activity a = Screens.start(new Intent(app, SelectDiseaseActivity.class));
        RecyclerView list = a.findViewById(R.id.mDiseaseRv);
        // Waits until the list shows exactly two rows, the ones the login fixture serves for this
        // screen.
        assertTrue(Screens.waitFor(() -> list.getChildCount() == 2, 10000));
        Screens.shot(a, "select-disease");
        MedicalTipsPopupWindow tips = new MedicalTipsPopupWindow(a);
        tips.setTitleText("用药提示");
        tips.setMessageText("该药品超出常规剂量，请确认");
        // A one-element array, because the lambda can only change a value it holds by reference,
        // not a local variable.
        boolean[] confirmed = {false};
        // The listener is a Kotlin function type, so it must return `kotlin.Unit.INSTANCE`.
        tips.setConfirmListener(() -> { confirmed[0] = true; return kotlin.Unit.INSTANCE; });
        tips.show(a.getWindow().getDecorView());
        Screens.shot(tips.getContentView(), "medical-tips");
        tips.getContentView().findViewById(R.id.ensureTv).performClick();
        assertTrue(confirmed[0]);
        assertTrue(!tips.isShowing());
        list.getChildAt(1).performClick();
        // Tapping the second row sets result code 102 with its disease code, then finishes the
        // screen.
        assertEquals(102, shadowOf(a).getResultCode());
        assertEquals("G25.0", shadowOf(a).getResultIntent().getStringExtra("disease_code"));
        assertTrue(a.isFinishing());
    }
}
