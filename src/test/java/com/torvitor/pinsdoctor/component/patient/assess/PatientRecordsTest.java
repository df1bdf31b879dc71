/*
 * Opens the first patient on the patients tab, seeded from pat-records.json, and follows two
 * entries of the patient hub: the self-assessment scales and the remote-programming reports. After
 * each screen loads, it checks row counts, a score text and report details. It also checks that
 * the scales list comes back with the same count after a rotation. The qualifiers fix the screen
 * at 360 by 760 dp.
 */
package com.torvitor.pinsdoctor.component.patient.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.patient.Patients;
import com.torvitor.pinsdoctor.component.patient.remotectrl.RemotectrlRecordDetailActivity;
import com.torvitor.pinsdoctor.component.patient.remotectrl.RemotectrlRecordListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A patient's self-assessment results and remote-programming reports. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class PatientRecordsTest {
    @Before
    public void login() {
        // Each test starts a fresh backend and login from the same seed.
        Patients.login("pat-records.json");
    }

    @Test
    public void selfAssessmentResultsByScale() throws Exception {
        // Patients.open keeps clicking the assess entry until its late-bound listener starts a
        // screen.
        Activity tabs = Patients.open(Patients.openPatient(0), R.id.patient_assess);
        assertTrue(tabs instanceof AssesPersonRecordTabActivity);
        assertEquals(11, ((AssesPersonRecordTabActivity) tabs).getDatabase_id());
        RecyclerView rv = tabs.findViewById(R.id.mPersonRecordRv);
        assertTrue(Screens.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4, 5000));
        Screens.shot(tabs, "patient-scales");
        Patients.row(rv, 1).performClick();
        Activity results = Screens.next(tabs, 3000);
        assertTrue(results instanceof AssesPatientResultListActivity);
        // The results screen must receive patient 11 through the database_id extra. The default of
        // 0 makes a missing extra fail the check.
        assertEquals(11, results.getIntent().getIntExtra("database_id", 0));
        RecyclerView list = results.findViewById(R.id.mAssessResultRv);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        // Patients.row scrolls the first result into view before its score text is read.
        assertEquals("总分132分", ((TextView) Patients.row(list, 0).findViewById(R.id.mScoreTv)).getText().toString());
        Screens.shot(results, "patient-results");
    }

    /** A rotation re-creates the list for the same patient. */
    @Test
    public void selfAssessmentListSurvivesARotation() throws Exception {
        Activity tabs = Patients.open(Patients.openPatient(0), R.id.patient_assess);
        assertTrue(Screens.waitFor(() -> ((RecyclerView) tabs.findViewById(R.id.mPersonRecordRv)).getAdapter() != null, 5000));
        // The list on the recreated activity is waited on afresh, and its adapter must again hold
        // all four scales.
        Activity again = Screens.recreate(tabs);
        RecyclerView rv = again.findViewById(R.id.mPersonRecordRv);
        assertTrue(Screens.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4, 5000));
    }

    @Test
    public void remoteProgrammingReports() throws Exception {
        Activity list = Patients.open(Patients.openPatient(0), R.id.patient_remotectrl);
        assertTrue(list instanceof RemotectrlRecordListActivity);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        assertTrue(Screens.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1, 5000));
        assertEquals("右侧肢体僵硬", ((TextView) Patients.row(rv, 0).findViewById(R.id.zhusu)).getText().toString());
        Screens.shot(list, "patient-reports");
        // The row is looked up again, scrolled to and laid out, before the click that opens its
        // detail.
        Patients.row(rv, 0).performClick();
        Activity report = Screens.next(list, 3000);
        assertTrue(report instanceof RemotectrlRecordDetailActivity);
        // The medicines list uses an id from the shared library's resources, not the app's.
        RecyclerView meds = report.findViewById(com.torvitor.lifecommon.R.id.recycler_view);
        assertTrue(Screens.waitFor(() -> meds.getAdapter().getItemCount() == 1, 5000));
        View params = report.findViewById(R.id.param_info);
        // The parameter section becomes visible only after loading, so it is polled. The pulser
        // detail must then have at least one child view.
        assertTrue(Screens.waitFor(() -> params.getVisibility() == View.VISIBLE, 5000));
        assertTrue(((ViewGroup) report.findViewById(R.id.pulser_detail)).getChildCount() > 0);
        Screens.shot(report, "patient-report");
    }
}
