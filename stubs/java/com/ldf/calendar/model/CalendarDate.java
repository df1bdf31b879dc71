// Stand-in for SuperCalendar's com.ldf.calendar.model.CalendarDate: a date with a one-based month.
package com.ldf.calendar.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class CalendarDate implements Serializable {
    public int year, month, day;

    /** Today. */
    public CalendarDate() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR); month = c.get(Calendar.MONTH) + 1; day = c.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) { this.year = year; this.month = month; this.day = day; }

    public void setYear(int year) { this.year = year; }
    public void setMonth(int month) { this.month = month; }
    public void setDay(int day) { this.day = day; }

    public Date getDate() { return getCalendar().getTime(); }
    public void setDate(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        year = c.get(Calendar.YEAR); month = c.get(Calendar.MONTH) + 1; day = c.get(Calendar.DAY_OF_MONTH);
    }

    /** This date at midnight, local time. */
    public Calendar getCalendar() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    /** The same day offset months away, clamped to that month's length. */
    public CalendarDate modifyMonth(int offset) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1 + offset, 1);
        int d = Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new CalendarDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, d);
    }

    public boolean isSameDate(CalendarDate o) { return o != null && o.year == year && o.month == month && o.day == day; }

    @Override public boolean equals(Object o) { return o instanceof CalendarDate && isSameDate((CalendarDate) o); }
    @Override public int hashCode() { return (year * 13 + month) * 32 + day; }
    @Override public String toString() { return year + "-" + month + "-" + day; }
}
