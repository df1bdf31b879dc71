// Stand-in for SuperCalendar's com.ldf.calendar.interf.OnSelectDateListener.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {
    void onSelectDate(CalendarDate date);
    /** offset -1: a day of the previous month was tapped, 1: of the next month. */
    void onSelectOtherMonth(int offset);
}
