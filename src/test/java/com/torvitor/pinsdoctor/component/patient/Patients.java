/*
 * Builds the shared steps of the patient UI tests on Robolectric. login starts the stubbed backend
 * from a JSON seed file and saves the credentials and the first seeded doctor, so it must run
 * before any screen opens. patientsTab, openPatient and open chain from the main screen to the
 * patient hub and onward, and each waits with a timeout for asynchronous data before it returns.
 * The other helpers look up backend rows, the latest popup or dialog, views by exact text, and
 * list rows.
 */
package com.torvitor.pinsdoctor.component.patient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.netease.nimlib.NimStore;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.home.MainActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.stubs.backend.Backend;
import com.torvitor.utils.JsonTools;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helper for the patient tests: the seeded doctor logged in, the patients tab, the patient hub, popups and dialogs. */
public final class Patients {
    private Patients() {
    }

    /**
     * Call this before starting any screen, because the screens read the seeded backend and these
     * saved props. The chat store is reset after the backend starts and before the props are
     * written.
     */
    public static void login(String seed) {
        Backend.start("src/test/resources/seed/" + seed);
        NimStore.reset();
        SpTools.saveProp("KEY_LOGIN_NAME", "zhangys");
        SpTools.saveProp("KEY_PASSWORD", "pass1234");
        SpTools.saveProp("KEY_AUTHORIZATION", "PINS-test");
        SpTools.saveProp("KEY_USER_ID", 101);
        SpTools.saveProp("KAY_LEVEL_ID", 1);
        // The doctor detail comes from the first row of the seeded doctor table, so each seed
        // needs at least one doctor. If the table is empty, get(0) throws.
        SysUtils.putUserDetail(JsonTools.getGson().fromJson(Backend.store().all("doctor").get(0), DoctorDetail.class));
    }

    public static MyPatientListFragment patientsTab() throws Exception {
        // Page 1 of the view pager is the patients tab. The looper is then idled so the fragment
        // can attach and start loading.
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        Screens.idle();
        // The tab is found by type among the attached fragments, not by position. The first match
        // is returned once its adapter holds at least one patient, and the assertion fails if that
        // takes more than five seconds.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof MyPatientListFragment) {
                MyPatientListFragment tab = (MyPatientListFragment) f;
                assertTrue(Screens.waitFor(() -> tab.myPatientAdapter.getData().size() > 0, 5000));
                return tab;
            }
        // Reached only when no attached fragment is a MyPatientListFragment.
        throw new AssertionError("no patients tab");
    }

    /** The hub of the tab's row, once its detail has loaded. */
    public static Activity openPatient(int row) throws Exception {
        MyPatientListFragment tab = patientsTab();
        RecyclerView rv = tab.getView().findViewById(R.id.mMyPatientRv);
        // The row must already be laid out. If it is not, findViewHolderForAdapterPosition returns
        // null and the click throws. Use row() below for rows that may be off screen.
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Follows the screen the click started, then waits for the name field to fill, which marks
        // the patient detail as loaded.
        Activity pd = Screens.next(tab.getActivity(), 3000);
        TextView name = pd.findViewById(R.id.mPatientNameTv);
        assertTrue(Screens.waitFor(() -> name.getText().length() > 0, 5000));
        return pd;
    }

    /** Clicks a view until its (late bound) listener starts a screen, and follows it. */
    public static Activity open(Activity from, int id) throws Exception {
        // Each poll clicks again because the listener may only be bound after data arrives. A
        // click before that starts nothing, so polling stops at the first click that is handled
        // and queues a started activity.
        assertTrue(Screens.waitFor(() -> from.findViewById(id).performClick() && shadowOf(from).peekNextStartedActivity() != null, 5000));
        return Screens.next(from, 1000);
    }

    public static JsonObject record(String table, long id) {
        // Linear scan of the seeded table by numeric id. Returns null when no row matches.
        for (JsonObject o : Backend.store().all(table)) if (o.get("id").getAsLong() == id) return o;
        return null;
    }

    public static PopupWindow popup() {
        // Returns the latest popup window recorded for the application. Nothing here checks that
        // it is still showing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static Dialog dialog() throws Exception {
        // a confirm dialog (not the request's progress indicator), given time on a loaded machine
        assertTrue(Screens.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Needs a showing dialog that holds either the btn_ok view or a TextView reading
            // exactly 确定 (confirm). A request's progress dialog matches neither, so it does not
            // end the wait.
            return d != null && d.isShowing() && (d.findViewById(R.id.btn_ok) != null || withText(d.getWindow().getDecorView(), "确定") != null);
        }, 15000));
        // Reads the latest dialog again, so a dialog shown after the wait ended would be the one
        // returned.
        return ShadowDialog.getLatestDialog();
    }

    /** The first view under g showing exactly this text. */
    public static View withText(View g, String text) {
        // Searches depth-first in child order and matches the whole text exactly. Hidden views are
        // matched too, unlike Assess.text.
        if (g instanceof TextView && text.equals(((TextView) g).getText().toString())) return g;
        if (g instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) g).getChildCount(); i++) {
                View v = withText(((ViewGroup) g).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** The item view of a list row, scrolled to and laid out. */
    public static View row(RecyclerView rv, int position) throws Exception {
        // Scrolling first gets an off-screen row bound. The wait then lets layout run until its
        // holder exists, for up to three seconds.
        rv.scrollToPosition(position);
        assertTrue(Screens.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null, 3000));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
