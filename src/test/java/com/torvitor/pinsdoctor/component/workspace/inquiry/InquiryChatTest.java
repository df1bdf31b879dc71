/*
 * Drives the inquiry chat screen under Robolectric for doctor 101 and one seeded patient account.
 * The static logIn is reused by the other inquiry tests. It starts the backend from a seed file,
 * clears the IM store, writes the login preferences and user detail, and then initializes the IM,
 * so it has to run before any seeding. loggedIn then seeds the patient as both friend and user.
 * Each test opens InquiryMessageActivity on that account, acts on it, and checks the views by
 * walking the hierarchy with hasText, which matches whole texts exactly.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.support.im.NIMInitManager;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The inquiry chat on the IM and UIKit stand-ins, for a logged-in doctor and a seeded patient. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InquiryChatTest {
    /**
     * IM account whose chat is opened; the same value is seeded in loggedIn and later expected as
     * the first recent contact's id.
     */
    private static final String PATIENT = "U001";

    /**
     * Runs before each test; logIn resets the IM store, so the friend and user are seeded only
     * after it, and the friend's extension carries the inquiry fields as a JSON string.
     */
    @Before
    public void loggedIn() throws Exception {
        logIn();
        NimStore.seedFriend(PATIENT, "王患者", "{\"status\":214,\"r_status\":1,\"type\":501,\"text\":\"头晕\"}");
        NimStore.seedUser(PATIENT, "王患者", null);
    }

    /** A logged-in doctor 101 (SpTools as SysUtils.onLogin stores them), the IM set up as MainApplication does. */
    static void logIn() {
        // The backend is started from its seed before anything can send requests, and the IM store
        // is then cleared of whatever an earlier test left in it.
        Backend.start("src/test/resources/seed/chat.json");
        NimStore.reset();
        SpTools.saveProp("SERVICE_AGREE", true);
        SpTools.saveProp("KEY_LOGIN_NAME", "zhangys");
        SpTools.saveProp("KEY_PASSWORD", "pass1234");
        SpTools.saveProp("KEY_AUTHORIZATION", "PINS-test");
        // User id 101 agrees with detail.doctor_id below and with the sender account "101" that
        // InquiryListsTest uses for the doctor's own messages.
        SpTools.saveProp("KEY_USER_ID", 101);
        SpTools.saveProp("KAY_LEVEL_ID", 1);
        DoctorDetail detail = new DoctorDetail();
        detail.doctor_id = 101;
        detail.level_id = 1;
        detail.name = "张医生";
        SysUtils.putUserDetail(detail);
        // Initialized last, once the login state above is stored.
        NIMInitManager.initIM(RuntimeEnvironment.getApplication());
    }

    /**
     * Starts the chat with the patient account passed in the "account" extra and returns the
     * started activity.
     */
    private Activity openChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return Screens.start(new Intent(app, InquiryMessageActivity.class).putExtra("account", PATIENT));
    }

    @Test
    public void sendTextShowsInSessionAndRecents() throws Exception {
        // Sends a typed text and expects it both in the message list and as the newest recent
        // contact.
        Activity chat = openChat();
        EditText input = chat.findViewById(com.netease.nim.uikit.R.id.nim_edit_message);
        input.setText("请按时服药");
        chat.findViewById(com.netease.nim.uikit.R.id.nim_send_button).performClick();
        RecyclerView list = chat.findViewById(com.netease.nim.uikit.R.id.nim_message_list);
        assertTrue(Screens.waitFor(() -> hasText(list, "请按时服药"), 3000));
        // After a successful send the input is cleared, so an empty string is expected.
        assertEquals("", input.getText().toString());
        // queryRecentContacts answers through a callback, so the result is put in a list the
        // lambda can read, and the test waits until one answer has arrived.
        List<List<RecentContact>> got = new java.util.ArrayList<>();
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable e) {
                got.add(result);
            }
        });
        assertTrue(Screens.waitFor(() -> !got.isEmpty(), 1000));
        List<RecentContact> recents = got.get(0);
        // The first recent contact is expected to be this patient with the sent text as its
        // content.
        assertEquals(PATIENT, recents.get(0).getContactId());
        assertEquals("请按时服药", recents.get(0).getContent());
        Screens.shot(chat, "chat-text");
    }

    @Test
    public void prescriptionCardRenders() throws Exception {
        // A custom message of type 2 from the patient is expected to render as a prescription card
        // showing the diagnosis line and the patient name.
        Activity chat = openChat();
        NimStore.receiveCustom(PATIENT, "{\"type\":2,\"data\":{\"formulary_id\":7,\"inquiry_id\":51,"
                + "\"patient_name\":\"王患者\",\"doctor_name\":\"张医生\",\"diseases_name\":\"帕金森病\"}}");
        RecyclerView list = chat.findViewById(com.netease.nim.uikit.R.id.nim_message_list);
        assertTrue(Screens.waitFor(() -> hasText(list, "诊断：帕金森病"), 3000));
        assertTrue(hasText(list, "王患者"));
        Screens.shot(chat, "chat-prescription");
    }

    /**
     * Depth-first search of v and all its descendants for a TextView whose entire text equals
     * text. Substrings don't match, so callers pass full labels such as the complaint with its 主诉：
     * prefix. An EditText is a TextView, so an input holding the text also counts. A leaf that
     * isn't a TextView, or an empty group, gives false.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
