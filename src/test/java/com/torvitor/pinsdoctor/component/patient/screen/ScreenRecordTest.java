/*
 * Robolectric tests for patient 11's preoperative screening record: saving a remark, adding or
 * deselecting scales, quoting earlier results and filling in a scale, checked on the screens and
 * in the stub backend store. The child screens finish by starting an activity. reenter takes that
 * intent and hands it back to the ScreenMainActivity the test already holds, so the same instance
 * reloads its selected scales. Counts of scaleevaluate rows start from the one row the seed
 * already holds: one save adds a second, and a save with nothing selected leaves one.
 */
package com.torvitor.pinsdoctor.component.patient.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.patient.assess.Assess;
import com.torvitor.pinsdoctor.component.patient.assess.AssesDoctorRecordFragment;
import com.torvitor.pinsdoctor.component.patient.assess.AssesDoctorResultListActivity;
import com.torvitor.pinsdoctor.component.patient.assess.AssesInfoCollectActivity;
import com.torvitor.pinsdoctor.view.AssesQuestionView;
import android.widget.TextView;
import org.robolectric.shadows.ShadowDialog;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The preoperative screening record of a patient, from PD. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRecordTest {
    @Before
    public void login() {
        Assess.login("assess-main.json");
    }

    /**
     * Opens the screening screen from patient 11's detail and fails unless a ScreenMainActivity
     * was started.
     */
    private static ScreenMainActivity screening() throws Exception {
        Activity pd = Assess.pd("11");
        pd.findViewById(R.id.tv_befor_oprate).performClick();
        Activity screen = Screens.next(pd, 5000);
        assertTrue(screen instanceof ScreenMainActivity);
        return (ScreenMainActivity) screen;
    }

    /** The intent the activity started, handed to the running screen as the system does for its launch mode. */
    private static void reenter(Activity from, Activity screen) throws Exception {
        // A one-element array lets the lambda keep the intent it finds, because locals captured by
        // a lambda must be effectively final.
        Intent[] found = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow's queue, so the loop keeps the
        // first non-null one the child screen started.
        assertTrue(Screens.waitFor(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null, 5000));
        // onNewIntent is protected, so it is invoked through ReflectionHelpers with Intent given
        // as the exact parameter type.
        ReflectionHelpers.callInstanceMethod(screen, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, found[0]));
        // Lets the reload triggered by the new intent run before the caller starts polling the
        // adapter.
        Screens.idle();
    }

    @Test
    public void recordAPreoperativeScreeningRemark() throws Exception {
        ScreenMainActivity screen = screening();
        Screens.shot(screen, "screen-empty");
        ((EditText) screen.findViewById(R.id.mContentEt)).setText("术前检查正常");
        // Leaving by back is what saves the remark; the store is read only after the screen
        // reports it is finishing.
        screen.onBackPressed();
        assertTrue(Screens.waitFor(screen::isFinishing, 5000));
        // Filters for database 11 in module 104. Exactly one match is required, so saving must not
        // create a duplicate record.
        List<JsonObject> saved = Backend.store().find("operationrecord", o -> o.get("database_id").getAsInt() == 11 && o.get("module").getAsInt() == 104);
        assertEquals(1, saved.size());
        assertEquals("术前检查正常", saved.get(0).get("remark").getAsString());
        assertEquals(104, saved.get(0).get("module").getAsInt());

        // Opening screening again must load the saved record: the remark fills the field and
        // getOperation_id equals the stored id.
        ScreenMainActivity again = screening();
        EditText remark = again.findViewById(R.id.mContentEt);
        assertTrue(Screens.waitFor(() -> "术前检查正常".equals(remark.getText().toString()), 5000));
        assertEquals(saved.get(0).get("id").getAsInt(), again.getOperation_id());
        Screens.shot(again, "screen-saved");
    }

    @Test
    public void addScalesToARecord() throws Exception {
        ScreenMainActivity screen = screening();
        screen.findViewById(R.id.mSelectAssesRl).performClick();
        Activity list = Screens.next(screen, 3000);
        assertTrue(list instanceof ScreenAssesListActivity);
        ScreenAssesListActivity l = (ScreenAssesListActivity) list;
        assertTrue(Screens.waitFor(() -> l.mAssesAddAdapter.getData().size() == 2, 5000));
        RecyclerView rv = list.findViewById(R.id.mAssesListRv);
        // The two scale rows may come in either order, so the position of 步态评定量表 is found by name;
        // if row 0 has another name, the scale is at row 1. Clicking it leaves 震颤评定量表 as the one
        // selected scale asserted after saving.
        int gait = l.mAssesAddAdapter.getData().get(0).getName().equals("步态评定量表") ? 0 : 1;
        rv.findViewHolderForAdapterPosition(gait).itemView.performClick();
        Screens.shot(list, "screen-add-scales");
        list.findViewById(R.id.mSaveTv).performClick();
        reenter(list, screen);
        // Polls until the reused screen shows exactly the one scale left selected.
        assertTrue(Screens.waitFor(() -> screen.mAssesSelectAdapter.getData().size() == 1, 5000));
        assertEquals("震颤评定量表", screen.mAssesSelectAdapter.getData().get(0).getScale_name());
        // The store grows from the seeded one row to two, so the save sent exactly one new
        // evaluation.
        assertEquals(2, Backend.store().all("scaleevaluate").size());
        Screens.shot(screen, "screen-record-with-scale");
    }

    @Test
    public void savingNoScalesClosesWithoutARequest() throws Exception {
        ScreenMainActivity screen = screening();
        screen.findViewById(R.id.mSelectAssesRl).performClick();
        ScreenAssesListActivity list = (ScreenAssesListActivity) Screens.next(screen, 3000);
        assertTrue(Screens.waitFor(() -> list.mAssesAddAdapter.getData().size() == 2, 5000));
        RecyclerView rv = list.findViewById(R.id.mAssesListRv);
        // Clicks both rows, idling after each so every toggle is applied before the next, which
        // leaves no scale selected.
        for (int i = 0; i < 2; i++) {
            rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            Screens.idle();
        }
        list.findViewById(R.id.mSaveTv).performClick();
        Screens.idle();
        assertTrue(list.isFinishing());
        // With nothing selected the list only finishes: it started no activity and the store keeps
        // its single seeded row.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        assertEquals(1, Backend.store().all("scaleevaluate").size());
    }

    @Test
    public void quoteExistingResultsIntoARecord() throws Exception {
        ScreenMainActivity screen = screening();
        screen.findViewById(R.id.mAssesQuoteRl).performClick();
        Activity tabs = Screens.next(screen, 3000);
        // Polls for up to eight seconds until the doctor-record fragment exists, has a view, has
        // an adapter and lists two records. Each null check covers a stage that may not be reached
        // yet.
        assertTrue(Screens.waitFor(() -> {
            AssesDoctorRecordFragment f = Assess.fragment(tabs, AssesDoctorRecordFragment.class);
            return f != null && f.getView() != null && f.requireView().<RecyclerView>findViewById(R.id.mPersonRecordRv).getAdapter() != null
                    && f.requireView().<RecyclerView>findViewById(R.id.mPersonRecordRv).getAdapter().getItemCount() == 2;
        }, 8000));
        assertEquals("引用评估结果", ((TextView) tabs.findViewById(R.id.mTitleTv)).getText().toString());
        Screens.shot(tabs, "screen-quote");
        RecyclerView rv = Assess.fragment(tabs, AssesDoctorRecordFragment.class).requireView().findViewById(R.id.mPersonRecordRv);
        // Clicks the cl_item view inside row 1, not the row's root view.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_item).performClick();
        AssesDoctorResultListActivity list = (AssesDoctorResultListActivity) Screens.next(tabs, 3000);
        assertTrue(Screens.waitFor(() -> list.mResultAdapter.getData().size() == 1, 5000));
        RecyclerView results = list.findViewById(R.id.mAssessResultRv);
        // Selects result 0 through its select image.
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mSelectImg).performClick();
        Screens.idle();
        Screens.shot(list, "screen-select-results");
        list.findViewById(R.id.mSaveTv).performClick();
        reenter(list, screen);
        assertTrue(Screens.waitFor(() -> screen.mAssesSelectAdapter.getData().size() == 1, 5000));
        // A quoted result counts as complete (1) without the scale being filled in on this screen.
        assertEquals(1, screen.mAssesSelectAdapter.getData().get(0).is_complete_evaluate());
        // The new evaluation, stored after the seeded one at index 1, references result 51.
        assertEquals(51, Backend.store().all("scaleevaluate").get(1).get("scale_result_id").getAsInt());
        Screens.shot(screen, "screen-record-with-result");
    }

    @Test
    public void fillInAScaleOfARecord() throws Exception {
        // Patient 12's seeded record already carries one scale, which is the one filled in here.
        Activity pd = Assess.pd("12");
        pd.findViewById(R.id.tv_befor_oprate).performClick();
        ScreenMainActivity screen = (ScreenMainActivity) Screens.next(pd, 5000);
        assertTrue(Screens.waitFor(() -> screen.mAssesSelectAdapter.getData().size() == 1, 5000));
        Screens.shot(screen, "screen-record");
        RecyclerView rv = screen.findViewById(R.id.mAssessRv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        AssesInfoCollectActivity form = (AssesInfoCollectActivity) Screens.next(screen, 3000);
        form.introducePop.dismiss();
        form.findViewById(R.id.mStartBtn).performClick();
        Activity answer = Screens.next(form, 3000);
        AssesQuestionView view = answer.findViewById(R.id.question_view);
        assertTrue(Screens.waitFor(() -> view.getMQuestionListWithAnswer().size() == 2, 5000));
        RecyclerView single = view.findViewById(R.id.mSingleRv);
        // Chooses single-choice position 1 on each of the two questions. Assess.pass(600) lets 600
        // ms pass after each answer, and the idle lets the second question bind before its row is
        // clicked.
        single.findViewHolderForAdapterPosition(1).itemView.performClick();
        Assess.pass(600);
        Screens.idle();
        single.findViewHolderForAdapterPosition(1).itemView.performClick();
        Assess.pass(600);
        answer.findViewById(R.id.submit).performClick();
        // Confirms the submit dialog; the answer screen then starts the intent that reenter hands
        // back to the screening screen.
        ShadowDialog.getLatestDialog().findViewById(com.torvitor.lifecommon.R.id.btn_ok).performClick();
        reenter(answer, screen);
        assertTrue(Screens.waitFor(() -> screen.mAssesSelectAdapter.getData().size() == 1
                && screen.mAssesSelectAdapter.getData().get(0).is_complete_evaluate() == 1, 8000));
        // The new result is the one whose id is not the seeded 51; its score and patient id are
        // checked.
        JsonObject result = Backend.store().find("scaleresult", o -> o.get("id").getAsInt() != 51).get(0);
        assertEquals(2.0, result.get("score").getAsDouble(), 0.01);
        assertEquals("P012", result.get("patient_id").getAsString());
        Screens.shot(screen, "screen-scale-done");
    }
}
