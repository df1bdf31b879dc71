/*
 * Covers what a doctor does inside an inquiry chat and checks each result in the Backend tables as
 * well as on screen. Before each test three patients are added with inquiries in different states:
 * U011 and U012 in status 215 with types 1 and 2, and U013 in status 217. The tests look these up
 * as inquiries 61, 62 and 63. Ending a type-1 inquiry moves it to 217 directly, while a type-2 one
 * first opens a diagnosis screen and ends after that screen's result reaches the chat. Other tests
 * reopen an ended inquiry, dial the patient, insert or save quick replies, send a coupon and file
 * a complaint.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry;

import static com.torvitor.pinsdoctor.component.workspace.inquiry.Chats.find;
import static com.torvitor.pinsdoctor.component.workspace.inquiry.Chats.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.NimStore;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.coupon.SendCouponActivity;
import com.torvitor.pinsdoctor.component.usefulExpression.UsefulExpressionListActivity;
import com.torvitor.pinsdoctor.component.videoInquiry.order.VideoInquiryResultActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ending an inquiry, its diagnosis, contacting again, and the chat's actions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InquiryChatJobsTest {
    @Before
    public void seeded() throws Exception {
        // The records these tests create are expected to carry doctor or user id 101, the id the
        // shared login helper prepares.
        Chats.logIn("inq-chat.json");
        InquiryListsTest.patient("U011", "钱患者", "{\"status\":215,\"r_status\":1,\"type\":1,\"text\":\"手抖\"}", "手还是抖");
        InquiryListsTest.patient("U012", "李患者", "{\"status\":215,\"r_status\":1,\"type\":2,\"text\":\"视频复诊\"}", "视频好了吗");
        // This one is opened from tab 2, the other two from tab 1.
        InquiryListsTest.patient("U013", "陈患者", "{\"status\":217,\"r_status\":1,\"type\":1,\"text\":\"随访\"}", "谢谢");
    }

    /**
     * Waits until the latest dialog is a showing AlertDialog, taps its OK button and drains posted
     * work; tests call it right after a tap that asks for confirmation.
     */
    private static void confirm() throws Exception {
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.torvitor.common.view.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 3000));
        ShadowDialog.getLatestDialog().findViewById(com.torvitor.lifecommon.R.id.btn_ok).performClick();
        Screens.idle();
    }

    private static String status(int inquiry) {
        // Looks the inquiry up by id in the Backend store; a missing record makes this throw
        // instead of returning null.
        return record("inquiry", "id", inquiry).get("status").getAsString();
    }

    @Test
    public void endOwnInquiry() throws Exception {
        Activity chat = Chats.openLiveChat(1, "钱患者");
        View end = chat.findViewById(R.id.title_right);
        // Waits for the end button to become clickable before tapping it.
        assertTrue(Screens.waitFor(end::isClickable, 3000));
        Screens.shot(chat, "end-before");
        end.performClick();
        confirm();
        // The stored status must move from 215 to 217 before the screen is checked for the ended
        // state.
        assertTrue(Screens.waitFor(() -> "217".equals(status(61)), 5000));
        TextView button = chat.findViewById(R.id.button);
        assertTrue(Screens.waitFor(() -> "问诊已结束，再次联系患者".equals(button.getText().toString()) && button.isShown(), 3000));
        // Once the inquiry is ended, title_right must no longer be clickable.
        assertTrue(!end.isClickable());
        Screens.shot(chat, "end-after");
    }

    @Test
    public void videoInquiryNeedsDiagnosisFirst() throws Exception {
        Activity chat = Chats.openLiveChat(1, "李患者");
        View end = chat.findViewById(R.id.title_right);
        assertTrue(Screens.waitFor(end::isClickable, 3000));
        end.performClick();
        confirm();
        Activity result = Screens.next(chat, 3000);
        assertTrue(String.valueOf(result), result instanceof VideoInquiryResultActivity);
        // Confirming the end of a video inquiry opens the diagnosis screen but leaves the status
        // at 215.
        assertEquals("215", status(62));
        result.findViewById(R.id.useful_expressions1).performClick();
        Activity words = Screens.next(result, 3000);
        assertTrue(String.valueOf(words), words instanceof UsefulExpressionListActivity);
        View list = words.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> find(list, "帕金森病，病情稳定") != null, 3000));
        Screens.shot(words, "quick-replies");
        Chats.up(find(list, "帕金森病，病情稳定"), R.id.item_expression).performClick();
        // The picked phrase is handed back to the result screen, which puts it in doctor_judgment.
        Chats.returnResult(words, result);
        assertEquals("帕金森病，病情稳定", ((EditText) result.findViewById(R.id.doctor_judgment)).getText().toString());
        ((EditText) result.findViewById(R.id.doctor_advice)).setText("继续服药，一月后复诊");
        Screens.shot(result, "diagnosis");
        // Submitting finishes the screen; the stored diagnosis and advice are checked only after
        // that.
        result.findViewById(R.id.add_video_result).performClick();
        assertTrue(Screens.waitFor(result::isFinishing, 5000));
        JsonObject inquiry = record("inquiry", "id", 62);
        assertEquals("帕金森病，病情稳定", inquiry.get("primary_diagnosis").getAsString());
        assertEquals("继续服药，一月后复诊", inquiry.get("disposal_advice").getAsString());
        Chats.returnResult(result, chat);
        // With the diagnosis stored and the result handed back to the chat, the inquiry must reach
        // 217.
        assertTrue(Screens.waitFor(() -> "217".equals(status(62)), 5000));
    }

    @Test
    public void contactAgainAfterEnd() throws Exception {
        Activity chat = Chats.openLiveChat(2, "陈患者");
        TextView button = chat.findViewById(R.id.button);
        assertTrue(Screens.waitFor(() -> "问诊已结束，再次联系患者".equals(button.getText().toString()) && button.isShown(), 3000));
        Screens.shot(chat, "contact-again");
        // Reopening must move the status from 217 back to 215, hide the button and make the end
        // button clickable again.
        button.performClick();
        assertTrue(Screens.waitFor(() -> "215".equals(status(63)), 5000));
        assertTrue(Screens.waitFor(() -> !button.isShown() && chat.findViewById(R.id.title_right).isClickable(), 5000));
        Screens.shot(chat, "contact-again-open");
    }

    @Test
    public void phonePatient() throws Exception {
        Activity chat = Chats.openLiveChat(1, "钱患者");
        Chats.action(chat, "电话");
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer, with the patient's number from the seed filled in.
        assertEquals("tel:13900000011", dial.getDataString());
    }

    @Test
    public void insertQuickReply() throws Exception {
        Activity chat = Chats.openLiveChat(1, "钱患者");
        EditText input = chat.findViewById(com.netease.nim.uikit.R.id.nim_edit_message);
        input.setText("您好，");
        Chats.action(chat, "常用语");
        Activity words = Screens.next(chat, 3000);
        assertTrue(String.valueOf(words), words instanceof UsefulExpressionListActivity);
        View list = words.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> find(list, "注意休息，按时服药") != null, 3000));
        Chats.up(find(list, "注意休息，按时服药"), R.id.item_expression).performClick();
        Chats.returnResult(words, chat);
        // The phrase is appended to the text already typed, not put in place of it.
        assertEquals("您好，注意休息，按时服药", input.getText().toString());
        Screens.shot(chat, "quick-reply-inserted");
    }

    @Test
    public void saveChatTextAsQuickReply() throws Exception {
        Activity chat = Chats.openLiveChat(1, "钱患者");
        View msgList = chat.findViewById(com.netease.nim.uikit.R.id.nim_message_list);
        assertTrue(Screens.waitFor(() -> find(msgList, "手还是抖") != null, 3000));
        View v = find(msgList, "手还是抖");
        while (!v.performLongClick()) v = (View) v.getParent();
        Screens.idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        Chats.shot(menu, "save-quick-reply-menu");
        find(menu.getWindow().getDecorView(), "添加到常用语").performClick();
        assertTrue(Screens.waitFor(() -> record("commonword", "text", "手还是抖") != null, 5000));
        // The saved phrase must belong to doctor 101.
        assertEquals("101", record("commonword", "text", "手还是抖").get("doctor_id").getAsString());
        assertTrue(Screens.waitFor(() -> "添加常用语成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void sendCoupon() throws Exception {
        Activity chat = Chats.openLiveChat(1, "钱患者");
        Chats.action(chat, "发送优惠券");
        Activity coupons = Screens.next(chat, 3000);
        assertTrue(String.valueOf(coupons), coupons instanceof SendCouponActivity);
        View root = coupons.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> find(root, "图文问诊优惠券") != null, 3000));
        // The counter starts at 0 / 7, and one plusImg tap makes it 1 / 7.
        assertNotNull(find(root, "0 / 7"));
        coupons.findViewById(R.id.plusImg).performClick();
        assertNotNull(find(root, "1 / 7"));
        Screens.shot(coupons, "send-coupon");
        coupons.findViewById(R.id.sendTv).performClick();
        confirm();
        // Exactly one coupon record must be written, for coupon 5 to patient U011, and coupon 5's
        // send_count must then read 4.
        assertTrue(Screens.waitFor(() -> !Backend.store().all("couponrecord").isEmpty(), 5000));
        JsonObject sent = Backend.store().all("couponrecord").get(0);
        assertEquals(5, sent.get("coupon_id").getAsInt());
        assertEquals("U011", sent.get("target_id").getAsString());
        assertEquals(1, Backend.store().all("couponrecord").size());
        assertEquals(4, record("coupon", "id", 5).get("send_count").getAsInt());
        assertTrue(Screens.waitFor(coupons::isFinishing, 3000));
    }

    @Test
    public void complainFromChat() throws Exception {
        Activity chat = Chats.openLiveChat(1, "钱患者");
        Chats.action(chat, "投诉");
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof com.torvitor.pinsdoctor.view.dialog.InputDialog);
        input.findViewById(R.id.btn_ok).performClick();
        // An empty complaint is refused with a toast, and the dialog stays open.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.content)).setText("视频经常卡顿");
        Chats.shot(input, "complain");
        // Lets work posted by the earlier taps run before OK is tapped a second time.
        Screens.idle();
        input.findViewById(R.id.btn_ok).performClick();
        assertTrue(Screens.waitFor(() -> record("feedback", "note", "视频经常卡顿") != null, 5000));
        // The feedback record must be tied to user 101.
        assertEquals("101", record("feedback", "note", "视频经常卡顿").get("user_id").getAsString());
    }
}
