/*
 * Drives the scale assessment flow end to end against the backend seeded from assess-main.json.
 * The main test opens the scale tabs from patient 11's detail screen, fills in the info form with
 * a chosen medicine and medication state, answers two questions and submits. It then checks both
 * the saved scaleresult row and the score on screen. Other tests open a stored result directly,
 * list the doctor-entered results by scale, re-create the tabs after a rotation, and open the
 * answer history. Each test starts from a fresh login, and most reach the tabs through scaleTabs.
 */
package com.torvitor.pinsdoctor.component.patient.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.view.AssesQuestionView;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Assessing a patient with a scale from PD and reading the results. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssessScaleTest {
    /**
     * Runs before each test, so every test starts on a newly started backend from the same seed.
     */
    @Before
    public void login() {
        Assess.login("assess-main.json");
    }

    private static void tap(RecyclerView rv, int position) {
        // The holder must already be laid out. The idle afterwards lets the click's posted work,
        // and any screen it starts, run.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle();
    }

    private static Activity scaleTabs() throws Exception {
        // Database id 11 is the patient whose saved result is later checked as patient_id P011.
        Activity pd = Assess.pd("11");
        pd.findViewById(R.id.tv_asses).performClick();
        Activity tabs = Screens.next(pd, 5000);
        assertTrue(tabs instanceof AssessSelectTabActivity);
        return tabs;
    }

    @Test
    public void assessAPatientWithAScaleFromPD() throws Exception {
        Activity tabs = scaleTabs();
        // Waits until the select fragment is attached and its adapter holds both seeded scales.
        // The first one must be the tremor scale.
        assertTrue(Screens.waitFor(() -> Assess.fragment(tabs, AssesSelectFragment.class) != null
                && Assess.fragment(tabs, AssesSelectFragment.class).mListAdapter.getData().size() == 2, 8000));
        AssesSelectFragment scales = Assess.fragment(tabs, AssesSelectFragment.class);
        assertEquals("震颤评定量表", scales.mListAdapter.getData().get(0).getName());
        Screens.shot(tabs, "assess-scales");
        // Tapping the first scale opens the info-collect form, with the patient already filled in
        // from the detail screen.
        tap(scales.requireView().findViewById(R.id.mAssesNameRv), 0);
        Activity form = Screens.next(tabs, 5000);
        assertTrue(form instanceof AssesInfoCollectActivity);
        Screens.idle();
        Screens.shot(form, "assess-info-collect-intro");
        ((AssesInfoCollectActivity) form).introducePop.dismiss();
        Screens.idle();
        assertEquals("王患者", ((TextView) form.findViewById(R.id.mPersonInfo).findViewById(R.id.mChooseTv)).getText().toString());

        form.findViewById(R.id.mAddMedicine).performClick();
        Activity addMedicine = Screens.next(form, 3000);
        // The medicine is chosen through two nested screens: add-medicine opens the medicine list.
        // Each finished screen's result is passed back by Assess.result to the screen that started
        // it, which is why the order of the two result calls matters.
        addMedicine.findViewById(R.id.medicine_name_et).performClick();
        Activity medicines = Screens.next(addMedicine, 3000);
        assertTrue(medicines instanceof MedicineListActivity);
        RecyclerView list = medicines.findViewById(R.id.recycler_view);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        Screens.shot(medicines, "assess-medicine-list");
        tap(list, 0);
        Assess.result(medicines, addMedicine);
        assertEquals("多巴丝肼片", ((TextView) addMedicine.findViewById(R.id.medicine_name_et)).getText().toString());
        // Picks the dose tag whose visible text is exactly 1, within the number tag layout only.
        Assess.text(addMedicine.findViewById(R.id.number_taglayout), "1").performClick();
        Screens.shot(addMedicine, "assess-add-medicine");
        addMedicine.findViewById(R.id.mSaveBtn).performClick();
        Assess.result(addMedicine, form);

        // Selects the first medication-state option, which is saved below as medication_info. It
        // then opens the time picker and accepts its value through the dialog's confirm text.
        form.findViewById(R.id.mMedicineRadio1).performClick();
        form.findViewById(R.id.mMedicineTime).performClick();
        Screens.idle();
        Assess.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Screens.idle();
        Screens.shot(form, "assess-pd-info-collect");
        form.findViewById(R.id.mStartBtn).performClick();
        Activity answer = Screens.next(form, 3000);
        assertTrue(answer instanceof AssesAnswerQuestionActivity);
        AssesQuestionView view = answer.findViewById(R.id.question_view);
        assertTrue(Screens.waitFor(() -> view.getMQuestionListWithAnswer().size() == 2, 5000));
        // Answers the first question with option 2 and the second with option 1. Each 600 ms pass
        // lets the delayed move to the next question run and lets the fast-click guard lapse, so
        // the next tap is not ignored.
        tap(view.findViewById(R.id.mSingleRv), 2);
        Screens.shot(answer, "assess-question");
        Assess.pass(600);
        tap(view.findViewById(R.id.mSingleRv), 1);
        Assess.pass(600);
        answer.findViewById(R.id.submit).performClick();
        // Submitting shows a confirm dialog right away. Its OK button uses an id from the shared
        // library's resources.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.torvitor.lifecommon.R.id.btn_ok).performClick();
        Activity result = Screens.next(answer, 8000);
        assertTrue(result instanceof AssessResultDetailActivity);

        // Row 51 is the seeded result, so any other row must be the one just saved, and exactly
        // one may exist.
        List<JsonObject> saved = Backend.store().find("scaleresult", o -> o.get("id").getAsInt() != 51);
        assertEquals(1, saved.size());
        assertEquals("P011", saved.get(0).get("patient_id").getAsString());
        // 4.0 is the total expected for these two answers, and the result screen must show the
        // same value as the text 4.
        assertEquals(4.0, saved.get(0).get("score").getAsDouble(), 0.01);
        assertEquals("服药后（开期）", saved.get(0).get("medication_info").getAsString());
        assertTrue(saved.get(0).get("last_medication").getAsString().contains("多巴丝肼片"));
        TextView score = result.findViewById(R.id.all_score);
        assertTrue(Screens.waitFor(() -> "4".equals(score.getText().toString()), 5000));
        Screens.shot(result, "assess-result");
    }

    @Test
    public void viewAnAssessmentResult() throws Exception {
        // Opens seeded result 51 directly with the module and tab extras, skipping the answering
        // flow.
        Activity result = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AssessResultDetailActivity.class)
                .putExtra("module", 223).putExtra("id", 51).putExtra("tabSelect", 1));
        TextView score = result.findViewById(R.id.all_score);
        assertTrue(Screens.waitFor(() -> "4".equals(score.getText().toString()), 5000));
        assertEquals("中度", ((TextView) result.findViewById(R.id.degree)).getText().toString());
        RecyclerView drugs = result.findViewById(R.id.mDrugRv);
        // Each drug line joins the medicine name and the dose with a comma.
        assertEquals("多巴丝肼片,一次1片", ((DrugAdapter) drugs.getAdapter()).getData().get(0));
        assertEquals(2, result.<RecyclerView>findViewById(R.id.mAnswerRv).getAdapter().getItemCount());
        Screens.shot(result, "assess-result-detail");
    }

    /** The doctor-entered results page, once it lists the patient's two scales. */
    private static AssesDoctorRecordFragment doctorResults(Activity tabs) throws Exception {
        // Each part is checked in order because the fragment, its view and the adapter can each be
        // missing while the page loads. The wait ends once both of the patient's scales are
        // listed.
        assertTrue(Screens.waitFor(() -> {
            AssesDoctorRecordFragment f = Assess.fragment(tabs, AssesDoctorRecordFragment.class);
            return f != null && f.isResumed() && f.getView() != null
                    && f.requireView().<RecyclerView>findViewById(R.id.mPersonRecordRv).getAdapter() != null
                    && f.requireView().<RecyclerView>findViewById(R.id.mPersonRecordRv).getAdapter().getItemCount() == 2;
        }, 8000));
        return Assess.fragment(tabs, AssesDoctorRecordFragment.class);
    }

    @Test
    public void viewDoctorEnteredResultsByScale() throws Exception {
        Activity tabs = scaleTabs();
        com.google.android.material.tabs.TabLayout tab = tabs.findViewById(R.id.mAssesTab);
        // Tab 1 holds the doctor-entered results page.
        tab.getTabAt(1).select();
        AssesDoctorRecordFragment f = doctorResults(tabs);
        Screens.shot(tabs, "assess-doctor-results");
        RecyclerView rv = f.requireView().findViewById(R.id.mPersonRecordRv);
        // The click goes to the cl_item view inside the row, not to the row's item view.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_item).performClick();
        Activity list = Screens.next(tabs, 3000);
        assertTrue(list instanceof AssesDoctorResultListActivity);
        AssesDoctorResultListActivity l = (AssesDoctorResultListActivity) list;
        assertTrue(Screens.waitFor(() -> l.mResultAdapter.getData().size() == 1, 5000));
        assertEquals("震颤评定量表", ((TextView) list.findViewById(R.id.mAssesNameTv)).getText().toString());
        Screens.shot(list, "assess-result-list");
    }

    /** A rotation re-creates both pages for the same patient. */
    @Test
    public void scalePagesSurviveARotation() throws Exception {
        Activity tabs = scaleTabs();
        ((com.google.android.material.tabs.TabLayout) tabs.findViewById(R.id.mAssesTab)).getTabAt(1).select();
        doctorResults(tabs);
        // The recreated activity is searched again. Both pages must still carry database id 11
        // from the original start.
        Activity again = Screens.recreate(tabs);
        assertEquals(11, doctorResults(again).getDatabaseId());
        assertEquals(11, Assess.fragment(again, AssesSelectFragment.class).getDatabase_id());
    }

    @Test
    public void viewTheAnswerHistory() throws Exception {
        Activity tabs = scaleTabs();
        assertTrue(Screens.waitFor(() -> Assess.fragment(tabs, AssesSelectFragment.class) != null
                && Assess.fragment(tabs, AssesSelectFragment.class).getView() != null, 8000));
        // The whole mHistoryRv view is clicked to open the answer history.
        Assess.fragment(tabs, AssesSelectFragment.class).requireView().findViewById(R.id.mHistoryRv).performClick();
        Activity history = Screens.next(tabs, 3000);
        assertTrue(history instanceof AssesHistoryListActivity);
        AssesHistoryListActivity h = (AssesHistoryListActivity) history;
        assertTrue(Screens.waitFor(() -> h.mHistoryAdapter.getData().size() == 1, 5000));
        assertEquals("王患者", h.mHistoryAdapter.getData().get(0).getPatient_name());
        Screens.shot(history, "assess-history");
    }
}
