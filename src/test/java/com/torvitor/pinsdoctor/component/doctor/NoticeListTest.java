/*
 * Marks workspace notices read first one at a time and then all at once, checking the read_status
 * of the notice records in the stub Backend. The list opened from the workspace notice icon shows
 * three notices. Tapping the first marks only notice 13, and the title's right button asks through
 * an AlertDialog before marking the rest.
 */
package com.torvitor.pinsdoctor.component.doctor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.home.WorkspaceFragment;
import com.torvitor.stubs.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticeListTest {
    @Test
    public void readOneThenAll() throws Exception {
        Activity main = Doctor.login("workspace.json");
        // The workspace fragment is only attached some time after login, so it is awaited before
        // its notice icon is clicked.
        assertTrue(Screens.waitFor(() -> Tabs.view(main, WorkspaceFragment.class) != null, 5000));
        Tabs.view(main, WorkspaceFragment.class).findViewById(R.id.iv_notice).performClick();
        Activity a = Screens.next(main, 5000);
        assertTrue(String.valueOf(a), a instanceof NoticeListActivity);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Three laid-out rows mean the notices have loaded.
        assertTrue(Screens.waitFor(() -> list.getChildCount() == 3, 10000));
        Screens.shot(a, "notice-list");
        list.getChildAt(0).performClick();
        // Row 0 is notice 13. Its status must become 1 while notice 12 stays 0, proving that only
        // the tapped notice changed.
        assertTrue(Screens.waitFor(() -> readStatus(13) == 1, 10000));
        assertTrue(readStatus(12) == 0);
        // Idle so that the title button's click is accepted after the row click.
        Screens.idle();
        a.findViewById(R.id.title_right).performClick();
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.torvitor.common.view.AlertDialog, 10000));
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d.findViewById(com.torvitor.lifecommon.R.id.btn_ok));
        d.findViewById(com.torvitor.lifecommon.R.id.btn_ok).performClick();
        // After confirming, the notices still unread, 11 and 12, must both read 1.
        assertTrue(Screens.waitFor(() -> readStatus(11) == 1 && readStatus(12) == 1, 10000));
        Screens.shot(a, "notice-list-all-read");
    }

    /**
     * Scans every notice for a matching id and returns its read_status. It returns -1 when no
     * notice matches, which none of the checks accept.
     */
    static int readStatus(int id) {
        for (JsonObject n : Backend.store().all("notice"))
            if (n.get("id").getAsInt() == id) return n.get("read_status").getAsInt();
        return -1;
    }
}
