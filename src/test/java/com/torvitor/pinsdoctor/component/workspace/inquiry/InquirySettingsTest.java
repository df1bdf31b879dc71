/*
 * Walks in one test from the inquiry list through the online-inquiry settings, the assistant
 * dialog and the quick-reply list, each screen opened from the previous one via Screens.next. The
 * inq-presc.json seed supplies the prices, switches and common words the checks expect. Backend
 * effects are checked with Chats.record and Backend.store. Tapping the SMS option has to create an
 * assistantcall record for doctor 101, and deleting a quick reply has to remove commonword 1 and
 * leave one entry.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry;

import static com.torvitor.pinsdoctor.component.workspace.inquiry.Chats.find;
import static com.torvitor.pinsdoctor.component.workspace.inquiry.Chats.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.base.CommonFragmentActivity;
import com.torvitor.pinsdoctor.component.usefulExpression.UsefulExpressionListActivity;
import com.torvitor.pinsdoctor.component.workspace.inquiry.main.InquiryNewActivity;
import com.torvitor.pinsdoctor.view.dialog.AlertDialog2;
import com.torvitor.stubs.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The online-inquiry settings, asking the assistant to change them, managing quick replies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InquirySettingsTest {
    @Test
    public void settingsAssistantAndQuickReplies() throws Exception {
        Chats.logIn("inq-presc.json");
        Activity inquiries = Screens.start(new Intent(RuntimeEnvironment.getApplication(), InquiryNewActivity.class));
        inquiries.findViewById(R.id.icon_setting).performClick();
        Activity settings = Screens.next(inquiries, 3000);
        assertTrue(String.valueOf(settings), settings instanceof CommonFragmentActivity);
        TextView price = settings.findViewById(R.id.inquiry_price);
        // The prices fill in after loading, so the first check waits; contains lets any unit text
        // surround 30 and 20.
        assertTrue(Screens.waitFor(() -> price.getText().toString().contains("30"), 5000));
        assertTrue(((TextView) settings.findViewById(R.id.preferential_inquiry)).getText().toString().contains("20"));
        // The video price reads exactly 未开通, in line with the video switch showing 否 below.
        assertEquals("未开通", ((TextView) settings.findViewById(R.id.video_price)).getText().toString());
        assertNotNull(find(settings.findViewById(R.id.inquiry_check), "是"));
        assertNotNull(find(settings.findViewById(R.id.video_check), "否"));
        Screens.shot(settings, "inquiry-settings");

        // Tapping the inquiry row opens an AlertDialog2 that offers to reach the assistant.
        settings.findViewById(R.id.inquiry).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(ask), ask instanceof AlertDialog2);
        assertNotNull(find(ask.getWindow().getDecorView(), "拨打医生助理电话：13700000007"));
        Chats.shot(ask, "inquiry-settings-assistant");
        // Choosing SMS records an assistantcall for doctor_id 101, shows a toast and closes the
        // dialog; the closing is checked only after both waits.
        ask.findViewById(R.id.ll_sms_notify).performClick();
        assertTrue(Screens.waitFor(() -> record("assistantcall", "doctor_id", 101) != null, 5000));
        assertTrue(Screens.waitFor(() -> "已发送短信".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertTrue(!ask.isShowing());

        // Runs work left over from the dialog before tapping the next row.
        Screens.idle();
        settings.findViewById(R.id.useful_expressions).performClick();
        Activity words = Screens.next(settings, 3000);
        assertTrue(String.valueOf(words), words instanceof UsefulExpressionListActivity);
        View list = words.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> find(list, "注意休息，按时服药") != null, 3000));
        // The title's right button puts the list into editing, idled so each row shows its delete
        // button.
        words.findViewById(R.id.title_right).performClick();
        Screens.idle();
        // Climbs from the matched text to its item_expression row, so the delete tapped belongs to
        // that phrase.
        View row = Chats.up(find(list, "注意休息，按时服药"), R.id.item_expression);
        row.findViewById(R.id.delete).performClick();
        Screens.shot(words, "quick-replies-edit");
        // Confirms the deletion through the latest dialog's btn_ok.
        ShadowDialog.getLatestDialog().findViewById(com.torvitor.lifecommon.R.id.btn_ok).performClick();
        assertTrue(Screens.waitFor(() -> find(list, "注意休息，按时服药") == null, 5000));
        // Afterwards the store holds no commonword with id 1 and exactly one remaining entry.
        assertNull(record("commonword", "id", 1));
        assertEquals(1, Backend.store().all("commonword").size());
    }
}
