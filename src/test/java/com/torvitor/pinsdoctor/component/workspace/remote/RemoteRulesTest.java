/*
 * Checks three rules of the remote work, each by trying to break it and then showing that nothing
 * changed. A slot under 30 minutes brings up an alert and stores nothing. A refusal with no
 * reason, or with the reason that needs text but has none, shows a toast and leaves the order's
 * state as it was. A slot whose start has passed shows a toast on cancel and opens no cancel
 * screen. Each test logs in with the "remote-orders.json" fixture and seeds the stub backend as it
 * needs.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Ui;
import com.torvitor.pinsdoctor.component.workspace.remote.business.AppointmentTimeSetBean;
import com.torvitor.pinsdoctor.component.workspace.remote.order.RefuseReasonActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

/** The rules the remote jobs rest on: a slot lasts 30 minutes or more, a refusal needs a reason, a started slot can't be cancelled. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class RemoteRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() throws Exception {
        // The fixture holds order 301, whose state is checked as unchanged after the failed
        // refusal.
        Doctor.login("remote-orders.json");
    }

    @After
    public void settle() {
        Screens.idle();
    }

    @Test
    public void slotShorterThanHalfAnHourIsRefused() throws Exception {
        // Two days ahead, so both picked times lie in the future and only the length rule can
        // reject the slot.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        Activity a = Screens.start(new Intent(app, AddSchedulingActivity.class).putExtra("Calendar", day));
        SchedulingTest.pickTime(a, R.id.tv_start_time, 14, 0);
        // 14:00 to 14:20 is 20 minutes, short of the 30-minute minimum.
        SchedulingTest.pickTime(a, R.id.tv_end_time, 14, 20);
        a.findViewById(R.id.btn_button).performClick();
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.torvitor.common.view.AlertDialog, 5000));
        assertTrue(Ui.has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "结束时间至少大于开始时间30分钟，请修改"));
        // An empty "timeset" store shows the rejected slot was never sent.
        assertTrue(Backend.store().all("timeset").isEmpty());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void refusalNeedsAReasonAndOtherNeedsText() throws Exception {
        Activity a = Screens.start(new Intent(app, RefuseReasonActivity.class).putExtra("order_id", 301));
        a.findViewById(R.id.mSaveBtn).performClick();
        assertEquals("请选择至少一个拒绝原因", ShadowToast.getTextOfLatestToast());
        ((RecyclerView) a.findViewById(R.id.mRefuseRv)).getChildAt(5).performClick();
        Screens.idle();
        a.findViewById(R.id.mSaveBtn).performClick();
        assertEquals("请填写其他拒绝原因内容", ShadowToast.getTextOfLatestToast());
        // Lets the toast's posted work finish before the order state is read.
        Screens.idle();
        // State 211 is the order's state before the refusal; the same value afterwards shows
        // nothing was sent.
        assertEquals(211, RemoteOrderTest.state(301));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void startedSlotCannotBeCancelled() throws Exception {
        AppointmentTimeSetBean slot = new AppointmentTimeSetBean();
        slot.setId(501);
        // Start 10 minutes ago (600000 ms), end 50 minutes ahead (3000000 ms), reminder 70 minutes
        // ago (4200000 ms): the slot has started and not yet ended.
        slot.setStart_date(new Date(System.currentTimeMillis() - 600000));
        slot.setEnd_date(new Date(System.currentTimeMillis() + 3000000));
        slot.setCall_time(new Date(System.currentTimeMillis() - 4200000));
        // The backend record mirrors the bean field by field, so the detail screen's reload
        // returns this same started slot with total_size 2.
        com.google.gson.JsonObject rec = new com.google.gson.JsonObject();
        rec.addProperty("id", 501);
        rec.addProperty("doctor_real_id", 9);
        rec.addProperty("start_date", slot.getStart_date().getTime());
        rec.addProperty("end_date", slot.getEnd_date().getTime());
        rec.addProperty("call_time", slot.getCall_time().getTime());
        rec.addProperty("total_size", 2);
        rec.addProperty("usage_size", 0);
        Backend.store().add("timeset", rec);
        Activity a = Screens.start(new Intent(app, SchedulingDetailActivity.class).putExtra("AppointmentTimeSetBean", slot));
        // Waiting for the count "2" shows the reload is done before cancel is tapped.
        assertTrue(Screens.waitFor(() -> "2".equals(((android.widget.TextView) a.findViewById(R.id.tv_count)).getText().toString()), 10000));
        a.findViewById(R.id.tv_cancel).performClick();
        assertEquals("开始时间已过不可取消", ShadowToast.getTextOfLatestToast());
        // Null means no screen was started, so the cancel screen never opened.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
