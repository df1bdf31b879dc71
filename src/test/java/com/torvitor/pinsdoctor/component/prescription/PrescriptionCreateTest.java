/*
 * Robolectric UI tests that write a prescription from a live chat and check what the Backend
 * store, the chat session and the screens show afterwards. Each test starts from the seeded login
 * and patient, then calls createWithMedicine, which walks the chat, create, add-medicine and
 * search screens and hands results back with Chats.returnResult. It returns the create screen
 * holding one medicine. One test sends that screen through an SMS-code popup; the other saves a
 * draft, checks the preview and the draft's detail screen, then leaves the preview.
 */
package com.torvitor.pinsdoctor.component.prescription;

import static com.torvitor.pinsdoctor.component.workspace.inquiry.Chats.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.workspace.inquiry.Chats;
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryListsTest;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Writing a prescription from the chat, sending it after the SMS check, or saving a draft to preview, and their status lines. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp") // the medicine list takes the room the form leaves
public class PrescriptionCreateTest {
    /**
     * Set by createWithMedicine so the chat screen stays reachable after the create screen opens
     * on top of it.
     */
    private Activity chat;

    @Before
    public void seeded() throws Exception {
        // Logs in against the prescription seed file before any screen is opened; both tests rely
        // on the medicine, diagnosis and inquiry records it holds.
        Chats.logIn("inq-presc.json");
        // Adds the patient whose live chat createWithMedicine opens by name, with the inquiry JSON
        // and the first chat line.
        InquiryListsTest.patient("U011", "钱患者", "{\"status\":215,\"r_status\":1,\"type\":1,\"text\":\"手抖\"}", "医生您好");
    }

    /** Chat -> 开处方 -> one medicine added through AddMedicineActivity and SearchMedicineActivity. */
    private Activity createWithMedicine() throws Exception {
        chat = Chats.openLiveChat(1, "钱患者");
        Chats.action(chat, "开处方");
        Activity create = Screens.next(chat, 3000);
        assertTrue(String.valueOf(create), create instanceof PrescriptionCreateActivity);
        View root = create.getWindow().getDecorView();
        // The diagnosis is filled in asynchronously, so the test waits for it before adding a
        // medicine; the send and draft tests later assert this same diagnosis on the saved record.
        assertTrue(Screens.waitFor(() -> find(root, "帕金森病") != null, 5000));
        create.findViewById(R.id.btn_add_medicine).performClick();
        Activity add = Screens.next(create, 3000);
        assertTrue(String.valueOf(add), add instanceof AddMedicineActivity);
        add.findViewById(R.id.cbl_medicine_name).performClick();
        Activity search = Screens.next(add, 3000);
        View results = search.getWindow().getDecorView();
        // Search results load asynchronously; clicking before the row exists would fail on a null
        // view.
        assertTrue(Screens.waitFor(() -> find(results, "多巴丝肼片") != null, 5000));
        Screens.shot(search, "search-medicine");
        View row = find(results, "多巴丝肼片");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // The search screen's result has to be fed back to the add screen by hand; without it the
        // medicine name box would stay empty.
        Chats.returnResult(search, add);
        ((EditText) add.findViewById(R.id.cbl_dose)).setText("1");
        pick(add, R.id.cbl_frequency, "每日三次");
        pick(add, R.id.cbl_medicine_way, "口服");
        Screens.shot(add, "add-medicine");
        add.findViewById(R.id.title_right).performClick();
        // Saving with the title button finishes the add screen; its result is only handed to the
        // create screen after that.
        assertTrue(Screens.waitFor(add::isFinishing, 5000));
        Chats.returnResult(add, create);
        assertTrue(Screens.waitFor(() -> find(root, "多巴丝肼片") != null, 3000));
        return create;
    }

    /**
     * Opens the chooser dialog for one form row and clicks the entry with the given text in the
     * latest dialog. The idle calls let the click show the dialog before it is searched, and let
     * the choice close it before the next row is touched.
     */
    private static void pick(Activity a, int row, String item) throws Exception {
        Screens.idle();
        a.findViewById(row).performClick();
        Screens.idle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
        Screens.idle();
    }

