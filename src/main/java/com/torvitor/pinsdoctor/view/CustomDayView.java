/*
 * Fills one day cell of the calendar library's DayView. refreshContent reads the cell's date and
 * state, then sets the number, its colour, the selection background and the appointment marker
 * before handing over to super. copy() returns a new cell built from the same context and layout
 * resource.
 */
package com.torvitor.pinsdoctor.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;

import java.util.HashMap;
import java.util.Locale;

/**
 * Calendar day cell: the day number (grey outside the month, blue for today, white on the selected day's dot)
 * and a small mark under days that have appointments.
 */
public class CustomDayView extends DayView {
    private final TextView dateTv;
    private final View selected, marker;
    /**
     * Fixed when the cell is created; refreshContent compares each date against it.
     */
    private final CalendarDate today = new CalendarDate();

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateTv = findViewById(com.torvitor.pinsdoctor.R.id.date);
        selected = findViewById(com.torvitor.pinsdoctor.R.id.selected_background);
        marker = findViewById(com.torvitor.pinsdoctor.R.id.maker);
    }

    @Override
    public void refreshContent() {
        CalendarDate date = day.getDate();
        State state = day.getState();
        dateTv.setText(String.valueOf(date.day));
        selected.setVisibility(state == State.SELECT ? VISIBLE : GONE);
        if (state == State.SELECT) dateTv.setTextColor(Color.WHITE);
        else if (state != State.CURRENT_MONTH) dateTv.setTextColor(Color.parseColor("#CCCCCC"));
        else dateTv.setTextColor(date.isSameDate(today) ? Color.parseColor("#1A75D2") : Color.parseColor("#333333"));
        // Mark data is loaded on each refresh, and a day counts as marked if either its own
        // toString or the padded %d-%02d-%02d form is a key, so month 3 day 5 ends in -03-05.
        HashMap<String, String> marks = Utils.loadMarkData();
        boolean marked = marks.containsKey(date.toString())
                || marks.containsKey(String.format(Locale.US, "%d-%02d-%02d", date.year, date.month, date.day));
        // The marker is hidden on the selected day, where the white number sits on the selection
        // background.
        marker.setVisibility(marked && state != State.SELECT ? VISIBLE : GONE);
        // super runs last, after this cell's own views are set.
        super.refreshContent();
    }

    @Override
    public IDayRenderer copy() {
        return new CustomDayView(context, layoutResource);
    }
}
