/*
 * Tests the scale flow started from the workstation page instead of a patient screen, so the
 * patient is picked or created on the info-collect form. scaleTabs logs in with a seed, opens the
 * workstation's scale entry and checks that the tabs screen opened. firstScaleForm then opens the
 * first of the two listed scales. One test searches for and confirms an existing patient, another
 * creates a new patient when the search finds nobody, and a third lists every assessment the
 * doctor entered.
 */
package com.torvitor.pinsdoctor.component.patient.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.home.WorkspaceFragment;
import com.torvitor.pinsdoctor.component.patient.Patients;
import com.torvitor.pinsdoctor.view.CommonEditBarLayout;
import com.torvitor.stubs.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Scales filled in and listed from the workstation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkstationScaleTest {
    private static Activity scaleTabs() throws Exception {
        return scaleTabs("assess-main.json");
    }

    private static Activity scaleTabs(String seed) throws Exception {
        Activity main = Doctor.login(seed);
        View ws = Tabs.view(main, WorkspaceFragment.class);
        ws.findViewById(R.id.main_form_scale).performClick();
        Activity tabs = Screens.next(main, 5000);
        assertTrue(tabs instanceof AssessSelectTabActivity);
        return tabs;
    }

    /** The workstation's first scale opened: its patient-info form, the introduction dismissed. */
    private static AssesInfoCollectActivity firstScaleForm(Activity tabs) throws Exception {
        // Waits for both seeded scales and opens the first one. The cast fails if the next screen
        // is not the info-collect form.
        assertTrue(Screens.waitFor(() -> Assess.fragment(tabs, AssesSelectFragment.class) != null
                && Assess.fragment(tabs, AssesSelectFragment.class).mListAdapter.getData().size() == 2, 8000));
        RecyclerView scales = Assess.fragment(tabs, AssesSelectFragment.class).requireView().findViewById(R.id.mAssesNameRv);
        scales.findViewHolderForAdapterPosition(0).itemView.performClick();
        AssesInfoCollectActivity form = (AssesInfoCollectActivity) Screens.next(tabs, 5000);
        // The introduction popup shows when the form opens and is dismissed before the fields are
        // used.
        form.introducePop.dismiss();
        return form;
    }

    @Test
    public void fillInAScaleForAPatientPickedAtTheWorkstation() throws Exception {
        AssesInfoCollectActivity form = firstScaleForm(scaleTabs());
        EditText name = form.findViewById(R.id.mPersonInfo).findViewById(R.id.mContentEt);
        // Typing a name fragment drives the search in the embedded pick fragment, which must
        // narrow the seed down to exactly one patient.
        name.setText("孙");
        AssesSelectPatientFragment pick = Assess.fragment(form, AssesSelectPatientFragment.class);
        assertTrue(Screens.waitFor(() -> pick.patientListAdapter.getData().size() == 1, 5000));
        Screens.shot(form, "assess-pick-patient");
        RecyclerView rv = pick.requireView().findViewById(R.id.mPersonRecordRv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.idle();
        // Picking the row shows the check-info popup. Its age field is set to 40 before
        // confirming.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof AssessCheckPatientInfoPopupWindow && popup.isShowing());
        ((TextView) popup.getContentView().findViewById(R.id.mAge)).setText("40");
        Screens.shot(form, "assess-check-patient");
        popup.getContentView().findViewById(R.id.mConfirm).performClick();
        // After confirming, the form marks the patient info as finished, and backend patient 13
        // must then have a user_birthday field.
        assertTrue(Screens.waitFor(() -> form.getHaveFinishPatientInfo(), 5000));
        JsonObject p = Backend.store().find("patient", o -> o.get("id").getAsInt() == 13).get(0);
        assertTrue(p.has("user_birthday"));
        assertEquals("孙患者", name.getText().toString());
        Screens.shot(form, "assess-workstation-info-collect");
        form.findViewById(R.id.mStartBtn).performClick();
        Activity answer = Screens.next(form, 3000);
        assertTrue(answer instanceof AssesAnswerQuestionActivity);
        // The answer screen must carry the picked patient as P013.
        assertEquals("P013", ((AssesAnswerQuestionActivity) answer).patientInfo.getPatient_id());
    }

    /** A patient created from the form (age given, no birthday) is taken and the form starts. */
    @Test
    public void aPatientCreatedFromTheFormStartsIt() throws Exception {
        // A separate seed in which the typed name finds nobody, so the no-patients view appears
        // with its create link.
        AssesInfoCollectActivity form = firstScaleForm(scaleTabs("assess-new-patient.json"));
        ((EditText) form.findViewById(R.id.mPersonInfo).findViewById(R.id.mContentEt)).setText("钱");
        View none = Assess.fragment(form, AssesSelectPatientFragment.class).requireView().findViewById(R.id.no_patients_cl);
        assertTrue(Screens.waitFor(() -> none.getVisibility() == View.VISIBLE, 5000));
        none.findViewById(R.id.create_tv).performClick();
        Activity create = Screens.next(form, 3000);
        ((CommonEditBarLayout) create.findViewById(R.id.mPatientName)).getEditText().setText("钱新患者");
        ((RadioButton) create.findViewById(R.id.rb_male)).setChecked(true);
        ((CommonEditBarLayout) create.findViewById(R.id.mAgeEb)).getEditText().setText("40");
        ((CommonEditBarLayout) create.findViewById(R.id.mPhoneEb)).getEditText().setText("13900000031");
        RecyclerView diseases = create.findViewById(R.id.mDiseaseTF);
        // The disease list loads asynchronously. The wait gives up to ten seconds for both entries
        // and a visible 帕金森 label.
        assertTrue(Screens.waitFor(() -> diseases.getAdapter().getItemCount() == 2 && Assess.text(diseases, "帕金森") != null, 10000));
        Assess.text(diseases, "帕金森").performClick();
        create.findViewById(R.id.mDiseaseYearEb).performClick();
        // The disease-year picker is confirmed through its confirm text. Patients.dialog waits up
        // to fifteen seconds for a dialog that has a confirm control.
        Patients.withText(Patients.dialog().getWindow().getDecorView(), "确定").performClick();
        create.findViewById(R.id.mContentBt).performClick();
        // Submitting shows a confirm dialog, and its OK must lead the create screen to finish
        // within five seconds.
        Patients.dialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(Screens.waitFor(create::isFinishing, 5000));
        // The create screen's result is passed back to the form, which then takes the new name and
        // marks the info as finished.
        Assess.result(create, form);
        assertTrue(Screens.waitFor(() -> form.getHaveFinishPatientInfo(), 5000));
        assertEquals("钱新患者", ((EditText) form.findViewById(R.id.mPersonInfo).findViewById(R.id.mContentEt)).getText().toString());
        Screens.shot(form, "assess-created");
        form.findViewById(R.id.mStartBtn).performClick();
        assertTrue(Screens.next(form, 3000) instanceof AssesAnswerQuestionActivity);
    }

    @Test
    public void viewAllAssessmentsIEntered() throws Exception {
        Activity tabs = scaleTabs();
        ((TabLayout) tabs.findViewById(R.id.mAssesTab)).getTabAt(1).select();
        // Tab 1 here is the page of all records the doctor entered, and it must list exactly one
        // record, for the tremor scale.
        assertTrue(Screens.waitFor(() -> Assess.fragment(tabs, AssesDoctorEnterRecordFragment.class) != null
                && Assess.fragment(tabs, AssesDoctorEnterRecordFragment.class).doctorAllRecordAdapter.getData().size() == 1, 8000));
        AssesDoctorEnterRecordFragment f = Assess.fragment(tabs, AssesDoctorEnterRecordFragment.class);
        assertEquals("震颤评定量表", f.doctorAllRecordAdapter.getData().get(0).getScale_name());
        Screens.shot(tabs, "assess-entered");
    }
}
