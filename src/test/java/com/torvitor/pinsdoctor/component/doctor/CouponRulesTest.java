/*
 * Checks how SendCouponActivity refuses a send for patient U001. With nothing picked, sending only
 * shows a toast and no confirm dialog. When the store's stock changes after the screen has loaded,
 * the confirmed send is refused with the server's message, the screen stays open and no record is
 * added.
 */
package com.torvitor.pinsdoctor.component.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.common.view.AlertDialog;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.coupon.SendCouponActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CouponRulesTest {
    /** Nothing selected sends nothing; stock gone meanwhile: the server's refusal shows and the screen stays. */
    @Test
    public void emptySelectionAndServerRefusal() throws Exception {
        Doctor.login("ws2-coupon.json");
        Activity send = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SendCouponActivity.class)
                .putExtra(SendCouponActivity.PATIENT_ID, "U001").putExtra(SendCouponActivity.PATIENT_NAME, "王患者"));
        RecyclerView rows = send.findViewById(R.id.recyclerView);
        assertTrue(Screens.waitFor(() -> rows.getChildCount() == 1, 10000));
        send.findViewById(R.id.sendTv).performClick();
        assertEquals("请选择优惠卷", ShadowToast.getTextOfLatestToast());
        // No AlertDialog means the confirm step was never reached.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        rows.getChildAt(0).findViewById(R.id.plusImg).performClick();
        rows.getChildAt(0).findViewById(R.id.plusImg).performClick();
        // Raised in the store after the list has loaded, so the screen still offers the two
        // coupons picked while the server's count no longer allows them.
        Backend.store().all("coupon").get(0).addProperty("send_count", 9);
        // Lets the taps' posted messages run, ButterKnife's re-enabling among them, before the
        // send tap.
        Screens.idle();
        send.findViewById(R.id.sendTv).performClick();
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(Screens.waitFor(() -> "优惠券数量不足".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(send.isFinishing());
        // CouponTest counts three after sending two from the same seed, so this one is the seed's
        // own: the refused send added none.
        assertEquals(1, Backend.store().all("couponrecord").size());
    }
}
