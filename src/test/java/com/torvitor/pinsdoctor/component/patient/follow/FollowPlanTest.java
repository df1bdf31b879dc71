/*
 * Tests a patient's follow-up plans under Robolectric: listing plans by state, deleting one,
 * copying and editing plans, opening a task's results, and keeping a draft. The helpers work
 * together: plans opens the plan screen and waits for the tab counts, and list finds that screen's
 * list fragment for one state and waits for its data. Most checks go through both the fragment's
 * dataList and the stub backend's followup table. They compare the tables against the seeds, which
 * hold three plans for pat-follow.json.
 */
package com.torvitor.pinsdoctor.component.patient.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.patient.Patients;
import com.torvitor.pinsdoctor.component.patient.assess.AssessDetailActivity;
import com.torvitor.pinsdoctor.component.patient.assess.AssessResultDetailActivity;
import com.torvitor.pinsdoctor.component.patient.diary.DbsDiaryRecordActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A patient's follow-up plans, making one, and one task's results. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class FollowPlanTest {
    /**
     * Each test starts from the three-plan seed. The tests that need other seeds log in again.
     */
    @Before
    public void login() {
        Patients.login("pat-follow.json");
    }

    /**
     * The tab titles carry the counts of each state, one finished and two open. Waiting for both
     * titles shows that both lists have loaded.
     */
    private static Activity plans() throws Exception {
        Activity plan = Patients.open(Patients.openPatient(0), R.id.mFollowLy);
        assertTrue(plan instanceof FollowPlanActivity);
        TabLayout tabs = plan.findViewById(R.id.tabLayout);
        assertTrue(Screens.waitFor(() -> "已完成（1）".equals(String.valueOf(tabs.getTabAt(0).getText()))
                && "未完成（2）".equals(String.valueOf(tabs.getTabAt(1).getText())), 5000));
        return plan;
    }

    /** The list of completed (102) or uncompleted (101) plans, once loaded. */
    private static FollowListFragment list(Activity plan, int type) throws Exception {
        // Finds the list by its TASK_TYPE argument, not by its position among the fragments. If no
        // fragment matches, the AssertionError names the type that was asked for. If a fragment
        // matches but stays empty, the assertTrue on the wait fails instead.
        for (Fragment f : ((FragmentActivity) plan).getSupportFragmentManager().getFragments())
            if (f instanceof FollowListFragment && f.getArguments().getInt("TASK_TYPE") == type) {
                FollowListFragment l = (FollowListFragment) f;
                assertTrue(Screens.waitFor(() -> !l.dataList.isEmpty(), 5000));
                return l;
            }
        throw new AssertionError("no list " + type);
    }

    @Test
    public void plansByStateAndDeleteOne() throws Exception {
        Activity plan = plans();
        // The open list (101) holds two plans and the finished list (102) holds one, matching the
        // tab counts.
        FollowListFragment open = list(plan, 101);
        assertEquals(2, open.dataList.size());
        assertEquals(1, list(plan, 102).dataList.size());
        ((androidx.viewpager.widget.ViewPager) plan.findViewById(R.id.viewpagerContent)).setCurrentItem(1);
        Screens.shot(plan, "patient-plans");
        // Deletes the second open plan. The confirm dialog must be accepted before anything is
        // removed.
        Patients.row(open.recyclerview, 1).findViewById(R.id.delete).performClick();
        Dialog d = Patients.dialog();
        Screens.shot(d.getWindow().getDecorView(), "patient-plan-delete");
        d.findViewById(R.id.btn_ok).performClick();
        // Waits for both the backend record and the local list to change. The plan left, id 22,
        // shows that the row deleted was plan 23.
        assertTrue(Screens.waitFor(() -> Patients.record("followup", 23) == null && open.dataList.size() == 1, 5000));
        assertEquals(22, open.dataList.get(0).id);
    }

    @Test
    public void copyAndEditAPlan() throws Exception {
        Activity plan = plans();
        // Copying the finished plan opens the make-task screen with the plan's task already filled
        // in.
        Patients.row(list(plan, 102).recyclerview, 0).findViewById(R.id.copy).performClick();
        Activity copy = Screens.next(plan, 3000);
        assertTrue(copy instanceof MakeFollowupTaskActivity);
        assertEquals("帕金森日记", ((TextView) copy.findViewById(R.id.task_select)).getText().toString());
        Screens.shot(copy, "patient-copy");
        copy.findViewById(R.id.determine).performClick();
        // The seed holds three followup records, so the saved copy is the fourth, at index 3.
        assertTrue(Screens.waitFor(() -> Backend.store().all("followup").size() == 4, 5000));
        JsonObject added = Backend.store().all("followup").get(3);
        assertEquals(101, added.get("task_name_code").getAsInt());
        assertEquals("2030-01-01", added.get("start_date").getAsString());
        assertEquals(2, added.get("frequency_code").getAsInt());
        // The make-task screen closes itself after it saves.
        assertTrue(Screens.waitFor(copy::isFinishing, 5000));

        FollowListFragment open = list(plan, 101);
        // The open list reloads to three plans once the copy is saved.
        assertTrue(Screens.waitFor(() -> open.dataList.size() == 3, 5000));
        // Finds plan 23's row by its id rather than by a fixed position, because the new copy has
        // joined the list.
        int row = open.dataList.indexOf(open.dataList.stream().filter(b -> b.id == 23).findFirst().get());
        Patients.row(open.recyclerview, row).findViewById(R.id.modify).performClick();
        Activity edit = Screens.next(plan, 3000);
        ((EditText) edit.findViewById(R.id.tv_text)).setText("改到下午复诊");
        Screens.shot(edit, "patient-plan-edit");
        edit.findViewById(R.id.determine).performClick();
        // Editing writes the note into record 23. The count stays at 4 and the status stays 101,
        // so the edit updates the plan and does not add a new one.
        assertTrue(Screens.waitFor(() -> "改到下午复诊".equals(Patients.record("followup", 23).get("note").getAsString()), 5000));
        assertEquals(4, Backend.store().all("followup").size());
        assertEquals(101, Patients.record("followup", 23).get("status").getAsInt());
    }

    @Test
    public void taskDetailOpensItsResults() throws Exception {
        Activity plan = plans();
        // The finished plan's check button opens its task detail, which lists two diary tasks. The
        // first is not done and the second is done.
        Patients.row(list(plan, 102).recyclerview, 0).findViewById(R.id.check).performClick();
        Activity detail = Screens.next(plan, 3000);
        assertTrue(detail instanceof FollowupTaskDetailActivity);
        RecyclerView rv = detail.findViewById(R.id.recyclerview);
        assertTrue(Screens.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2, 5000));
        assertEquals("已完成", ((TextView) detail.findViewById(R.id.status)).getText().toString());
        assertEquals("帕金森日记未完成", ((TextView) Patients.row(rv, 0).findViewById(R.id.task_compete)).getText().toString());
        assertEquals("帕金森日记已完成", ((TextView) Patients.row(rv, 1).findViewById(R.id.task_compete)).getText().toString());
        Screens.shot(detail, "patient-task-detail");
        // Opening the finished diary task leads to that day's diary record screen.
        Patients.row(rv, 1).performClick();
        Activity diary = Screens.next(detail, 3000);
        assertTrue(diary instanceof DbsDiaryRecordActivity);
        Screens.shot(diary, "patient-diary");

        // The first open plan is a scale task. Its detail lists one scale row, whose corner badge
        // shows the seeded 18, and that row opens the assessment screen.
        Patients.row(list(plan, 101).recyclerview, 0).findViewById(R.id.check).performClick();
        Activity scale = Screens.next(plan, 3000);
        RecyclerView rows = scale.findViewById(R.id.recyclerview);
        assertTrue(Screens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1, 5000));
        assertEquals("18", ((TextView) Patients.row(rows, 0).findViewById(R.id.corner_blue)).getText().toString());
        Patients.row(rows, 0).performClick();
        Activity assess = Screens.next(scale, 3000);
        assertTrue(assess instanceof AssessDetailActivity);
        Screens.shot(assess, "patient-assess");
    }

    /** Logs in on the seed, copies its finished plan (a scale's once its scales have loaded), saves the copy and shows the open plans. */
    private static Activity savedCopy(String seed, boolean scale) throws Exception {
        // Logs in on the given seed and goes straight to the plan screen, without waiting for the
        // tab counts that plans expects from the default seed.
        Patients.login(seed);
        Activity plan = Patients.open(Patients.openPatient(0), R.id.mFollowLy);
        Patients.row(list(plan, 102).recyclerview, 0).findViewById(R.id.copy).performClick();
        MakeFollowupTaskActivity copy = (MakeFollowupTaskActivity) Screens.next(plan, 3000);
        // For a scale plan, the copy is saved only after its question list has loaded, so the
        // saved plan carries the scale's questions.
        if (scale) assertTrue(Screens.waitFor(() -> !copy.questionList.isEmpty(), 5000));
        copy.findViewById(R.id.determine).performClick();
        assertTrue(Screens.waitFor(copy::isFinishing, 5000));
        ((androidx.viewpager.widget.ViewPager) plan.findViewById(R.id.viewpagerContent)).setCurrentItem(1);
        return plan;
    }

    /** A copied plan is listed under its task's name (the scale's) and its dates. */
    @Test
    public void aSavedPlanShowsItsTaskNameAndDates() throws Exception {
        // The scale seed's copy is listed under the scale's full name.
        Activity plan = savedCopy("pat-follow-tasks.json", true);
        View row = Patients.row(list(plan, 101).recyclerview, 0);
        assertEquals("抑郁自评量表（SDS）", ((TextView) row.findViewById(R.id.task_name)).getText().toString());
        // The date column joins the start and end dates with 至.
        assertEquals("2030-03-01至2030-03-02", ((TextView) row.findViewById(R.id.date)).getText().toString());
        Screens.shot(plan, "saved-plan");
    }

    /** A copied diary plan is listed under its task's name (the server's task name table). */
    @Test
    public void aCopiedDiaryPlanShowsItsTaskName() throws Exception {
        // The diary seed's copy shows 癫痫日记, the task name that the seed maps its task code to.
        Activity plan = savedCopy("pat-follow-diary.json", false);
        View row = Patients.row(list(plan, 101).recyclerview, 0);
        assertEquals("癫痫日记", ((TextView) row.findViewById(R.id.task_name)).getText().toString());
        Screens.shot(plan, "copied-diary-plan");
    }

    /** A scale task's answer lists that task's answers and opens with the questions of its scale. */
    @Test
    public void aScaleTaskAnswerShowsItsScalesQuestions() throws Exception {
        Patients.login("pat-follow-tasks.json");
        Activity plan = Patients.open(Patients.openPatient(0), R.id.mFollowLy);
        // Opens the finished scale plan's detail. Its single answer row leads to the result
        // screen, which lists two answers, among them 心情低落.
        Patients.row(list(plan, 102).recyclerview, 0).findViewById(R.id.check).performClick();
        Activity detail = Screens.next(plan, 3000);
        RecyclerView rv = detail.findViewById(R.id.recyclerview);
        assertTrue(Screens.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1, 5000));
        Patients.row(rv, 0).performClick();
        Activity result = Screens.next(detail, 3000);
        assertTrue(result instanceof AssessResultDetailActivity);
        RecyclerView answers = result.findViewById(R.id.mAnswerRv);
        assertTrue(Screens.waitFor(() -> answers.getAdapter().getItemCount() == 2, 5000));
        assertNotNull(Patients.withText(answers, "心情低落"));
        Screens.shot(result, "task-answers");
    }

    @Test
    public void leavingANewPlanKeepsItsDraftWhenAsked() throws Exception {
        // Starts a new plan, types a note, then presses back to reach the leave dialog.
        Activity plan = plans();
        plan.findViewById(R.id.make_follow_task).performClick();
        Activity make = Screens.next(plan, 3000);
        ((EditText) make.findViewById(R.id.tv_text)).setText("下周复查");
        make.onBackPressed();
        Dialog d = Patients.dialog();
        // The dialog's confirm button is labelled 保留. Clicking it closes the screen and keeps the
        // draft.
        assertEquals("保留", ((TextView) d.findViewById(R.id.btn_ok)).getText().toString());
        d.findViewById(R.id.btn_ok).performClick();
        assertTrue(make.isFinishing());
        plan.findViewById(R.id.make_follow_task).performClick();
        Activity again = Screens.next(plan, 3000);
        // Reopening the make-task screen brings back the typed note. The followup table still
        // holds three records, so keeping a draft saves no plan.
        assertEquals("下周复查", ((TextView) again.findViewById(R.id.tv_text)).getText().toString());
        assertEquals(3, Backend.store().all("followup").size());
    }
}
