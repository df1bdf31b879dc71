/*
 * Covers sending coupons to a patient with the ws2-coupon.json seed: the coupon list reached from
 * the mine tab, a send from SendCouponActivity started with patient extras, and then the send
 * records and their search by name. Checks read both the rows shown and the coupon and
 * couponrecord records in Backend.store(). The second test shows that a coupon picked and then put
 * back is left out of the sent records.
 */
package com.torvitor.pinsdoctor.component.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.coupon.CouponRecordSearchActivity;
import com.torvitor.pinsdoctor.component.coupon.SendCouponActivity;
import com.torvitor.pinsdoctor.component.coupon.SendRecordActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CouponTest {
    /** Sold-out coupons are left out; two sent to a patient (as the chat sends) show in the records and their search. */
    @Test
    public void listSendRecordsAndSearch() throws Exception {
        Activity main = Doctor.login("ws2-coupon.json");
        Tabs.mine(main).findViewById(R.id.coupon).performClick();
        Activity coupons = Screens.next(main, 5000);
        assertTrue(String.valueOf(coupons), coupons instanceof SendCouponActivity);
        RecyclerView rows = coupons.findViewById(R.id.recyclerView);
        assertTrue(Screens.waitFor(() -> rows.getChildCount() == 1, 10000));
        assertEquals("7 / 10", text(rows.getChildAt(0), R.id.tv_remain_detail));
        assertEquals("20", text(rows.getChildAt(0), R.id.number));
        Screens.shot(coupons, "coupon-list");

        // Started with PATIENT_ID and PATIENT_NAME, the screen picks coupons and sends them to
        // that patient, whose name the confirm text repeats.
        Activity send = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SendCouponActivity.class)
                .putExtra(SendCouponActivity.PATIENT_ID, "U001").putExtra(SendCouponActivity.PATIENT_NAME, "王患者"));
        RecyclerView sendRows = send.findViewById(R.id.recyclerView);
        assertTrue(Screens.waitFor(() -> sendRows.getChildCount() == 1, 10000));
        sendRows.getChildAt(0).findViewById(R.id.plusImg).performClick();
        sendRows.getChildAt(0).findViewById(R.id.plusImg).performClick();
        // Two plus taps show 2 / 7, against the 7 that the listed row showed.
        assertEquals("2 / 7", text(sendRows.getChildAt(0), R.id.sizeTv));
        send.findViewById(R.id.sendTv).performClick();
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您选择 2 张优惠券 , 确认发送给 “王患者” 患者 ?", text(d.getWindow().getDecorView(), R.id.content));
        Screens.shot(d.getWindow().getDecorView(), "coupon-send");
        d.findViewById(R.id.btn_ok).performClick();
        // A confirmed send finishes the screen, which is what this wait watches for.
        assertTrue(Screens.waitFor(send::isFinishing, 10000));
        // One seed record plus one for each coupon sent: 1 + 2 = 3.
        assertEquals(3, Backend.store().all("couponrecord").size());
        JsonObject coupon = Backend.store().all("coupon").get(0);
        // The coupon's send_count rises by the two sent, to 5.
        assertEquals(5, coupon.get("send_count").getAsInt());

        // The records open from the title's right button on the screen opened from the tab.
        coupons.findViewById(R.id.title_right).performClick();
        Activity records = Screens.next(coupons, 5000);
        assertTrue(records instanceof SendRecordActivity);
        RecyclerView recordRows = records.findViewById(R.id.recyclerView);
        // The wait's result isn't asserted; the adapter count below checks the three records,
        // whether laid out or not.
        Screens.waitFor(() -> recordRows.getChildCount() == 3, 10000);
        Screens.shot(records, "coupon-records");
        assertEquals(3, recordRows.getAdapter().getItemCount());
        assertEquals("减 20 元", text(recordRows.getChildAt(0), R.id.priceTv));

        records.findViewById(R.id.linear_search).performClick();
        Activity search = Screens.next(records, 5000);
        assertTrue(search instanceof CouponRecordSearchActivity);
        ((EditText) search.findViewById(R.id.searchEt)).setText("王患者");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // The search runs on typing alone, with no confirm tap, and two rows match the name.
        assertTrue(Screens.waitFor(() -> found.getChildCount() == 2, 10000));
        assertEquals("王患者", text(found.getChildAt(1), R.id.nameTv));
        Screens.shot(search, "coupon-record-search");
    }

    /** A coupon taken up and put back again is left out of the send; the other one is sent. */
    @Test
    public void couponPutBackIsNotSent() throws Exception {
        Doctor.login("ws2-coupon.json");
        // Coupon 32's send_count is set before the screen loads, which brings the list to two
        // rows.
        Backend.store().find("coupon", c -> c.get("id").getAsInt() == 32).get(0).addProperty("send_count", 2);
        Activity send = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SendCouponActivity.class)
                .putExtra(SendCouponActivity.PATIENT_ID, "U001").putExtra(SendCouponActivity.PATIENT_NAME, "王患者"));
        RecyclerView rows = send.findViewById(R.id.recyclerView);
        assertTrue(Screens.waitFor(() -> rows.getChildCount() == 2, 10000));
        rows.getChildAt(0).findViewById(R.id.plusImg).performClick();
        // The minus tap undoes the plus on row 0 and leaves that coupon unpicked.
        rows.getChildAt(0).findViewById(R.id.minusImg).performClick();
        rows.getChildAt(1).findViewById(R.id.plusImg).performClick();
        // The kept coupon's inquiry text must equal the name on the single record sent to U001.
        String kept = text(rows.getChildAt(1), R.id.inquiry);
        send.findViewById(R.id.sendTv).performClick();
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(Screens.waitFor(send::isFinishing, 10000));
        // Only U001's records are counted; a count of one means the put-back coupon wasn't sent.
        List<JsonObject> sent = Backend.store().find("couponrecord", r -> "U001".equals(r.get("patient_id").getAsString()));
        assertEquals(1, sent.size());
        assertEquals(kept, sent.get(0).get("name").getAsString());
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
