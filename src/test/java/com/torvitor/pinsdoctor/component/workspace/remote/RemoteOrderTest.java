/*
 * Exercises remote-programming orders from the workspace under Robolectric on a 360×760 dp screen.
 * The static helpers chain into each other: orders logs in with the remote-orders.json seed and
 * opens RemoteOrderActivity from the workspace, waitCheck goes on to the pending-review list, and
 * pendingDetail to the pending order's detail. Each test can therefore start at the depth it
 * needs. Actions are checked against the backend's appointment records through state and field.
 * Appointment 301 is the pending order, and 302 is the one cancelled from the first tab.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.Ui;
import com.torvitor.pinsdoctor.component.home.WorkspaceFragment;
import com.torvitor.pinsdoctor.component.workspace.remote.order.RefuseReasonActivity;
import com.torvitor.pinsdoctor.component.workspace.remote.order.RemoteOrderActivity;
import com.torvitor.pinsdoctor.component.workspace.remote.order.RemoteOrderDetailActivity;
import com.torvitor.pinsdoctor.component.workspace.remote.order.RemoteWaitCheckActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Remote-programming orders, reached from the workspace's remote entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class RemoteOrderTest {
    /** Runs what the last taps posted (ButterKnife re-enables clicks on the next frame) before the next test. */
    @After
    public void settle() {
        Screens.idle();
    }


    /** Logs in (seed remote-orders.json) and opens the order tabs from the workspace's wait_ll. */
    static Activity orders() throws Exception {
        // Doctor.login returns the main screen; the workspace fragment is awaited before wait_ll
        // is looked up in it.
        Activity main = Doctor.login("remote-orders.json");
        assertTrue(Screens.waitFor(() -> Tabs.view(main, WorkspaceFragment.class) != null, 5000));
        Tabs.view(main, WorkspaceFragment.class).findViewById(R.id.wait_ll).performClick();
        Activity a = Screens.next(main, 10000);
        assertTrue(String.valueOf(a), a instanceof RemoteOrderActivity);
        return a;
    }

    /** The pending-review list, opened from the order tabs' banner. */
    static Activity waitCheck() throws Exception {
        Activity orders = orders();
        View banner = orders.findViewById(R.id.toCheckList);
        // The banner is awaited before the click because it becomes visible only after the orders
        // load.
        assertTrue(Screens.waitFor(() -> banner.getVisibility() == View.VISIBLE, 10000));
        banner.performClick();
        Activity a = Screens.next(orders, 5000);
        assertTrue(String.valueOf(a), a instanceof RemoteWaitCheckActivity);
        RecyclerView list = a.findViewById(R.id.mRemoteRv);
        // Returns once the pending patient's row is shown, so callers can tap its first child
        // directly.
        assertTrue(Screens.waitFor(() -> Ui.has(list, "李患者"), 10000));
        return a;
    }

    /** The detail of the pending order 401, opened from its row in the review list. */
    static Activity pendingDetail() throws Exception {
        Activity check = waitCheck();
        RecyclerView list = check.findViewById(R.id.mRemoteRv);
        // The first row is the pending order; the review count of one in ordersInTabsWithCounts
        // shows it is the only one.
        list.getChildAt(0).performClick();
        Activity a = Screens.next(check, 5000);
        assertTrue(String.valueOf(a), a instanceof RemoteOrderDetailActivity);
        // The order number marks that the detail has loaded.
        assertTrue(Screens.waitFor(() -> Ui.has(a.getWindow().getDecorView(), "RC20240501001"), 10000));
        return a;
    }

    @Test
    public void ordersInTabsWithCounts() throws Exception {
        Activity a = orders();
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // Tab titles carry counts from the seed: one pending, one same-day and two history orders.
        assertTrue(Screens.waitFor(() -> "待程控(1)".equals(String.valueOf(tabs.getTabAt(0).getText())), 10000));
        assertEquals("程控当天(1)", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("程控历史(2)", String.valueOf(tabs.getTabAt(2).getText()));
        // The expected text pairs a full-width opening parenthesis with an ASCII closing one, and
        // it is compared exactly.
        assertEquals("待审核（1)", ((TextView) a.findViewById(R.id.mWaitCheck)).getText().toString());
        View pager = a.findViewById(R.id.viewpager_content);
        assertTrue(Screens.waitFor(() -> Ui.has(pager, "王患者"), 10000));
        Screens.shot(a, "remote-orders");
        // The history tab's page is expected to show a cancelled order (服务取消) among its rows.
        tabs.getTabAt(2).select();
        assertTrue(Screens.waitFor(() -> Ui.has(pager, "刘患者") && Ui.has(pager, "服务取消"), 10000));
        Screens.shot(a, "remote-history");
    }

    @Test
    public void approvePendingBooking() throws Exception {
        Activity a = waitCheck();
        Screens.shot(a, "wait-check");
        ((RecyclerView) a.findViewById(R.id.mRemoteRv)).getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        // After the row's confirm button, Ui.ok accepts the confirmation dialog.
        Ui.ok();
        // Approval moves appointment 301 to state 214, and the review list then shows its empty
        // background because 301 was its only entry.
        assertTrue(Screens.waitFor(() -> state(301) == 214, 10000));
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.emptyBg).getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void orderDetailShowsOrder() throws Exception {
        Activity a = pendingDetail();
        View root = a.getWindow().getDecorView();
        // Exact texts for the status, the patient, the booked slot and the preferential price.
        assertTrue(Ui.has(root, "待审核"));
        assertTrue(Ui.has(root, "李患者"));
        assertTrue(Ui.has(root, "预约时间：2024-05-20 09:00-09:30"));
        assertTrue(Ui.has(root, "199.00元"));
        Screens.shot(a, "remote-order-detail");
    }

    @Test
    public void approveInDetail() throws Exception {
        Activity a = pendingDetail();
        a.findViewById(R.id.mConfirmBtn).performClick();
        Ui.ok();
        assertTrue(Screens.waitFor(() -> state(301) == 214, 10000));
        assertTrue(Screens.waitFor(() -> Ui.has(a.getWindow().getDecorView(), "待程控"), 10000));
        // After approval the same mConfirmBtn is relabelled 取消订单, so one button serves both
        // actions.
        assertEquals("取消订单", ((TextView) a.findViewById(R.id.mConfirmBtn)).getText().toString());
        Screens.shot(a, "order-approved");
    }

    @Test
    public void refuseWithReasons() throws Exception {
        Activity detail = pendingDetail();
        detail.findViewById(R.id.mCancelBtn).performClick();
        Activity a = Screens.next(detail, 5000);
        assertTrue(String.valueOf(a), a instanceof RefuseReasonActivity);
        RecyclerView reasons = a.findViewById(R.id.mRefuseRv);
        assertTrue(Ui.has(reasons, "医生没时间/已另约时间"));
        // Picks the first and third reasons, idling between the taps so the first selection is
        // applied before the second.
        reasons.getChildAt(0).performClick();
        Screens.idle();
        reasons.getChildAt(2).performClick();
        Screens.shot(a, "refuse-reason");
        a.findViewById(R.id.mSaveBtn).performClick();
        assertTrue(Screens.waitFor(() -> state(301) == 213, 10000));
        // The chosen reasons are joined in list order with a comma into operation_note, and the
        // refusal sets state 213.
        assertEquals("医生没时间/已另约时间,建议配合手术医院进行调整", field(301, "operation_note"));
        assertTrue(Screens.waitFor(a::isFinishing, 5000));
    }

    @Test
    public void cancelApprovedOrder() throws Exception {
        Activity orders = orders();
        View pager = orders.findViewById(R.id.viewpager_content);
        assertTrue(Screens.waitFor(() -> Ui.has(pager, "王患者"), 10000));
        // rv is the list on the first tab's page; its first row is the order whose detail then
        // offers 取消订单.
        RecyclerView list = orders.findViewById(R.id.rv);
        list.getChildAt(0).performClick();
        Activity detail = Screens.next(orders, 5000);
        assertTrue(Screens.waitFor(() -> Ui.has(detail.getWindow().getDecorView(), "取消订单"), 10000));
        detail.findViewById(R.id.mConfirmBtn).performClick();
        Activity a = Screens.next(detail, 5000);
        assertTrue(String.valueOf(a), a instanceof ReserveCancelActivity);
        // A preset reason whose text is stored verbatim as operation_note, while the state becomes
        // 216.
        a.findViewById(R.id.reason_1).performClick();
        Screens.shot(a, "reserve-cancel");
        a.findViewById(R.id.confirm).performClick();
        assertTrue(Screens.waitFor(() -> state(302) == 216, 10000));
        assertEquals("当天程控人数过多", field(302, "operation_note"));
    }

    @Test
    public void priceAndContactAssistant() throws Exception {
        Activity orders = orders();
        orders.findViewById(R.id.tv_setting).performClick();
        Activity a = Screens.next(orders, 5000);
        assertTrue(String.valueOf(a), a instanceof RemoteProgramSettingActivity);
        // Both prices are shown with two decimals and a space before 元.
        assertEquals("300.00 元", ((TextView) a.findViewById(R.id.remote_price)).getText().toString());
        assertEquals("199.00 元", ((TextView) a.findViewById(R.id.preferential_remote)).getText().toString());
        Screens.shot(a, "remote-setting");
        a.findViewById(R.id.remote).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Ui.has(d.getWindow().getDecorView(), "拨打医生助理电话：13700000009"));
        Screens.shot(a, "remote-contact-assistant");
        d.findViewById(R.id.ll_sms_notify).performClick();
        // The SMS option stores an assistantcall record, as it does in the inquiry settings.
        assertTrue(Screens.waitFor(() -> !Backend.store().all("assistantcall").isEmpty(), 10000));
    }

    /**
     * appointment_state of the record with this id as an int, or -1 when the record or the field
     * is missing; a non-numeric value would throw NumberFormatException.
     */
    static int state(int id) {
        String s = field(id, "appointment_state");
        return s == null ? -1 : Integer.parseInt(s);
    }

    /**
     * Linear scan of the appointment records. The first record with a matching id gives its field
     * as a string, or null if it lacks the field, and null is also returned when no id matches.
     */
    static String field(int id, String f) {
        for (JsonObject o : Backend.store().all("appointment"))
            if (o.get("id").getAsInt() == id) return o.has(f) ? o.get(f).getAsString() : null;
        return null;
    }
}
