/*
 * Checks how InquiryNewActivity spreads seeded patients over its three tabs and the other-day
 * banner. Each test logs in through InquiryChatTest.logIn, seeds patients with patient(), whose
 * extension JSON sets status, type and start_time, then opens a tab by index and inspects that
 * tab's page found via Tabs.view. Counts are read from tab titles and header TextViews. As the
 * assertions show, tab 0 holds patients waiting to be seen, tab 1 the consulting ones and tab 2
 * the history.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry;

import static com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryChatTest.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.workspace.inquiry.main.InquiryNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Locale;

/** The in-progress and history tabs of InquiryNewActivity and the future video appointments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InquiryListsTest {
    @Before
    public void loggedIn() {
        InquiryChatTest.logIn();
    }

    /**
     * Seeds a patient as friend and user; a non-null lastText also arrives as an incoming text
     * from that account, while null leaves the conversation without messages. VideoCallTest reuses
     * it as well.
     */
    public static void patient(String account, String name, String extension, String lastText) {
        NimStore.seedFriend(account, name, extension);
        NimStore.seedUser(account, name, null);
        if (lastText != null) NimStore.receiveText(account, lastText);
    }

    /**
     * Starts the inquiry screen, selects the tab at the given index and lets queued work run
     * before returning, so that tab's page is in place; an index with no tab gives null from
     * getTabAt and fails here.
     */
    private Activity openTab(int tab) throws Exception {
        Activity a = Screens.start(new Intent(RuntimeEnvironment.getApplication(), InquiryNewActivity.class));
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        Screens.idle();
        return a;
    }

    @Test
    public void consultingTabCountsUnreplied() throws Exception {
        // U003's last message comes from the patient, while U004 then receives one sent by account
        // 101, the logged-in doctor, so only U003 counts as unreplied: 未回复(1) against 接诊中（2）.
        patient("U003", "孙患者", "{\"status\":215,\"type\":1,\"text\":\"失眠\"}", "医生，药吃完了");
        patient("U004", "周患者", "{\"status\":215,\"type\":2,\"text\":\"震颤加重\"}", null);
        IMMessage mine = new IMMessage("U004", SessionTypeEnum.P2P, "101", MsgTypeEnum.text);
        mine.setContent("好的，明天视频");
        NimStore.receive(mine);
        Activity a = openTab(1);
        View page = Tabs.view(a, ConsultingFragment.class);
        assertTrue(Screens.waitFor(() -> hasText(page, "主诉：失眠") && hasText(page, "主诉：震颤加重"), 3000));
        // The unreplied banner is shown because one consulting patient still has the last word.
        assertEquals(View.VISIBLE, a.findViewById(R.id.noReplyCl).getVisibility());
        assertEquals("未回复(1)", ((TextView) a.findViewById(R.id.noReplyTv)).getText().toString());
        assertTrue(hasText(a.getWindow().getDecorView(), "接诊中（2）"));
        assertTrue(hasText(page, "医生，药吃完了"));
        Screens.shot(a, "consulting");
    }

    @Test
    public void historyTabSplitsServed() throws Exception {
        // One patient per history group: status 218 is expected under 未服务 and counted by
        // itemTwoTv, status 217 under 服务完成 and counted by itemThreeTv.
        patient("U006", "吴患者", "{\"status\":218,\"type\":1,\"text\":\"未接诊的咨询\"}", "在吗");
        patient("U007", "郑患者", "{\"status\":217,\"type\":2,\"text\":\"复诊\"}", "谢谢医生");
        Activity a = openTab(2);
        View page = Tabs.view(a, AcceptHistoryFragment.class);
        assertTrue(Screens.waitFor(() -> hasText(page, "未服务") && hasText(page, "服务完成"), 3000));
        assertEquals("未接诊(1)", ((TextView) a.findViewById(R.id.itemTwoTv)).getText().toString());
        assertEquals("已接诊(1)", ((TextView) a.findViewById(R.id.itemThreeTv)).getText().toString());
        // Tapping the served count filters the page, so the unserved patient disappears and the
        // served one stays.
        a.findViewById(R.id.itemThreeTv).performClick();
        assertTrue(Screens.waitFor(() -> !hasText(page, "吴患者"), 3000));
        assertTrue(hasText(page, "郑患者"));
        Screens.shot(a, "history");
    }

    @Test
    public void otherDayVideoAppointments() throws Exception {
        // Now plus 24 hours falls on the next day, so the video appointment is expected in the
        // banner rather than in the waiting list.
        long tomorrow = System.currentTimeMillis() + 24 * 3600 * 1000L;
        patient("U008", "冯患者", "{\"status\":214,\"r_status\":0,\"type\":2,\"start_time\":" + tomorrow + ",\"text\":\"视频复诊\"}", "明天见");
        Activity a = openTab(0);
        View banner = a.findViewById(R.id.otherDaySl);
        assertTrue(Screens.waitFor(() -> banner.getVisibility() == View.VISIBLE, 3000));
        // The next-day patient is missing from the waiting page and reachable only through the
        // banner.
        assertFalse(hasText(Tabs.view(a, WaitAcceptFragment.class), "冯患者"));
        Screens.shot(a, "otherday-banner");
        // Tapping the banner container opens OtherDayInquiryActivity, which lists the patient
        // under the video appointment label.
        a.findViewById(R.id.otherDayCl).performClick();
        Activity other = Screens.next(a, 3000);
        assertTrue(String.valueOf(other), other instanceof OtherDayInquiryActivity);
        View root = other.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> hasText(root, "主诉：视频复诊"), 3000));
        assertTrue(hasText(root, "冯患者"));
        assertTrue(hasText(root, "视频接诊预约"));
        Screens.shot(other, "otherday");
    }

    /** A video session starting later today waits in the list with its time, not in the other-day banner. */
    @Test
    public void videoLaterTodayIsPending() throws Exception {
        long now = System.currentTimeMillis();
        // The next local midnight is used so that the computed start time stays on today's date.
        long midnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Halfway between now and midnight keeps the time later today whenever the test runs; at
        // 20:00, for example, later is 22:00.
        long later = now + (midnight - now) / 2;
        patient("U009", "陈患者", "{\"status\":214,\"r_status\":0,\"type\":2,\"start_time\":" + later + ",\"text\":\"今天视频\"}", "晚点见");
        Activity a = openTab(0);
        View page = Tabs.view(a, WaitAcceptFragment.class);
        assertTrue(Screens.waitFor(() -> hasText(page, "主诉：今天视频"), 3000));
        // The expected label formats the same millisecond value as HH:mm in the China locale, so
        // it matches the screen's text to the minute.
        assertTrue(hasText(page, "接诊时间:" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(later))));
        assertTrue(hasText(a.getWindow().getDecorView(), "待接诊（1）"));
        // GONE rather than INVISIBLE: a same-day appointment leaves the other-day banner out of
        // the layout.
        assertEquals(View.GONE, a.findViewById(R.id.otherDaySl).getVisibility());
    }
}
