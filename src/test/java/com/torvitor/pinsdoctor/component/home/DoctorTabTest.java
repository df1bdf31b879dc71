/*
 * Logs in with the "workspace.json" fixture and checks that the mine tab's summary card shows the
 * doctor name, inquiry count and hospital from that fixture. text reads a TextView's text by id
 * under a given view.
 */
package com.torvitor.pinsdoctor.component.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoctorTabTest {
    @Test
    public void mineTabShowsSummaryCard() throws Exception {
        Activity main = Doctor.login("workspace.json");
        View tab = Tabs.mine(main);
        // The name and count are polled together; once they show, the hospital is checked without
        // waiting.
        assertTrue(Screens.waitFor(() -> "张医生".equals(text(tab, R.id.doctor_name))
                && "8次".equals(text(tab, R.id.tv_inquiry_count)), 10000));
        assertTrue("示例医院".equals(text(tab, R.id.hospital_name)));
        Screens.shot(main, "mine-tab");
    }

    /**
     * Throws if the id is absent under v or is not a TextView.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
