/*
 * Tests referrals under Robolectric: sending a patient to another doctor with chosen visits, the
 * guard against a repeated pending referral, accepting and refusing incoming applications, and the
 * referral history in both directions. The flow runs from the referral doctor list to the
 * selection screen (through selectionScreen or inline), and then to the confirm dialog. Each
 * result is checked in the stub backend's applicant table and on screen. Helpers wait for each
 * list to load: loaded checks the doctor list's data, and list finds a history page's fragment by
 * status once it holds entries.
 */
package com.torvitor.pinsdoctor.component.patient.reform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.home.DoctorFragment;
import com.torvitor.pinsdoctor.component.home.MainActivity;
import com.torvitor.pinsdoctor.component.patient.MyPatientDetailActivity;
import com.torvitor.pinsdoctor.component.patient.MyPatientListFragment;
import com.torvitor.pinsdoctor.component.patient.Patients;
import com.torvitor.pinsdoctor.component.patient.refer.ReferToListActivity;
import com.torvitor.pinsdoctor.component.patient.screen.ScreenImageListActivity;
import com.torvitor.pinsdoctor.component.patient.screen.ScreenMainActivity;
import com.torvitor.pinsdoctor.component.patient.treatment.PatientTreatmentListActivity;
import com.torvitor.pinsdoctor.component.patient.treatment.TreatmentHistoryActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Referring a patient out, incoming referral applications, referral history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class ReferralTest {
    /**
     * Each test starts on the referral seed. aSentReferralShowsInTheHistory logs in again on its
     * own seed.
     */
    @Before
    public void login() {
        Patients.login("pat-refer.json");
    }

    /**
     * Reads a TextView's text as a String.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void referAPatientWithChosenVisits() throws Exception {
        // Opens the first patient's referral entry. The next screen lists one doctor once it has
        // loaded.
        Activity refer = Patients.open(Patients.openPatient(0), R.id.mReformLy);
        assertTrue(refer instanceof ReferToListActivity);
        RecyclerView doctors = refer.findViewById(R.id.mReferRv);
        assertTrue(Screens.waitFor(() -> loaded(doctors), 5000));
        // A doctor must be chosen before mReferTv goes on to the selection screen.
        Patients.row(doctors, 0).performClick();
        Screens.shot(refer, "patient-doctors");
        refer.findViewById(R.id.mReferTv).performClick();
        Activity select = Screens.next(refer, 5000);
        assertTrue(select instanceof PatientTreatmentListActivity);
        View visits = select.findViewById(R.id.tv_inquiry_history);
        // the record is loaded (and, as Screens.waitFor lets the screen's requests end, everything selected after the
        // scales' answer) before the visits entry is used
        assertTrue(Screens.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(select, "bean") != null, 5000));
        Screens.shot(select, "patient-select");

        // The visit history lists two visits. The first is clicked to choose it, and the history
        // screen is then finished to return to the selection screen.
        visits.performClick();
        Activity history = Screens.next(select, 3000);
        assertTrue(history instanceof TreatmentHistoryActivity);
        RecyclerView rows = history.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        Patients.row(rows, 0).performClick();
        Screens.shot(history, "patient-select-visits");
        history.finish();

        // The refer button asks for confirmation, and the dialog names both the patient and the
        // doctor.
        select.findViewById(R.id.ll_refer).performClick();
        Dialog d = Patients.dialog();
        assertTrue(((TextView) d.findViewById(R.id.content)).getText().toString().startsWith("确认将王患者转诊给李医生医生吗"));
        d.findViewById(R.id.btn_ok).performClick();
        // The seed holds three applications, so the sent one is the fourth. It goes to doctor 102
        // for patient P011 with one chosen visit.
        assertTrue(Screens.waitFor(() -> Backend.store().all("applicant").size() == 4, 5000));
        JsonObject sent = Backend.store().all("applicant").get(3);
        assertEquals("102", sent.get("to_doctor_id").getAsString());
        assertEquals("P011", sent.get("patient_id").getAsString());
        assertEquals(1, sent.getAsJsonArray("trmtchief_ids").size());
        assertTrue(Screens.waitFor(select::isFinishing, 5000));
        // The selection screen finishes with result code 102. Robolectric does not pass results on
        // its own, so the test delivers that result to the doctor list, which then shows the sent
        // dialog.
        assertEquals(102, shadowOf(select).getResultCode());
        shadowOf(refer).receiveResult(shadowOf(refer).getNextStartedActivityForResult().intent, 102, shadowOf(select).getResultIntent());
        Dialog done = Patients.dialog();
        assertEquals("已将王患者转诊给李医生医生。您可在【我的】-【转诊历史】中查看接收进度。",
                ((TextView) done.findViewById(R.id.content)).getText().toString());
    }

    /** In the referral's screening step, 查看全部 opens the pictures without asking for a patient. */
    @Test
    public void referScreeningOpensAllPictures() throws Exception {
        // Seeds an operation record (81) and three images linked to it by operation_id, so the
        // screening step has pictures for 查看全部 to open.
        Backend.store().add("operationrecord", JsonParser.parseString("{'id':81,'database_id':11,'module':104,'from_doctor_id':0}").getAsJsonObject());
        for (int i = 0; i < 3; i++) Backend.store().add("image", JsonParser.parseString("{'operation_id':81,'resource_type':101,'resource_name':'CT" + i
                + "','resource_date':1700000000000,'resource_path':'https://pins-app-resources.oss.example/PreoperativeScreening/" + i + ".jpg'}").getAsJsonObject());
        Activity select = selectionScreen();
        View screening = select.findViewById(R.id.tv_befor_oprate);
        // The screening entry shows only once the selection screen has loaded, so the test waits
        // before clicking it.
        assertTrue(Screens.waitFor(() -> screening.getVisibility() == View.VISIBLE, 5000));
        screening.performClick();
        Activity screen = Screens.next(select, 3000);
        assertTrue(String.valueOf(screen), screen instanceof ScreenMainActivity);
        View all = screen.findViewById(R.id.mCheckPictureRl);
        // Waits until the check-all view is actually on screen, not just inflated, before clicking
        // it.
        assertTrue(Screens.waitFor(all::isShown, 3000));
        all.performClick();
        Activity pictures = Screens.next(screen, 3000);
        assertTrue(String.valueOf(pictures), pictures instanceof ScreenImageListActivity);
    }

    /** The selection screen of a referral of the first patient to the one doctor listed. */
    private static Activity selectionScreen() throws Exception {
        Activity refer = Patients.open(Patients.openPatient(0), R.id.mReformLy);
        RecyclerView doctors = refer.findViewById(R.id.mReferRv);
        assertTrue(Screens.waitFor(() -> loaded(doctors), 5000));
        Patients.row(doctors, 0).performClick();
        refer.findViewById(R.id.mReferTv).performClick();
        return Screens.next(refer, 5000);
    }

    /** The doctor list holds its one doctor (before the answer, the adapter's one row is its empty view). */
    private static boolean loaded(RecyclerView doctors) {
        // Counts the adapter's data list rather than getItemCount, so that before the answer
        // arrives the single empty-view row does not count as a loaded doctor.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) doctors.getAdapter()).getData().size() == 1;
    }

    @Test
    public void aPendingReferralCannotBeRepeated() throws Exception {
        // Seeds a state-0 application from doctor 101 to doctor 102 for the same patient, P011.
        JsonObject pending = new JsonObject();
        pending.addProperty("patient_id", "P011");
        pending.addProperty("to_doctor_id", "102");
        pending.addProperty("from_doctor_id", 101);
        pending.addProperty("state", 0);
        Backend.store().add("applicant", pending);
        Activity refer = Patients.open(Patients.openPatient(0), R.id.mReformLy);
        RecyclerView doctors = refer.findViewById(R.id.mReferRv);
        assertTrue(Screens.waitFor(() -> loaded(doctors), 5000));
        // Clicking refer before choosing a doctor only shows the 请选择转诊医生 prompt. The prompt is
        // dismissed before the doctor is chosen.
        refer.findViewById(R.id.mReferTv).performClick();
        assertEquals("请选择转诊医生", ((TextView) Patients.dialog().findViewById(R.id.content)).getText().toString());
        Patients.dialog().dismiss();
        Patients.row(doctors, 0).performClick();
        refer.findViewById(R.id.mReferTv).performClick();
        // Re-reads the latest dialog on each poll, because the warning appears in a new dialog
        // after a check. The text must begin with the already-referred, waiting wording.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString().startsWith("该患者已被转诊给李医生医生，正在等待"), 15000));
        // No screen was started, so the pending referral blocked the selection step.
        assertNull(shadowOf(refer).getNextStartedActivity());
    }

    @Test
    public void acceptAndRefuseIncomingReferrals() throws Exception {
        // The incoming-applications entry on the patients tab shows only after its load, so the
        // test waits for it.
        MyPatientListFragment tab = Patients.patientsTab();
        View entry = tab.getView().findViewById(R.id.mReferRv);
        assertTrue(Screens.waitFor(() -> entry.getVisibility() == View.VISIBLE, 5000));
        entry.performClick();
        Activity grants = Screens.next(tab.getActivity(), 3000);
        assertTrue(grants instanceof ReferGrantListActivity);
        RecyclerView rv = grants.findViewById(R.id.mReferRv);
        assertTrue(Screens.waitFor(() -> rv.getAdapter().getItemCount() == 2, 5000));
        Screens.shot(grants, "patient-applications");

        // Refusing the second application sets record 63 to state 2 and removes it from the list,
        // leaving one row.
        Patients.row(rv, 1).findViewById(R.id.mRefuseImg).performClick();
        Patients.dialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(Screens.waitFor(() -> Patients.record("applicant", 63).get("state").getAsInt() == 2
                && rv.getAdapter().getItemCount() == 1, 5000));

        // The remaining application's record entry opens the patient's treatment record.
        Patients.row(rv, 0).findViewById(R.id.mTreatmentCl).performClick();
        Activity record = Screens.next(grants, 3000);
        assertTrue(record instanceof PatientTreatmentListActivity);
        Screens.shot(record, "patient-application-record");

        // Accepting sets record 61 to state 1. Confirming the done dialog then opens that
        // patient's detail, which shows 孙患者.
        Patients.row(rv, 0).findViewById(R.id.mGrantImg).performClick();
        Patients.dialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(Screens.waitFor(() -> Patients.record("applicant", 61).get("state").getAsInt() == 1, 5000));
        Dialog done = Patients.dialog();
        Screens.shot(done.getWindow().getDecorView(), "patient-accepted");
        done.findViewById(R.id.btn_ok).performClick();
        Activity pd = Screens.next(grants, 3000);
        assertTrue(pd instanceof MyPatientDetailActivity);
        TextView name = pd.findViewById(R.id.mPatientNameTv);
        assertTrue(Screens.waitFor(() -> "孙患者".equals(name.getText().toString()), 5000));
    }

    @Test
    public void referralHistoryInAndOut() throws Exception {
        // Starts the home screen and moves its pager to page 2, the page that holds the doctor
        // fragment.
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Lets pending work run, so the doctor fragment's view exists before it is searched.
        Screens.idle();
        Tabs.view(main, DoctorFragment.class).findViewById(R.id.reform_service).performClick();
        Activity history = Screens.next(main, 3000);
        assertTrue(history instanceof ReformHistoryTabActivity);
        // Page 0 holds incoming referrals, listed by patient. Page 1 holds outgoing referrals,
        // listed by the receiving doctor.
        ReformHistoryListFragment in = list(history, 0);
        assertEquals("孙患者", in.getDateList().get(0).getPatient_name());
        Screens.shot(history, "patient-history-in");
        ((ViewPager2) history.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        ReformHistoryListFragment out = list(history, 1);
        assertEquals("李医生", out.getDateList().get(0).getTo_doctor_name());
        Screens.shot(history, "patient-history-out");

        // A record opened from the history is read-only: the refer button is gone, and so is the
        // add-treatment button in its visit list.
        Patients.row(out.getView().findViewById(R.id.recycleChange), 0).findViewById(R.id.mTreatmentCl).performClick();
        Activity record = Screens.next(history, 3000);
        assertTrue(record instanceof PatientTreatmentListActivity);
        View visits = record.findViewById(R.id.tv_inquiry_history);
        assertTrue(Screens.waitFor(() -> visits.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, record.findViewById(R.id.ll_refer).getVisibility());
        Screens.shot(record, "patient-history-record");
        visits.performClick();
        Activity visitList = Screens.next(record, 3000);
        RecyclerView rows = visitList.findViewById(R.id.recyclerview);
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 1, 5000));
        assertEquals(View.GONE, visitList.findViewById(R.id.add_treatment).getVisibility());
    }

    /** A referral just sent shows in the mine tab's history, and its record is the patient referred. */
    @Test
    public void aSentReferralShowsInTheHistory() throws Exception {
        // Uses a seed whose history is filled only by the referral this test sends.
        Patients.login("refer-history.json");
        Activity select = selectionScreen();
        // Waits for the selection screen's record to load before referring, as the first test
        // does.
        assertTrue(Screens.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(select, "bean") != null, 5000));
        select.findViewById(R.id.ll_refer).performClick();
        Patients.dialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(Screens.waitFor(select::isFinishing, 5000));

        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Here the history is reached through the mine tab, not by moving the pager.
        Tabs.mine(main).findViewById(R.id.reform_service).performClick();
        Activity history = Screens.next(main, 3000);
        ((ViewPager2) history.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        View row = Patients.row(list(history, 1).getView().findViewById(R.id.recycleChange), 0);
        // The row's name text puts two spaces between the patient's name and sex.
        assertTrue(((TextView) row.findViewById(R.id.name)).getText().toString().startsWith("王患者  男"));
        assertEquals("转诊给李医生医生", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals("待处理", ((TextView) row.findViewById(R.id.status_name)).getText().toString());
        Screens.shot(history, "referral-history");
        row.findViewById(R.id.mTreatmentCl).performClick();
        Activity record = Screens.next(history, 3000);
        TextView name = record.findViewById(R.id.patient_name);
        assertTrue(Screens.waitFor(() -> "王患者".equals(name.getText().toString()), 5000));
    }

    /**
     * Polls the fragments until one with the given status holds entries. If several match, the
     * last one found is kept.
     */
    private static ReformHistoryListFragment list(Activity a, int status) throws Exception {
        ReformHistoryListFragment[] f = new ReformHistoryListFragment[1];
        assertTrue(Screens.waitFor(() -> {
            for (Fragment x : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
                if (x instanceof ReformHistoryListFragment && ((ReformHistoryListFragment) x).getStatus_data() == status
                        && !((ReformHistoryListFragment) x).getDateList().isEmpty()) f[0] = (ReformHistoryListFragment) x;
            return f[0] != null;
        }, 5000));
        return f[0];
    }
}
