/*
 * Robolectric test of the doctor's own prescription list, opened from the mine tab after a seeded
 * login. It checks the unfiltered list first, then switches the status filter twice and checks
 * which prescription numbers appear and disappear after each switch, taking screenshots along the
 * way.
 */
package com.torvitor.pinsdoctor.component.prescription;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.base.CommonFragmentActivity;
import com.torvitor.pinsdoctor.component.home.DoctorFragment;
import com.torvitor.pinsdoctor.component.workspace.inquiry.Chats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** My prescriptions from the mine tab, filtered by status. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrescriptionListTest {
    @Test
    public void browseByStatus() throws Exception {
        Activity main = Doctor.login("inq-presc.json");
        Tabs.mine(main);
        // The condition never holds, so this only waits half a second for the mine tab to settle
        // before its fragment view is looked up.
        Screens.waitFor(() -> false, 500);
        Tabs.view(main, DoctorFragment.class).findViewById(R.id.prescription).performClick();
        Activity list = Screens.next(main, 5000);
        assertTrue(String.valueOf(list), list instanceof CommonFragmentActivity);
        View root = list.getWindow().getDecorView();
        // The unfiltered list shows both numbers 71 and 72; the loop below checks status, medicine
        // and diagnosis texts on the same screen.
        assertTrue(Screens.waitFor(() -> has(root, "处方号码：71") && has(root, "处方号码：72"), 5000));
        for (String s : new String[]{"审核中", "待发送", "多巴丝肼片", "诊断：帕金森病"}) assertTrue(s, has(root, s));
        Screens.shot(list, "prescriptions-all");
        list.findViewById(R.id.will_send).performClick();
        // The will-send filter drops 71 but keeps 72.
        assertTrue(Screens.waitFor(() -> !has(root, "处方号码：71"), 5000));
        assertTrue(has(root, "处方号码：72"));
        // Lets the previous filter's reload finish before the next filter is chosen.
        Screens.idle();
        list.findViewById(R.id.send).performClick();
        // The sent filter shows 73 and still leaves out 71.
        assertTrue(Screens.waitFor(() -> has(root, "处方号码：73") && !has(root, "处方号码：71"), 5000));
        Screens.shot(list, "prescriptions-sent");
    }

    /**
     * True when any view under root shows this text, as found by Chats.find.
     */
    static boolean has(View root, String text) {
        return Chats.find(root, text) != null;
    }
}
