// Stand-in for SuperCalendar's com.ldf.calendar.view.Day: one cell of a month grid.
package com.ldf.calendar.view;

import com.ldf.calendar.component.State;
import com.ldf.calendar.model.CalendarDate;

public class Day {
    private final State state;
    private final CalendarDate date;
    private final int posRow, posCol;

    public Day(State state, CalendarDate date, int posRow, int posCol) {
        this.state = state; this.date = date; this.posRow = posRow; this.posCol = posCol;
    }

    public State getState() { return state; }
    public CalendarDate getDate() { return date; }
    public int getPosRow() { return posRow; }
    public int getPosCol() { return posCol; }
}