    @Test
    public void sendAfterSmsCheck() throws Exception {
        Activity create = createWithMedicine();
        Screens.shot(create, "prescription-create");
        create.findViewById(R.id.send_check).performClick();
        // The SMS check is a PopupWindow, not a dialog, so it is found through the application
        // shadow and polled until it is showing.
        assertTrue(Screens.waitFor(() -> latestPopup() != null && latestPopup().isShowing(), 5000));
        View popup = latestPopup().getContentView();
        popup.findViewById(R.id.tv_sendcode).performClick();
        // Waits until the Backend has recorded a code for the doctor's phone; the same code is
        // then typed in, so the check passes.
        assertTrue(Screens.waitFor(() -> Backend.lastSmsCode("13800000001") != null, 5000));
        ((EditText) popup.findViewById(R.id.et_code)).setText(Backend.lastSmsCode("13800000001"));
        Chats.shot(popup.getRootView(), "prescription-sms");
        popup.findViewById(R.id.tv_start).performClick();
        // A passed check moves straight on to the detail screen; the record and chat asserts below
        // run only after that.
        Activity detail = Screens.next(create, 5000);
        assertTrue(String.valueOf(detail), detail instanceof PrescriptionDetailActivity);
        List<JsonObject> all = Backend.store().all("prescription");
        // The store returns records in insertion order here, so the last one is the prescription
        // just sent.
        JsonObject sent = all.get(all.size() - 1);
        assertEquals("101", sent.get("status").getAsString());
        assertEquals("帕金森病", sent.get("diseases_name").getAsString());
        assertEquals("G20", sent.get("diseases_code").getAsString());
        // The sent medicine is checked by the id the search row carried, not by its name.
        assertEquals(9, sent.getAsJsonArray("medicines").get(0).getAsJsonObject().get("id").getAsInt());
        List<IMMessage> session = NimStore.get().queryMessages("U011");
        // Sending also writes a message into the patient's chat session, and it must be the newest
        // one.
        assertEquals("已发送处方，正在审核，请稍候...", session.get(session.size() - 1).getContent());
        View root = detail.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> find(root, "处方状态：审核中") != null && find(root, "药师正在审核处方") != null, 5000));
        Screens.shot(detail, "prescription-sent");
    }

    @Test
    public void saveDraftAndPreview() throws Exception {
        Activity create = createWithMedicine();
        create.findViewById(R.id.btn_submit).performClick();
        // Saving a draft opens the preview instead of the SMS popup.
        Activity preview = Screens.next(create, 5000);
        assertTrue(String.valueOf(preview), preview instanceof PrescriptionPreviewActivity);
        List<JsonObject> all = Backend.store().all("prescription");
        JsonObject draft = all.get(all.size() - 1);
        // The draft is stored with status "100", while the sent prescription in the other test
        // reads "101".
        assertEquals("100", draft.get("status").getAsString());
        // The draft is tied to the seeded inquiry the chat belongs to.
        assertEquals("61", draft.get("inquiry_id").getAsString());
        View root = preview.getWindow().getDecorView();
        assertNotNull(find(root, "诊断：帕金森病"));
        // The patient line in the preview is filled in after a load, so it is waited for, while
        // the diagnosis line is already there.
        assertTrue(Screens.waitFor(() -> find(root, "钱患者  男  66岁") != null, 5000));
        Screens.shot(preview, "prescription-preview");
        PrescriptionDetailActivity.startActivity(preview, draft.get("id").getAsInt()); // the draft's status line
        View detail = Screens.next(preview, 5000).getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> find(detail, "处方状态：草稿") != null && find(detail, "处方草稿，确认后发送审核") != null, 5000));
        // The modify button only closes the preview, returning to the create screen.
        preview.findViewById(R.id.btn_modify).performClick();
        assertTrue(preview.isFinishing());
    }

    /**
     * Null until any popup has been shown, which is why the wait in sendAfterSmsCheck checks for
     * null first.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
