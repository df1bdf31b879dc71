/*
 * Tests the remote schedule the way a doctor reaches it: from the workspace tab's scheduling icon,
 * on the day after tomorrow. Before each test, `openSchedule` seeds one 09:00–10:00 slot (id 501)
 * and one booked appointment on that slot, opens the scheduling screen, taps the day on the
 * calendar, and waits for the slot's row. The tests then check the month and day view, add a
 * repeating slot, open the slot's detail, cancel the slot and share a week. `at` builds that day's
 * timestamps for an hour, and `slot` builds the backend record. `tapDay` and `pickTime` are
 * package-visible so `RemoteRulesTest` can drive the same calendar and time pickers.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ldf.calendar.view.MonthPager;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.Ui;
import com.torvitor.pinsdoctor.component.home.WorkspaceFragment;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The remote schedule, from the workspace's scheduling entry, on the day after tomorrow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class SchedulingTest {
    /** Runs what the last taps posted (ButterKnife re-enables clicks on the next frame) before the next test. */
    @After
    public void settle() {
        Screens.idle();
    }

    /**
     * The day after tomorrow, set in `openSchedule`; `at` and the assertions derive every expected
     * time from it.
     */
    private Calendar day;
    /**
     * The scheduling screen opened in `openSchedule`, the starting point of each test.
     */
    private Activity set;

    @Before
    public void openSchedule() throws Exception {
        Activity main = Doctor.login("remote-schedule.json");
        day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        // Slot 501 runs 09:00–10:00 with 3 places, 1 used, and its reminder at 08:00, one hour
        // before the start.
        Backend.store().add("timeset", slot(501, 9, 10, 3, 1, "术后患者优先"));
        JsonObject booked = new JsonObject();
        booked.addProperty("id", 601);
        // `timeset_id` 501 ties this appointment to the seeded slot, so the slot's detail lists
        // this patient.
        booked.addProperty("timeset_id", 501);
        booked.addProperty("relation_app_order_id", 401);
        booked.addProperty("patient_name", "李患者");
        booked.addProperty("appointment_state", 214);
        booked.addProperty("appointment_time", "09:00-09:30");
        booked.addProperty("note", "右手震颤");
        Backend.store().add("appointment", booked);
        // The workspace fragment appears only once login has finished loading the tabs.
        assertTrue(Screens.waitFor(() -> Tabs.view(main, WorkspaceFragment.class) != null, 5000));
        Tabs.view(main, WorkspaceFragment.class).findViewById(R.id.iv_scheduling_set).performClick();
        set = Screens.next(main, 10000);
        assertTrue(String.valueOf(set), set instanceof SchedulingSetActivity);
        RecyclerView list = set.findViewById(com.torvitor.lifecommon.R.id.recycler_view);
        assertTrue(Screens.waitFor(() -> list.getAdapter() != null, 10000)); // today's slots came first
        // The screen first shows today, so the seeded day must be tapped before its slot shows.
        tapDay(set, day);
        assertTrue(Screens.waitFor(() -> Ui.has(list, "09:00-10:00"), 10000));
    }

    /**
     * Builds a whole-hour slot on `day` from `from` to `to`, with the reminder one hour before the
     * start; e.g. (9, 10) gives time_frame "09:00-10:00" and call_time at 08:00.
     */
    private JsonObject slot(int id, int from, int to, int total, int used, String note) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("doctor_id", 101);
        o.addProperty("doctor_real_id", 9);
        o.addProperty("start_date", at(from));
        o.addProperty("end_date", at(to));
        o.addProperty("time_set_date", at(from));
        o.addProperty("time_frame", String.format("%02d:00-%02d:00", from, to));
        o.addProperty("call_time", at(from - 1));
        o.addProperty("total_size", total);
        o.addProperty("usage_size", used);
        o.addProperty("note", note);
        return o;
    }

    private long at(int hour) {
        // Works on a clone so the shared `day` keeps its own time of day.
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void monthAndDaySlots() throws Exception {
        // E.g. for a day in March 2025 the header reads "03月  2025年": a zero-padded month, two
        // spaces, then the year.
        assertEquals(String.format("%02d月  %d年", day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR)),
                ((TextView) set.findViewById(R.id.tv_date)).getText().toString());
        RecyclerView list = set.findViewById(com.torvitor.lifecommon.R.id.recycler_view);
        // "1/3" is the seeded usage_size 1 over total_size 3.
        assertTrue(Ui.has(list, "1/3"));
        assertTrue(Ui.has(list, (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日  " + day.get(Calendar.YEAR)));
        // The calendar's mark data is keyed by "yyyy-MM-dd", so the seeded day should carry a
        // mark.
        assertTrue(com.ldf.calendar.Utils.loadMarkData().containsKey(String.format("%d-%02d-%02d",
                day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH))));
        Screens.shot(set, "schedule");
    }

    @Test
    public void addSlotRepeatingFourWeeks() throws Exception {
        set.findViewById(R.id.ll_add).performClick();
        Activity a = Screens.next(set, 5000);
        assertTrue(String.valueOf(a), a instanceof AddSchedulingActivity);
        a.findViewById(R.id.img_add).performClick();
        Screens.idle();
        // Two taps on the add button leave the slot's total at the 3 asserted below.
        a.findViewById(R.id.img_add).performClick();
        Screens.idle();
        pickTime(a, R.id.tv_start_time, 14, 0);
        // 14:00 to 15:30 is 90 minutes, past the 30-minute minimum.
        pickTime(a, R.id.tv_end_time, 15, 30);
        assertEquals("14:00", ((TextView) a.findViewById(R.id.tv_start_time)).getText().toString());
        a.findViewById(R.id.rl_remind_time).performClick();
        Screens.idle();
        // The reminder menu is a popup window, not a dialog, so it is found through the
        // application shadow.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Ui.click(menu, "提前二小时");
        a.findViewById(R.id.mFourWeekCl).performClick();
        Screens.idle();
        ((TextView) a.findViewById(R.id.et_note)).setText("周末加号");
        Screens.shot(a, "add-schedule");
        a.findViewById(R.id.btn_button).performClick();
        // Five records: the seeded slot 501 plus four new ones from the four-week repeat.
        assertTrue(Screens.waitFor(() -> Backend.store().all("timeset").size() == 5, 10000));
        List<Long> starts = new ArrayList<>();
        for (JsonObject o : Backend.store().all("timeset"))
            if ("周末加号".equals(o.get("note").getAsString())) {
                starts.add(o.get("start_date").getAsLong());
                assertEquals(3, o.get("total_size").getAsInt());
                // Choosing "two hours ahead" puts call_time 2 × 3600000 ms before the start.
                assertEquals(2 * 3600000L, o.get("start_date").getAsLong() - o.get("call_time").getAsLong());
                assertEquals(90 * 60000L, o.get("end_date").getAsLong() - o.get("start_date").getAsLong());
            }
        assertEquals(4, starts.size());
        // The first new record in store order starts on the chosen day at 14:00.
        assertEquals(at(14), (long) starts.get(0));
        assertTrue(Screens.waitFor(a::isFinishing, 5000));
        RecyclerView list = set.findViewById(com.torvitor.lifecommon.R.id.recycler_view);
        // The scheduling screen reloads after the add screen finishes and then lists the new slot.
        assertTrue(Screens.waitFor(() -> Ui.has(list, "14:00-15:30"), 10000));
    }

    /**
     * Opens the detail of the row at child index 1 and waits for its total of 3, so the callers
     * can read its loaded fields.
     */
    private Activity slotDetail() throws Exception {
        RecyclerView list = set.findViewById(com.torvitor.lifecommon.R.id.recycler_view);
        list.getChildAt(1).performClick();
        Activity a = Screens.next(set, 5000);
        assertTrue(String.valueOf(a), a instanceof SchedulingDetailActivity);
        assertTrue(Screens.waitFor(() -> "3".equals(((TextView) a.findViewById(R.id.tv_count)).getText().toString()), 10000));
        return a;
    }

    @Test
    public void slotAndBookedPatients() throws Exception {
        Activity a = slotDetail();
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_usage_count)).getText().toString());
        // The seed's call_time one hour before the start shows as "提前一小时".
        assertEquals("提前一小时", ((TextView) a.findViewById(R.id.tv_remind_time)).getText().toString());
        assertEquals("术后患者优先", ((TextView) a.findViewById(R.id.tv_note)).getText().toString());
        RecyclerView patients = a.findViewById(R.id.recycle_view);
        assertTrue(Screens.waitFor(() -> Ui.has(patients, "李患者"), 5000));
        // Appointment state 214 in the seed shows as "待程控".
        assertTrue(Ui.has(patients, "待程控"));
        Screens.shot(a, "schedule-detail");
    }

    @Test
    public void cancelSlotBeforeItStarts() throws Exception {
        Activity detail = slotDetail();
        detail.findViewById(R.id.tv_cancel).performClick();
        Activity a = Screens.next(detail, 5000);
        assertTrue(String.valueOf(a), a instanceof SchedulingCancelActivity);
        a.findViewById(R.id.reason_1).performClick();
        Screens.idle();
        Screens.shot(a, "schedule-cancel");
        a.findViewById(R.id.confirm).performClick();
        // Confirms the prompt raised by the confirm button.
        Ui.ok();
        // Slot 501 was the only record, so an empty store shows it was deleted.
        assertTrue(Screens.waitFor(() -> Backend.store().all("timeset").isEmpty(), 10000));
        // Both the cancel screen and the detail beneath it must close.
        assertTrue(Screens.waitFor(() -> a.isFinishing() && detail.isFinishing(), 5000));
    }

    @Test
    public void shareWeek() throws Exception {
        set.findViewById(R.id.mShareLl).performClick();
        // The week picker is a dialog; its title text shows it has been built.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Ui.has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择要分享的排班周"), 10000));
        Dialog picker = ShadowDialog.getLatestDialog();
        Screens.shot(set, "share-pick");
        Ui.click(picker.getWindow().getDecorView(), "确定");
        Activity a = Screens.next(set, 5000);
        assertTrue(String.valueOf(a), a instanceof ShareScheduleActivity);
        View root = a.getWindow().getDecorView();
        // The share screen shows the seeded slot's time frame.
        assertTrue(Screens.waitFor(() -> Ui.has(root, "09:00-10:00"), 10000));
        Screens.shot(a, "share-schedule");
    }

    /** Taps the day's cell on the month page now shown (a 6x7 grid from Monday). */
    static void tapDay(Activity a, Calendar day) {
        MonthPager pager = a.findViewById(R.id.calendar_view);
        // Lets the pager lay out its pages first, so they have a size to tap.
        Screens.idle();
        View page = null;
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < pager.getChildCount(); i++) {
            com.ldf.calendar.view.Calendar c = (com.ldf.calendar.view.Calendar) pager.getChildAt(i);
            // Picks the child page whose seed date is the current month. If several match, the
            // last one wins; if none does, `page` stays null.
            if (c.getSeedDate().month == now.get(Calendar.MONTH) + 1 && c.getSeedDate().year == now.get(Calendar.YEAR)) page = c;
        }
        Calendar first = (Calendar) now.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Turns Java's Sunday=1 through Saturday=7 into the count of blank cells before the 1st on
        // a Monday-first grid: Monday gives (2+5)%7=0 and Sunday gives (1+5)%7=6.
        int lead = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Both times share the time of day, because `first` is cloned from now and `day` was too.
        // Rounding absorbs an hour gained or lost to daylight saving.
        long days = Math.round((day.getTimeInMillis() - first.getTimeInMillis()) / 86400000.0);
        // Days past the month's end fall into the trailing cells. E.g. if the 1st is a Sunday
        // (lead 6) and the day is the 2nd of next month after a 31-day month, cell = 6 + 32 = 38,
        // still inside the 42 cells.
        int cell = lead + (int) days;
        // Aims at the centre of the cell, with the page split into 7 columns and 6 rows.
        float x = (cell % 7 + 0.5f) * page.getWidth() / 7, y = (cell / 7 + 0.5f) * page.getHeight() / 6;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Sends a down and an up 50 ms apart at the same point, which the calendar reads as a tap.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle();
    }

    /** Opens the time picker of the field, turns its hour and minute wheels, confirms. */
    static void pickTime(Activity a, int field, int hour, int minute) throws Exception {
        a.findViewById(field).performClick();
        Screens.idle();
        Dialog d = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The first two wheels in tree order are taken as hour and minute.
        collect(d.getWindow().getDecorView(), wheels);
        int[] want = {hour, minute};
        for (int i = 0; i < 2; i++) {
            NumberPicker w = wheels.get(i);
            int old = w.getValue();
            w.setValue(want[i]);
            // `setValue` does not call the change listener, so it is called by hand for the dialog
            // to record the new value.
            shadowOf(w).getOnValueChangeListener().onValueChange(w, old, want[i]);
        }
        Ui.click(d.getWindow().getDecorView(), "确定");
        Screens.idle();
    }

    /**
     * Collects number pickers depth-first in child order, and does not search inside a picker once
     * it is found.
     */
    static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
