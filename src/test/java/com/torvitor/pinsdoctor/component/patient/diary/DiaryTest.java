/*
 * Drives the doctor app's patient diary screens under Robolectric at a fixed 360x760dp screen,
 * from the patient hub to a diary list, a day page and that day's analysis page. Each test starts
 * from a seeded backend. The helpers chain together: diaries opens a hub row and waits for the
 * list to load, and day clicks the list's first entry and returns the screen it starts. Tests
 * check row counts, texts and view visibility against the seed data and save screenshots along the
 * way.
 */
package com.torvitor.pinsdoctor.component.patient.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.patient.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A patient's diaries by type, and one day of each. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class DiaryTest {
    /**
     * Runs before each test, so every test starts from the same seed. A test that needs other data
     * logs in again on its own seed.
     */
    @Before
    public void login() {
        Patients.login("pat-diary.json");
    }

    /** The diary list of a hub row, with its entries shown under their year. */
    private static Activity diaries(int rowId, String title, int entries) throws Exception {
        // Opens the first patient's hub and then the given diary row on it. Every diary type lands
        // on the same list activity, so the title check below is what tells the types apart.
        Activity list = Patients.open(Patients.openPatient(0), rowId);
        assertTrue(list instanceof DiagnosisDiaryRecordListActivity);
        RecyclerView rv = list.findViewById(R.id.rv_data);
        // The expected count is entries + 1 because the list shows one extra row, the year header,
        // above the entries. For example, two Parkinson entries give three adapter items. The wait
        // of up to five seconds lets the load finish before the count is read.
        assertTrue(Screens.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == entries + 1, 5000));
        assertEquals(title, ((TextView) list.findViewById(R.id.title_view)).getText().toString());
        return list;
    }

    /**
     * Position 1 is the first entry, because position 0 is the year header. The caller must pass a
     * list that diaries has already loaded.
     */
    private static Activity day(Activity list) throws Exception {
        Patients.row(list.findViewById(R.id.rv_data), 1).performClick();
        return Screens.next(list, 3000);
    }

    @Test
    public void diaryListsByType() throws Exception {
        // The Parkinson seed holds two entries, so this waits for three rows.
        Activity dbs = diaries(R.id.diary_dbs, "帕金森日记", 2);
        assertNotNull(Patients.withText(dbs.findViewById(R.id.rv_data), "吃饭：米饭"));
        Screens.shot(dbs, "patient-dbs-list");
        Screens.shot(diaries(R.id.diary_vns, "癫痫日记", 1), "patient-vns-list");
        Activity snm = diaries(R.id.diary_snm, "排尿日记", 1);
        // The urinary entry is matched on its whole summary line, so any change to field order,
        // labels or separators in the row text fails here.
        assertNotNull(Patients.withText(snm.findViewById(R.id.rv_data),
                "尿量: 200mL, 尿急程度: 2分, 漏尿: 0mL, 排尿困难程度评分: 1分, 导尿: 0mL, 是否存在排尿中断: 否, 备注: 无"));
        Screens.shot(snm, "patient-snm-list");
    }

    @Test
    public void parkinsonDayAnalysisAndTimeline() throws Exception {
        // The first entry of the Parkinson list opens the day record screen, which is checked for
        // its food list, its content view and its chart.
        Activity record = day(diaries(R.id.diary_dbs, "帕金森日记", 2));
        assertTrue(record instanceof DbsDiaryRecordActivity);
        RecyclerView food = record.findViewById(R.id.recycle_food_detail);
        assertTrue(Screens.waitFor(() -> food.getAdapter() != null && food.getAdapter().getItemCount() == 1, 5000));
        assertEquals(View.VISIBLE, record.findViewById(R.id.nested).getVisibility());
        // The chart adapter is read at once. The wait on the food list just above has already let
        // the day's data arrive.
        assertEquals(1, ((RecyclerView) record.findViewById(R.id.recycle_chart)).getAdapter().getItemCount());
        Screens.shot(record, "patient-dbs-day");
        // The analysis entry opens the timeline, which lists two items for this day.
        record.findViewById(R.id.rl_analyse).performClick();
        Activity timeline = Screens.next(record, 3000);
        assertTrue(timeline instanceof DbsDiaryActivity);
        RecyclerView rv = timeline.findViewById(R.id.recycler_view);
        assertTrue(Screens.waitFor(() -> rv.getAdapter().getItemCount() == 2, 5000));
        TextView info = timeline.findViewById(R.id.tv_patient_info);
        // The patient header fills in after its own load, so the test waits for it to begin with
        // the name and sex.
        assertTrue(Screens.waitFor(() -> info.getText().toString().startsWith("王患者 男"), 5000));
        Screens.shot(timeline, "patient-dbs-timeline");
    }

    /** Each day page shows the day it asks for (the list's, 前一天's). */
    @Test
    public void dayPagesShowTheDayAsked() throws Exception {
        // Logs in again on a seed with two days per diary, so each list holds two entries and the
        // 前一天 button has an earlier day to load.
        Patients.login("pat-diary-days.json");
        Activity vns = day(diaries(R.id.diary_vns, "癫痫日记", 2));
        RecyclerView outbreak = vns.findViewById(R.id.recycler_view_outbreak);
        assertTrue(Screens.waitFor(() -> outbreak.getAdapter().getItemCount() == 1, 5000));
        // The outbreak list goes from one item to two. This shows that the page reloaded for the
        // earlier day and did not keep the day the list asked for.
        vns.findViewById(R.id.tv_previous).performClick();
        assertTrue(Screens.waitFor(() -> outbreak.getAdapter().getItemCount() == 2, 5000));
        Screens.shot(vns, "vns-previous-day");

        // Repeats the same check on the Parkinson day page, using its food list.
        Activity chart = day(diaries(R.id.diary_dbs, "帕金森日记", 2));
        RecyclerView food = chart.findViewById(R.id.recycle_food_detail);
        assertTrue(Screens.waitFor(() -> food.getAdapter() != null && food.getAdapter().getItemCount() == 1, 5000));
        chart.findViewById(R.id.tv_previous).performClick();
        assertTrue(Screens.waitFor(() -> food.getAdapter().getItemCount() == 2, 5000));
        // The analysis opened after stepping back shows that earlier day's two entries, so the day
        // carried over to the next screen.
        chart.findViewById(R.id.rl_analyse).performClick();
        RecyclerView entries = Screens.next(chart, 3000).findViewById(R.id.recycler_view);
        assertTrue(Screens.waitFor(() -> entries.getAdapter().getItemCount() == 2, 5000));

        Activity snm = diaries(R.id.diary_snm, "排尿日记", 2);
        // Row 2 is the second entry under the year header. Its day page shows 120mL, a value only
        // that day holds.
        Patients.row(snm.findViewById(R.id.rv_data), 2).performClick();
        View situation = Screens.next(snm, 3000).findViewById(R.id.cur_situation);
        assertTrue(Screens.waitFor(() -> Patients.withText(situation, "120mL") != null, 5000));
    }

    @Test
    public void epilepsyDay() throws Exception {
        // Uses the single-entry epilepsy seed. The day page is checked for its outbreak list, its
        // medicine list and the patient's height.
        Activity day = day(diaries(R.id.diary_vns, "癫痫日记", 1));
        assertTrue(day instanceof DiaryVnsEpilepsyActivity);
        RecyclerView outbreak = day.findViewById(R.id.recycler_view_outbreak);
        assertTrue(Screens.waitFor(() -> outbreak.getAdapter().getItemCount() == 1, 5000));
        assertEquals(1, ((RecyclerView) day.findViewById(R.id.recycler_view_take_medicine)).getAdapter().getItemCount());
        TextView height = day.findViewById(R.id.height);
        // Height comes from a separate load, so the test waits for the text and does not read it
        // at once.
        assertTrue(Screens.waitFor(() -> "170cm".equals(height.getText().toString()), 5000));
        Screens.shot(day, "patient-vns-day");
    }

    @Test
    public void urinaryDayAndItsEntries() throws Exception {
        // The urinary day page lists volumes in its situation view. The test waits on one of them
        // and then expects all three.
        Activity day = day(diaries(R.id.diary_snm, "排尿日记", 1));
        assertTrue(day instanceof DiarySnmPeeActivity);
        View situation = day.findViewById(R.id.cur_situation);
        assertTrue(Screens.waitFor(() -> Patients.withText(situation, "350mL") != null, 5000));
        assertNotNull(Patients.withText(situation, "300mL"));
        assertNotNull(Patients.withText(situation, "175mL"));
        Screens.shot(day, "patient-snm-day");
        // The analysis entry opens the entry detail, which has separate urination and drinking
        // lists.
        day.findViewById(R.id.rl_analyse).performClick();
        Activity detail = Screens.next(day, 3000);
        assertTrue(detail instanceof DiarySnmDiaryDetailActivity);
        RecyclerView pee = detail.findViewById(R.id.rv_pee);
        // The urination list starts with one row. Clicking its header expands it to two, while the
        // drinking list keeps one row.
        assertEquals(1, pee.getAdapter().getItemCount());
        detail.findViewById(R.id.cl_pee).performClick();
        assertEquals(2, pee.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_drink)).getAdapter().getItemCount());
        Screens.shot(detail, "patient-snm-entries");
    }
}
