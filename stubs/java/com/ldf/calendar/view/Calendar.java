// Stand-in for SuperCalendar's com.ldf.calendar.view.Calendar: one month page, a 6x7 grid of days drawn by the
// day renderer; a tap selects a day or asks for the neighbouring month.
package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

public class Calendar extends View {
    private final OnSelectDateListener listener;
    private final CalendarAttr.WeekArrayType weekArrayType;
    private final IDayRenderer renderer;
    private final Day[][] days = new Day[6][7];
    private CalendarDate seedDate;
    private float downX, downY;

    public Calendar(Context context, OnSelectDateListener listener, CalendarAttr.WeekArrayType weekArrayType, IDayRenderer renderer) {
        super(context);
        this.listener = listener;
        this.weekArrayType = weekArrayType;
        this.renderer = renderer;
    }

    public CalendarDate getSeedDate() { return seedDate; }

    public void showDate(CalendarDate seed) {
        seedDate = seed;
        update();
    }

    /** Rebuilds the grid from the seed month and the adapter's selected date, and redraws. */
    public void update() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(seedDate.year, seedDate.month - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        if (weekArrayType == CalendarAttr.WeekArrayType.Monday) lead = (lead + 6) % 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        CalendarDate selected = CalendarViewAdapter.loadSelectedDate();
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                CalendarDate d = new CalendarDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
                int cmp = (d.year * 12 + d.month) - (seedDate.year * 12 + seedDate.month);
                State state = cmp < 0 ? State.PAST_MONTH : cmp > 0 ? State.NEXT_MONTH : d.equals(selected) ? State.SELECT : State.CURRENT_MONTH;
                days[row][col] = new Day(state, d, row, col);
                c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        }
        invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        int w = getWidth() / 7, h = getHeight() / 6;
        if (seedDate == null || w <= 0 || h <= 0) return;
        if (renderer instanceof View) {
            ((View) renderer).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        for (Day[] row : days) for (Day day : row) renderer.drawDay(canvas, day);
    }

    @Override public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) { downX = e.getX(); downY = e.getY(); return true; }
        if (e.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0
                && Math.abs(e.getX() - downX) < getWidth() / 14f && Math.abs(e.getY() - downY) < getHeight() / 12f) {
            int col = Math.min(6, (int) (e.getX() * 7 / getWidth())), row = Math.min(5, (int) (e.getY() * 6 / getHeight()));
            selectDay(days[row][col]);
            performClick();
            return true;
        }
        return super.onTouchEvent(e);
    }

    private void selectDay(Day day) {
        if (day == null) return;
        CalendarViewAdapter.saveSelectedDate(day.getDate());
        android.view.ViewParent parent = getParent();
        if (parent instanceof android.view.ViewGroup) {
            android.view.ViewGroup pager = (android.view.ViewGroup) parent;
            for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i) instanceof Calendar) ((Calendar) pager.getChildAt(i)).update();
        } else update();
        if (listener == null) return;
        if (day.getState() == State.PAST_MONTH) listener.onSelectOtherMonth(-1);
        else if (day.getState() == State.NEXT_MONTH) listener.onSelectOtherMonth(1);
        listener.onSelectDate(day.getDate());
    }
}
