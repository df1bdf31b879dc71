/*
 * Tests the remote-control record flow: the workspace counter leads to a patient list, a patient
 * to that patient's program-control records, and a record to its detail page. A second test checks
 * paging. With a ten-record first page, an upward drag on the refresh layout must send a request
 * carrying a "createdate" cursor. That request appends the one older record. Each test logs in
 * with its own fixture and repeats the same navigation to the records list.
 */
package com.torvitor.pinsdoctor.component.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.home.WorkspaceFragment;
import com.torvitor.pinsdoctor.component.patient.remotectrl.ProgramControlRecordDetailActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteControlRecordsTest {
    /** Lets ButterKnife's debounce re-enable clicks (a static flag) before the next test's login. */
    @After
    public void settle() {
        Screens.idle();
    }

    @Test
    public void patientsRecordsAndReport() throws Exception {
        Activity main = Doctor.login("ws1-remote.json");
        // The workspace counts as ready only when the tab view exists and the remote-control
        // counter shows "1". Both conditions are polled together because the tab can be attached
        // before its count is filled.
        assertTrue(Screens.waitFor(() -> Tabs.view(main, WorkspaceFragment.class) != null
                && "1".equals(((TextView) main.findViewById(R.id.mRemoteControlCountTv)).getText().toString()), 10000));
        main.findViewById(R.id.remote_control_ll).performClick();
        Activity patients = Screens.next(main, 5000);
        assertTrue(String.valueOf(patients), patients instanceof RemoteControlPatientListActivity);
        RecyclerView list = patients.findViewById(R.id.mRemoteControlRecordRv);
        // The fixture has one patient, so the list must settle at one row before row 0 is read and
        // clicked.
        assertTrue(Screens.waitFor(() -> list.getChildCount() == 1, 10000));
        assertEquals("赵强", ((TextView) list.getChildAt(0).findViewById(R.id.mPatientName_tv)).getText().toString());
        Screens.shot(patients, "remote-patients");
        list.getChildAt(0).findViewById(R.id.mContent_cl).performClick();

        Activity records = Screens.next(patients, 5000);
        assertTrue(String.valueOf(records), records instanceof TeleproListActivity);
        RecyclerView rows = records.findViewById(R.id.mTelepro_rv);
        // This patient has a single record in the fixture, whose current group label is checked
        // before opening its detail.
        assertTrue(Screens.waitFor(() -> rows.getChildCount() == 1, 10000));
        assertEquals("A组", ((TextView) rows.getChildAt(0).findViewById(R.id.currentGroupName_tv)).getText().toString());
        Screens.shot(records, "remote-records");
        rows.getChildAt(0).findViewById(R.id.contentCl).performClick();

        Activity detail = Screens.next(records, 5000);
        assertTrue(String.valueOf(detail), detail instanceof ProgramControlRecordDetailActivity);
        ViewGroup pulser = detail.findViewById(R.id.pulser_detail);
        // The detail fills in later, so the test waits for one expected value in the pulser
        // section; the voltage can then be checked without waiting.
        assertTrue(Screens.waitFor(() -> Screens.byText(pulser, "G101") != null, 10000));
        assertNotNull(Screens.byText(pulser, "2.5V"));
        Screens.shot(detail, "remote-record-detail");
    }

    /** Load more asks after the last record's date and gets the older ones only. */
    @Test
    public void recordsLoadMoreFromTheCursor() throws Exception {
        Activity main = Doctor.login("ws1-telepro-pages.json");
        assertTrue(Screens.waitFor(() -> Tabs.view(main, WorkspaceFragment.class) != null
                && "1".equals(((TextView) main.findViewById(R.id.mRemoteControlCountTv)).getText().toString()), 10000));
        main.findViewById(R.id.remote_control_ll).performClick();
        Activity patients = Screens.next(main, 5000);
        RecyclerView list = patients.findViewById(R.id.mRemoteControlRecordRv);
        assertTrue(Screens.waitFor(() -> list.getChildCount() == 1, 10000));
        list.getChildAt(0).findViewById(R.id.mContent_cl).performClick();
        Activity records = Screens.next(patients, 5000);
        RecyclerView rows = records.findViewById(R.id.mTelepro_rv);
        // The adapter count is waited on instead of the child count, because only rows on screen
        // are attached as children and the first page holds ten items.
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 10, 10000));
        // Scrolling to item 9, the last of the first page, and idling lets the list settle at its
        // bottom before the drag.
        rows.scrollToPosition(9);
        Screens.idle();
        View pull = records.findViewById(R.id.myRefreshSl);
        // The three synthetic events share one down time t and move from y=400 to 250 to 100 over
        // 100 ms, an upward drag of 300 pixels across the refresh layout.
        long t = android.os.SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        // The follow-up request must carry "createdate"; after it, the list grows from 10 to 11
        // items.
        assertTrue(Screens.waitFor(() -> Backend.lastRequest("pinsmed3/getTeleproList").has("createdate"), 10000));
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 11, 10000));
        rows.scrollToPosition(10);
        // Position 10 is the appended record. Scrolling to it attaches its row so its group label
        // can be found by text.
        assertTrue(Screens.waitFor(() -> Screens.byText(rows, "第1组") != null, 5000));
        Screens.shot(records, "telepro-more");
    }
}
