/*
 * Robolectric tests for a patient's visit records: listing, viewing, adding, editing, archiving
 * and deleting, checked on the screens and in the stub store's treatment table. history opens the
 * first patient's inquiry tab and history list and waits for its two seeded rows, and detail opens
 * one row's detail screen. addVisit logs in on another seed and adds a visit with the default
 * types, returning the patient detail screen so the list can be reopened. Row 0 is record 52 and
 * row 1 is record 51, as the edit, archive and delete assertions show.
 */
package com.torvitor.pinsdoctor.component.patient.treatment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Ui;
import com.torvitor.pinsdoctor.component.patient.Patients;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A patient's visit records, adding, editing, deleting and archiving one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class TreatmentRecordTest {
    @Before
    public void login() {
        Patients.login("pat-treatment.json");
    }

    private static Activity history() throws Exception {
        Activity pd = Patients.openPatient(0);
        pd.findViewById(R.id.mInquiryTab).performClick();
        Activity history = Patients.open(pd, R.id.tv_InquiryHistory);
        assertTrue(history instanceof TreatmentHistoryActivity);
        RecyclerView rv = history.findViewById(R.id.recyclerview);
        // Waits for the two seeded visits before any row is clicked, because unbound rows have no
        // view.
        assertTrue(Screens.waitFor(() -> rv.getAdapter().getItemCount() == 2, 5000));
        return history;
    }

    /**
     * Clicks the given row and fails unless a TreatmentDetailActivity was started.
     */
    private static Activity detail(Activity history, int row) throws Exception {
        Patients.row(history.findViewById(R.id.recyclerview), row).performClick();
        Activity detail = Screens.next(history, 3000);
        assertTrue(detail instanceof TreatmentDetailActivity);
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the first entry of the wheel a row opens. */
    private static void pickFirst(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        Dialog d = Patients.dialog();
        Patients.withText(d.getWindow().getDecorView(), "确定").performClick();
    }

    /** Logs in on the seed and adds a visit (the first types, this 主诉) for the first patient; answers its patient screen. */
    private static Activity addVisit(String seed, String zhusu) throws Exception {
        // Logs in on the given seed, replacing the @Before login.
        Patients.login(seed);
        Activity pd = Patients.openPatient(0);
        pd.findViewById(R.id.mInquiryTab).performClick();
        Activity history = Patients.open(pd, R.id.tv_InquiryHistory);
        history.findViewById(R.id.add_treatment).performClick();
        Activity add = Screens.next(history, 3000);
        pickFirst(add, R.id.mTypeOneRl);
        pickFirst(add, R.id.mTypeTwoRl);
        ((EditText) add.findViewById(R.id.mContentTv)).setText(zhusu);
        add.findViewById(R.id.mSaveTv).performClick();
        // Waits for the add screen to finish so the save is done before the caller reopens the
        // list.
        assertTrue(Screens.waitFor(add::isFinishing, 5000));
        return pd;
    }

    @Test
    public void viewVisitRecordsAndOne() throws Exception {
        Activity history = history();
        View first = Patients.row(history.findViewById(R.id.recyclerview), 0);
        assertEquals("震颤减轻", ((TextView) first.findViewById(R.id.mInfoContent)).getText().toString());
        assertEquals("病情变化：", ((TextView) first.findViewById(R.id.mTypeTitle)).getText().toString());
        Screens.shot(history, "patient-visits");
        Activity detail = detail(history, 1);
        assertEquals("右手抖动两年", text(detail, R.id.mContentTv));
        assertEquals("主诉", text(detail, R.id.mContentTitle));
        // The detail joins the two type names with a single space.
        assertEquals("门诊治疗 首诊", text(detail, R.id.mTypeTv));
        Screens.shot(detail, "patient-visit");
    }

    @Test
    public void addAVisitRecord() throws Exception {
        Activity history = history();
        history.findViewById(R.id.add_treatment).performClick();
        Activity add = Screens.next(history, 3000);
        assertTrue(add instanceof TreatmentAddActivity);
        // Saving an empty form only shows a toast asking for type one. The count later reaching
        // three shows that this attempt stored nothing.
        add.findViewById(R.id.mSaveTv).performClick();
        assertEquals("请输入就诊类型1", ShadowToast.getTextOfLatestToast());
        pickFirst(add, R.id.mTypeOneRl);
        pickFirst(add, R.id.mTypeTwoRl);
        assertEquals("门诊治疗", text(add, R.id.mTypeTv));
        assertEquals("首诊", text(add, R.id.mTypeTv2));
        ((EditText) add.findViewById(R.id.mContentTv)).setText("走路拖步");
        ((EditText) add.findViewById(R.id.mYizhuTv)).setText("加强康复训练");
        Screens.shot(add, "patient-add");
        add.findViewById(R.id.mSaveTv).performClick();
        // Three rows means the two seeded visits plus exactly one new one. Index 2 holds the new
        // visit, stored for user 11.
        assertTrue(Screens.waitFor(() -> Backend.store().all("treatment").size() == 3, 5000));
        JsonObject rec = Backend.store().all("treatment").get(2);
        assertEquals(11, rec.get("user_id").getAsInt());
        assertEquals("首诊", rec.get("trmtchief_type2").getAsString());
        assertEquals("加强康复训练", rec.get("trmtchief_yizhu").getAsString());
        assertTrue(Screens.waitFor(add::isFinishing, 5000));
    }

    /** A new visit record is listed under the patient's and the doctor's names. */
    @Test
    public void aNewVisitRecordShowsPatientAndDoctor() throws Exception {
        Activity pd = addVisit("pat-visit.json", "步态不稳");
        Activity again = Patients.open(pd, R.id.tv_InquiryHistory);
        RecyclerView rv = again.findViewById(R.id.recyclerview);
        // One row after adding means the pat-visit seed held no visits for this patient.
        assertTrue(Screens.waitFor(() -> rv.getAdapter().getItemCount() == 1, 5000));
        View row = Patients.row(rv, 0);
        assertEquals("孙患者", ((TextView) row.findViewById(R.id.mContent)).getText().toString());
        assertEquals("李医生", ((TextView) row.findViewById(R.id.mDoctorContent)).getText().toString());
        Screens.shot(again, "new-visit");
    }

    /** A visit added for one patient is not listed under another. */
    @Test
    public void aNewVisitListsOnlyUnderItsPatient() throws Exception {
        addVisit("pat-visit-pair.json", "夜间翻身困难");
        Activity other = Patients.openPatient(1);
        other.findViewById(R.id.mInquiryTab).performClick();
        Activity otherHistory = Patients.open(other, R.id.tv_InquiryHistory);
        RecyclerView rv = otherHistory.findViewById(R.id.recyclerview);
        // Waits for the other patient's own visit to show, so the count of one below is not read
        // from a list still loading.
        assertTrue(Screens.waitFor(() -> Ui.has(rv, "起步困难"), 5000));
        Screens.idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        // The visit added for the first patient must not appear in this list.
        assertTrue(!Ui.has(rv, "夜间翻身困难"));
        Screens.shot(otherHistory, "other-patient-visits");
    }

    @Test
    public void editAVisitRecord() throws Exception {
        Activity detail = detail(history(), 0);
        detail.findViewById(R.id.mEditTv).performClick();
        Activity edit = Screens.next(detail, 3000);
        assertTrue(edit instanceof TreatmentEditActivity);
        EditText content = edit.findViewById(R.id.mContentTv);
        assertEquals("震颤减轻", content.getText().toString());
        content.setText("震颤明显减轻");
        Screens.shot(edit, "patient-visit-edit");
        edit.findViewById(R.id.mSaveTv).performClick();
        // Row 0 is record 52; the new complaint must reach its trmtchief_zhusu field.
        assertTrue(Screens.waitFor(() -> "震颤明显减轻".equals(Patients.record("treatment", 52).get("trmtchief_zhusu").getAsString()), 5000));
        assertTrue(Screens.waitFor(edit::isFinishing, 5000));
        assertTrue(Screens.waitFor(() -> "震颤明显减轻".equals(text(detail, R.id.mContentTv)), 5000));
        // Editing changes the row in place: the store still has two visits.
        assertEquals(2, Backend.store().all("treatment").size());
    }

    @Test
    public void archiveThenDeleteVisitRecords() throws Exception {
        Activity history = history();
        Activity detail = detail(history, 0);
        detail.findViewById(R.id.mDocumentTv).performClick();
        Patients.dialog().findViewById(R.id.btn_ok).performClick();
        // Archiving adds an archived field to record 52. The detail then hides its bottom bar and
        // shows the archived icon.
        assertTrue(Screens.waitFor(() -> Patients.record("treatment", 52).has("archived"), 5000));
        assertTrue(Screens.waitFor(() -> detail.findViewById(R.id.mBottomCl).getVisibility() == View.GONE, 3000));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.archivedIv).getVisibility());
        Screens.shot(detail, "patient-archived");

        // Row 1 is record 51; confirming the delete removes it from the store and closes its
        // detail screen.
        Activity other = detail(history, 1);
        other.findViewById(R.id.mDeleteTv).performClick();
        Dialog d = Patients.dialog();
        Screens.shot(d.getWindow().getDecorView(), "patient-visit-delete");
        d.findViewById(R.id.btn_ok).performClick();
        assertTrue(Screens.waitFor(() -> Patients.record("treatment", 51) == null, 5000));
        assertTrue(Screens.waitFor(other::isFinishing, 3000));
    }
}
