/*
 * Robolectric tests of the prescription detail screen reached two ways, each after the same seeded
 * login and patient. One test opens it from a prescription card that arrives as a custom chat
 * message and expects a read-only sent state. The other opens it from the prescription list on a
 * draft row, presses send, and checks the status lines, the stored record, the toast and that the
 * send button is gone.
 */
package com.torvitor.pinsdoctor.component.prescription;

import static com.torvitor.pinsdoctor.component.workspace.inquiry.Chats.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.nimlib.NimStore;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.base.CommonFragmentActivity;
import com.torvitor.pinsdoctor.component.workspace.inquiry.Chats;
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryListsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A prescription opened from its chat card; a draft sent from the detail screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrescriptionDetailTest {
    @Before
    public void seeded() throws Exception {
        // Seeds the login and the patient chat that openFromChatCard opens; sendDraft uses only
        // the login and its list data.
        Chats.logIn("inq-presc.json");
        InquiryListsTest.patient("U011", "钱患者", "{\"status\":215,\"r_status\":1,\"type\":1,\"text\":\"手抖\"}", "医生您好");
    }

    @Test
    public void openFromChatCard() throws Exception {
        Activity chat = Chats.openLiveChat(1, "钱患者");
        // A custom message of type 2 becomes a prescription card in the chat; the card is found by
        // its diagnosis line, and its formulary_id picks the prescription the detail screen loads.
        NimStore.receiveCustom("U011", "{\"type\":2,\"data\":{\"formulary_id\":73,\"inquiry_id\":61,"
                + "\"patient_name\":\"钱患者\",\"doctor_name\":\"张医生\",\"diseases_name\":\"帕金森病\"}}");
        View list = chat.findViewById(com.netease.nim.uikit.R.id.nim_message_list);
        assertTrue(Screens.waitFor(() -> find(list, "诊断：帕金森病") != null, 3000));
        // Chats.up climbs from the text to the card container, which is the view that takes the
        // click.
        Chats.up(find(list, "诊断：帕金森病"), R.id.ll_prescription).performClick();
        Activity detail = Screens.next(chat, 3000);
        assertTrue(String.valueOf(detail), detail instanceof PrescriptionDetailActivity);
        View root = detail.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> find(root, "处方状态：已发送") != null, 5000));
        assertTrue(find(root, "处方已发送给患者") != null);
        // A prescription already sent gives no submit button.
        assertTrue(!detail.findViewById(R.id.btn_submit).isShown());
        Screens.shot(detail, "prescription-detail");
    }

    @Test
    public void sendDraft() throws Exception {
        // CommonFragmentActivity hosts whichever fragment class is passed under P_FRAGMENT, here
        // the prescription list.
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("P_FRAGMENT", PrescriptionListFragment2.class));
        View rows = list.getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(com.torvitor.lifecommon.R.id.recycler_view);
        // The seed yields four rows; waiting on the adapter count ensures the list has loaded
        // before scrolling.
        assertTrue(Screens.waitFor(() -> rv.getAdapter().getItemCount() == 4, 5000));
        // RecyclerView only lays out rows near the screen, so the last row is scrolled into view
        // before its text can be found.
        rv.scrollToPosition(3);
        assertTrue(Screens.waitFor(() -> find(rows, "处方号码：74") != null, 5000));
        View row = find(rows, "处方号码：74");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Activity detail = Screens.next(list, 3000);
        assertTrue(String.valueOf(detail), detail instanceof PrescriptionDetailActivity);
        View root = detail.getWindow().getDecorView();
        View submit = detail.findViewById(R.id.btn_submit);
        // The submit button is only shown once the draft status has loaded, so both are waited for
        // together.
        assertTrue(Screens.waitFor(() -> find(root, "处方状态：草稿") != null && submit.isShown(), 5000));
        Screens.shot(detail, "prescription-draft");
        submit.performClick();
        // After sending, the screen reloads into the under-review state and the draft line must
        // disappear.
        assertTrue(Screens.waitFor(() -> find(root, "处方状态：审核中") != null, 5000));
        assertTrue(find(root, "药师正在审核处方") != null && find(root, "处方草稿，确认后发送审核") == null);
        // The store record for the same id moves to status "101", the value the sent prescription
        // carries in PrescriptionCreateTest.
        assertEquals("101", Chats.record("prescription", "id", 74).get("status").getAsString());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!submit.isShown());
        Screens.shot(detail, "prescription-draft-sent");
    }
}
