/*
 * Seeds one patient waiting for the doctor and checks that InquiryNewActivity's first page lists
 * them with their complaint, their name and a waiting count of one.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.nimlib.NimStore;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.workspace.inquiry.main.InquiryNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The pending-inquiry list shows a seeded patient waiting for the doctor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InquiryPendingTest {
    @Test
    public void pendingListShowsSeededFriend() throws Exception {
        InquiryChatTest.logIn();
        // These three calls seed the same way as InquiryListsTest.patient. The fixed start_time
        // keeps this case independent of the clock, unlike the video cases there that compute
        // theirs from now.
        NimStore.seedFriend("U002", "赵患者", "{\"status\":214,\"r_status\":0,\"type\":1,\"start_time\":1700000000000,\"text\":\"手抖三个月\"}");
        NimStore.seedUser("U002", "赵患者", null);
        NimStore.receiveText("U002", "医生您好");
        Activity a = Screens.start(new Intent(RuntimeEnvironment.getApplication(), InquiryNewActivity.class));
        View root = a.getWindow().getDecorView();
        // Waits for the complaint line before the screenshot so the list has loaded; the name and
        // count are then checked without waiting.
        assertTrue(Screens.waitFor(() -> InquiryChatTest.hasText(root, "主诉：手抖三个月"), 3000));
        Screens.shot(a, "pending");
        assertTrue(InquiryChatTest.hasText(root, "赵患者"));
        assertTrue(InquiryChatTest.hasText(root, "待接诊（1）"));
    }
}
