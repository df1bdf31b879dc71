/*
 * Checks that a doctor logged in with the workspace.json seed reaches MainActivity and sees the
 * seeded dashboard counts and name. It logs in through Doctor, launches the app, and steps forward
 * until the main screen shows. It then waits for the inquiry count and compares the other fields
 * directly before saving a screenshot.
 */
package com.torvitor.pinsdoctor.component.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkspaceTest {
    @Test
    public void loggedInDoctorSeesDashboard() throws Exception {
        assertTrue(Doctor.login("workspace.json") instanceof MainActivity);
        Activity a = Screens.launch();
        // Steps past at most four intermediate activities, each step bounded by 5000. A longer
        // chain leaves the loop early and fails the assertion below, which prints the activity
        // reached.
        for (int i = 0; i < 4 && !(a instanceof MainActivity); i++) a = Screens.next(a, 5000);
        assertTrue(String.valueOf(a), a instanceof MainActivity);
        Activity main = a;
        // Only the inquiry count is waited for (up to 10000); once it reads 7, the video, remote
        // and name fields are expected to be filled and are read without waiting.
        assertTrue(Screens.waitFor(() -> "7".equals(text(main, R.id.tv_inquiry_count)), 10000));
        assertEquals("3", text(main, R.id.tv_video_count));
        assertEquals("5", text(main, R.id.tv_remote_count));
        assertEquals("张医生", text(main, R.id.doctorNameTv));
        Screens.shot(main, "workspace");
    }

    /**
     * Returns null instead of throwing when the id is not in the activity's layout, so a missing
     * view fails the equality check with a readable message.
     */
    static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? null : v.getText().toString();
    }
}
